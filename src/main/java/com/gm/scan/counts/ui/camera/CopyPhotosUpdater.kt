package com.gm.scan.counts.ui.camera

/**
 * Runs on the UI thread, so the adapter is only touched there.
 */
class CopyPhotosUpdater(private val outer: ClickConfirmCallback) : Runnable {
    override fun run() {
        outer.outer.outer.outer.outer.mAdapter.setNewInstance(outer.outer.outer.outer.outer.copyPhotos!!.paths)
    }
}
