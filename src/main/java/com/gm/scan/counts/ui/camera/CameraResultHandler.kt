/*
 * Lets a nullable-String callback pass its value unchanged to activity.onResult.
 */
package com.gm.scan.counts.ui.camera

class CameraResultHandler(private val activity: JSCameraNewActivity) : (String?) -> Unit {
    override fun invoke(result: String?) {
        activity.onResult(result)
    }
}
