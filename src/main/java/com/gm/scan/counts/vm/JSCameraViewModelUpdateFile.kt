/*
 * Saves the changed file record in the background, then posts the given key to signal that the
 * save finished.
 */
package com.gm.scan.counts.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.gm.scan.counts.dao.FileDaoBean
import kotlinx.coroutines.launch

internal fun JSCameraViewModel.updateFile(
    photoDaoBean: FileDaoBean,
    keyEvent: String
) {
    // Each call swaps in a new LiveData, so observers of the previous status instance never
    // receive this key.
    status = MutableLiveData()
    viewModelScope.launch {
        cameraRepository.updateFile(photoDaoBean)
        status.value = keyEvent
    }
}
