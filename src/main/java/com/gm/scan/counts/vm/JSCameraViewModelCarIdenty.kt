/*
 * Requests carIdenty results from cameraRepository on the IO dispatcher and publishes them through
 * carIdentyData.
 */
package com.gm.scan.counts.vm

import com.gm.scan.counts.bean.base.JSResultDataSup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun JSCameraViewModel.carIdentyTask(accessToken: String, body: HashMap<String, String>) {
    val res = withContext(Dispatchers.IO) {
        cameraRepository.carIdenty(accessToken, body)
    }

    // Only Success updates carIdentyData, on the caller's dispatcher, and other results leave it
    // unchanged.
    when (res) {
        is JSResultDataSup.Success -> {
            carIdentyData.value = res.data
        }

        else -> {
        }

    }
}
