/*
 * Handles the text-export click when photos exist. It opens a TextDCDialogJS built with the
 * current time and the photos' qrtext. When the dialog returns a non-empty path, it shows a
 * success toast and opens that file through XTShareFileScan.
 */
package com.gm.scan.counts.ui.camera

import android.widget.Toast
import com.gm.scan.counts.dialog.TextDCDialogJS
import com.gm.scan.counts.ui.zsscan.XTShareFileScan
import com.gm.scan.counts.util.YDRxUtils
import java.io.File

/**
 * 生成文本格式文件
 */
class PhotoPreviewTextClick(private val activity: JSPhotoPreviewActivity) : YDRxUtils.OnEvent {
    public override fun onEventClick() {
        // With no photos, the click does nothing.
        if (activity.photos != null) {
            val textDCDialog: TextDCDialogJS =
                TextDCDialogJS(activity, System.currentTimeMillis(), activity.photos!!.qrtext)
            textDCDialog.setOnSelectButtonListener(object : TextDCDialogJS.OnSelectButtonListener {
                public override fun sure(path: String) {
                    // An empty path skips both the toast and opening the file.
                    if (path.length != 0) {
                        Toast.makeText(
                            activity
                                .application, "导出成功!", Toast.LENGTH_SHORT
                        )
                            .show()
                        XTShareFileScan.openPdfByApp(activity, File(path))
                    }
                }
            })
            textDCDialog.show()
        }
    }
}
