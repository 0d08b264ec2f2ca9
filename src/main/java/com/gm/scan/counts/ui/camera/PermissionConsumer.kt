/*
 * Handles a permission result: when granted it opens JSPhotoAlbumActivity for a result with
 * request code 700, inside loadGGIn, with the activity's isagin, isSelectorqNumber, cardType and
 * contentType; otherwise it calls showWaringDialog.
 */
package com.gm.scan.counts.ui.camera

import android.content.Intent
import com.gm.scan.counts.ext.loadGGIn
import com.tbruyelle.rxpermissions2.Permission
import io.reactivex.functions.Consumer

class PermissionConsumer(private val activity: JSCameraNewActivity) : Consumer<Permission> {
    override fun accept(permission: Permission) {
        if (permission.granted) {
            activity.loadGGIn {
                activity.startActivityForResult(
                    Intent(activity, JSPhotoAlbumActivity::class.java)
                        .putExtra("isagin", activity.isagin)
                        .putExtra("isSelectorqNumber", activity.isSelectorqNumber)
                        .putExtra("cardType", activity.cardType)
                        .putExtra("contentType", activity.contentType),
                    700
                )
            }
        } else if (permission.shouldShowRequestPermissionRationale) {
            // The rationale case and the permanent-denial case both show the same warning dialog.
            activity.showWaringDialog()
        } else {
            activity.showWaringDialog()
        }
    }
}
