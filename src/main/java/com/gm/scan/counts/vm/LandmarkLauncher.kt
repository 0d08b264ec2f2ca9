/*
 * Sends a landmark request with a token and body on the IO dispatcher, then publishes the data on
 * the view model's landmarkData only when the result is a success.
 */
package com.gm.scan.counts.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.gm.scan.counts.bean.base.JSResultDataSup
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LandmarkLauncher(private val model: JSCameraViewModel, private val accessToken: String, private val body: HashMap<String, String>) {
    fun run() {
        model.viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                LandmarkResultWork(model.cameraRepository, accessToken, body).run()
            }
            // Any other result is ignored, so landmarkData keeps its earlier value.
            if (result is JSResultDataSup.Success) {
                // The cast gives a writable holder for the untyped success data; the value is set
                // back on viewModelScope's main dispatcher.
                @Suppress("UNCHECKED_CAST")
                (model.landmarkData as MutableLiveData<Any?>).value = result.data
            }
        }
    }
}
