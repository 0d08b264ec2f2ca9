/*
 * Replaces the view model's status and id holders with new ones, then starts InsertFileWork for
 * one file record on the view model's coroutine scope.
 */
package com.gm.scan.counts.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.gm.scan.counts.dao.FileDaoBean
import kotlinx.coroutines.launch

class InsertFileLauncher(
    private val model: JSCameraViewModel,
    private val keyEvent: String,
    private val photoDaoBean: FileDaoBean,
) {
    fun run() {
        // Replaced before launch so the work's result lands in these new holders.
        model.status = MutableLiveData()
        model.id = MutableLiveData()
        model.viewModelScope.launch {
            InsertFileWork(model, keyEvent, photoDaoBean, model.cameraRepository).run()
        }
    }
}
