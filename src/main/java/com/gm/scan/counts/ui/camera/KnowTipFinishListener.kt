/*
 * Closes the preview activity when the tip dialog's confirm button is pressed.
 */
package com.gm.scan.counts.ui.camera

import com.gm.scan.counts.dialog.IKnowTipDialogJS

class KnowTipFinishListener(private val activity:JSPhotoPreviewActivity):IKnowTipDialogJS.OnClickListen{
    override fun onClickConfrim() {
        activity.finish()
    }
}
