package com.gm.scan.counts.ui.camera

class ProgressDismissUpdater(private val callback: ClickConfirmCallback) : Runnable {
    override fun run() {
        // Progress shows how many callbacks have succeeded so far.
        callback.activity.updateProgress(callback.action.index.element)
        // Compares the shared counter, not the callback's own position, so it fires only once every
        // path's callback has run, even if callbacks finish out of order.
        if (callback.action.index.element == callback.action.photos.paths!!.size) {
            callback.activity.dialog?.dismiss()
            callback.activity.mAdapter.setNewInstance(callback.activity.marketPhotos!!.paths)
        }
    }
}
