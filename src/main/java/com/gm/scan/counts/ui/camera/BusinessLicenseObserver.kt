/*
 * Handles a business-license recognition response for the preview activity. A response with
 * words_result opens JSPhotoResultActivity with request code 777; anything else shows a tip dialog
 * whose confirm button closes the activity.
 */
package com.gm.scan.counts.ui.camera

import android.content.Intent
import androidx.lifecycle.Observer
import com.gm.scan.counts.bean.BusinessLicenseResponse
import com.gm.scan.counts.dialog.IKnowTipDialogJS

class BusinessLicenseObserver(private val activity:JSPhotoPreviewActivity): Observer<BusinessLicenseResponse> {
    override fun onChanged(businessLicenseResponse: BusinessLicenseResponse?) {
        // A null response and a response with a null words_result both take the tip-dialog branch.
        if (businessLicenseResponse?.words_result!=null){
            val result=Intent(activity,JSPhotoResultActivity::class.java).putExtra("typeResult",1).putExtra("businessLicenseResult",businessLicenseResponse.words_result)
            activity.startActivityForResult( result,777)
        }else{
            if(activity.iKnowTipDialogXT==null){
                activity.iKnowTipDialogXT=IKnowTipDialogJS(activity)
            }
            activity.iKnowTipDialogXT!!.onClickListen=KnowTipFinishListener(activity)
            activity.iKnowTipDialogXT!!.show()
        }
        // The progress dialog is dismissed on both branches, if one exists.
        activity.dialog?.dismiss()
    }

}
