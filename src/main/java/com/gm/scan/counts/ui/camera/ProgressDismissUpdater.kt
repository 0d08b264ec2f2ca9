package com.gm.scan.counts.ui.camera

class ProgressDismissUpdater(private val outer: ClickConfirmCallback) : Runnable {
    override fun run() {
        // Progress shows how many callbacks have succeeded so far.
        outer.outer.outer.outer.outer.updateProgress(outer.outer.index.element)
        // Compares the callback's own position, not the shared counter, so it fires only when the
        // last path's callback runs, even if callbacks finish out of order.
        if (outer.index == outer.outer.photos.paths!!.size - 1) {
            outer.outer.outer.outer.outer.dialog?.dismiss()
            outer.outer.outer.outer.outer.mAdapter.setNewInstance(outer.outer.outer.outer.outer.marketPhotos!!.paths)
        }
    }
}
