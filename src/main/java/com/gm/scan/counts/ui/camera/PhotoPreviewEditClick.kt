/*
 * Handles the watermark-edit click by creating the activity's edit dialog once, then attaching a
 * confirm listener and showing it.
 */
package com.gm.scan.counts.ui.camera

import com.gm.scan.counts.dialog.EditContentDialogJS
import com.gm.scan.counts.util.YDRxUtils

/**
 * 添加水印编辑
 */
class PhotoPreviewEditClick(val activity: JSPhotoPreviewActivity) : YDRxUtils.OnEvent {
    override fun onEventClick() {
        //编辑水印内容
        if (activity.editContentDialog == null) {
            activity.editContentDialog = EditContentDialogJS(
                activity, "添加水印",
                "请输入30字以下水印内容"
            )
        }
        // The listener is reattached on every click, so the reused dialog reports to this handler.
        activity.editContentDialog!!.setConfirmListen(PreviewEventClickListener(this))
        activity.editContentDialog!!.show()
    }
}
