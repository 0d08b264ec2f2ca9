/*
 * Reacts to a landmark response: with a result it opens JSPhotoResultActivity (typeResult 3, first
 * photo path, landmark) under request code 777, otherwise it shows a tip dialog; either way the
 * activity's dialog is dismissed.
 */
package com.gm.scan.counts.ui.camera

import android.content.Intent
import androidx.lifecycle.Observer
import com.gm.scan.counts.bean.LandMarkReponse
import com.gm.scan.counts.dialog.IKnowTipDialogJS

class LandmarkObserver(val activity: JSPhotoPreviewActivity) : Observer<LandMarkReponse> {

    override fun onChanged(it: LandMarkReponse?) {
        if (it?.result != null) {
            activity.startActivityForResult(
                Intent(
                    activity,
                    JSPhotoResultActivity::class.java
                ).putExtra("typeResult", 3)
                    .putExtra("image", activity.photos?.paths!![0])
                    .putExtra("landmarkResult", it.result.landmark), 777
            )

        } else {
            // The tip dialog is created once and kept on the activity, so later misses reuse it.
            if (activity.iKnowTipDialogXT == null) {
                activity.iKnowTipDialogXT =
                    IKnowTipDialogJS(activity)
            }

            activity.iKnowTipDialogXT!!.setConfirmListen {

            }
            activity.iKnowTipDialogXT!!.show()

        }
        activity.dialog?.dismiss()

    }
}
