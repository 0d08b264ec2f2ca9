/*
 * On click, inside loadGGIn, switches the activity's flash mode and applies the new mode to
 * imageCapture.
 */
package com.gm.scan.counts.ui.camera

import android.view.View
import androidx.camera.core.ImageCapture
import com.gm.scan.counts.ext.loadGGIn

class FlashClickListener(private val activity: JSCameraNewActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.loadGGIn {
            // Any mode other than FLASH_MODE_OFF, auto included, becomes off; only off becomes on.
            activity.flashMode = if (activity.flashMode != ImageCapture.FLASH_MODE_OFF) {
                ImageCapture.FLASH_MODE_OFF
            } else {
                ImageCapture.FLASH_MODE_ON
            }
            activity.imageCapture?.setFlashMode(activity.flashMode)
        }
    }
}
