/*
 * On an event click, inside loadGGIn, opens JSPhotoAlbumActivity for a result with request code
 * 700, passing the activity's isagin, cardType, contentType and isSelectorqNumber as extras.
 */
package com.gm.scan.counts.ui.camera

import android.content.Intent
import com.gm.scan.counts.ext.loadGGIn
import com.gm.scan.counts.util.YDRxUtils

class CameraEventClickListener(private val activity: JSCameraNewActivity) : YDRxUtils.OnEvent {

    override fun onEventClick() {
        activity.loadGGIn {
            // The album's reply returns to the activity's onActivityResult under request code 700.
            activity.startActivityForResult(
                Intent(activity, JSPhotoAlbumActivity::class.java)
                    .putExtra("isagin", activity.isagin)
                    .putExtra("cardType", activity.cardType)
                    .putExtra("contentType", activity.contentType)
                    .putExtra("isSelectorqNumber", activity.isSelectorqNumber),
                700
            )
        }
    }
}
