/*
 * Fetches business-license data from cameraRepository on the IO dispatcher and publishes it
 * through businessLicenseData.
 */
package com.gm.scan.counts.vm

import com.gm.scan.counts.bean.base.JSResultDataSup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun JSCameraViewModel.businessLicenseTask(accessToken: String, body: HashMap<String, String>) {
    val res = withContext(Dispatchers.IO) {
        cameraRepository.businessLicense(accessToken, body)
    }

    when (res) {
        is JSResultDataSup.Success -> {
            // This runs on the caller's dispatcher once withContext returns, and non-Success
            // results leave the old value.
            businessLicenseData.value = res.data
        }

        else -> {
        }

    }
}
