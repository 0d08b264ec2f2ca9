/*
 * Builds an OrientationEventListener for the activity that maps the device angle to a Surface
 * rotation and sets it as imageCapture's target rotation, so captures follow how the device is
 * held.
 */
package com.gm.scan.counts.ui.camera

import android.view.OrientationEventListener
import android.view.Surface

class OrientationListenerFactory(private val activity: JSCameraNewActivity) : () -> OrientationEventListener {
    override fun invoke(): OrientationEventListener {
        return object : OrientationEventListener(activity) {
            override fun onOrientationChanged(orientation: Int) {
                if (orientation == ORIENTATION_UNKNOWN) {
                    return
                }
                // Example: 100 degrees falls in 45..134 and gives ROTATION_270; angles 0..44 and
                // 315..359 give ROTATION_0.
                val rotation = if (orientation in 45..134) {
                    Surface.ROTATION_270
                } else if (orientation in 135..224) {
                    Surface.ROTATION_180
                } else if (orientation in 225..314) {
                    Surface.ROTATION_90
                } else {
                    Surface.ROTATION_0
                }
                activity.imageCapture?.setTargetRotation(rotation)
            }
        }
    }
}
