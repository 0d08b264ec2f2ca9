/*
 * Replaces the adapter's data with copyPhotos' paths when posted to the UI thread.
 */
package com.gm.scan.counts.ui.camera

class CopyPhotosUpdater(private val callback: ClickConfirmCallback) : Runnable {
    override fun run() {
        callback.activity.mAdapter.setNewInstance(callback.activity.copyPhotos!!.paths)
    }
}
