/*
 * Inserts one file record through the repository and reports back on the view model, either the
 * insert's return value into id or the event key into status.
 */
package com.gm.scan.counts.vm

import com.gm.scan.counts.dao.FileDaoBean
import com.gm.scan.counts.repository.CameraRepositor

class InsertFileWork(
    private val model: JSCameraViewModel,
    private val keyEvent: String,
    private val photoDaoBean: FileDaoBean,
    private val repository: CameraRepositor,
) {
    suspend fun run() {
        // These events publish the insert result; all others publish the event key itself
        if (keyEvent == "save_id_insert" ||
            keyEvent == "complate_insert_flod" ||
            keyEvent == "save_tensile_insert"
        ) {
            model.id.value = repository.insertFile(photoDaoBean)
        } else {
            // The insert's return value is dropped here, and status changes only after the insert
            // has finished.
            repository.insertFile(photoDaoBean)
            model.status.value = keyEvent
        }
    }
}
