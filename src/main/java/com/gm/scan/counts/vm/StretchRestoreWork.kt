package com.gm.scan.counts.vm

import com.gm.scan.counts.bean.base.JSResultDataSup
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds one request's token and body so the call can run later from a suspend context.
 */
class StretchRestoreWork(
    private val model: JSCameraViewModel,
    private val accessToken: String,
    private val body:HashMap<String,String>
) {
    // Runs the request off the main thread and publishes only successful data.
    suspend fun run() {
        val result = withContext(Dispatchers.IO) {
            model.cameraRepository.stretchRestore(accessToken, body)
        }
        // Non-success results are dropped, so DSStretchRestoreData keeps its previous value.
        if ( result is JSResultDataSup.Success){
            // setValue needs the main thread, and withContext returns on the caller's dispatcher,
            // so run has to be called from the main thread.
            model.DSStretchRestoreData.value = result.data
        }
    }
}
