/*
 * Answers a CommonTipDialogJS cancel click with no action, for any type.
 */
package com.gm.scan.counts.ui.camera

import com.gm.scan.counts.dialog.CommonTipDialogJS

class CommonTipClickListener(val type:Int) : CommonTipDialogJS.OnCancleClickListen {
    override fun onClickCancle() {

    }
}
