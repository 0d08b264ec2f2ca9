package com.gm.scan.counts.ui.camera

class ProgressDismissUpdater(private val outer: ClickConfirmCallback) : Runnable {
    override fun run() {
        // Progress shows how many callbacks have succeeded so far.
        outer.outer.outer.outer.outer.updateProgress(outer.outer.index.element)
        // Compares the shared counter, not the callback's own position, so it fires only once every
        // path's callback has run, even if callbacks finish out of order.
        if (outer.outer.index.element == outer.outer.photos.paths!!.size) {
            outer.outer.outer.outer.outer.dialog?.dismiss()
            outer.outer.outer.outer.outer.mAdapter.setNewInstance(outer.outer.outer.outer.outer.marketPhotos!!.paths)
        }
    }
}
