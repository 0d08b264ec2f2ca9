/*
 * Confirms before re-shooting the current page. A CommonTipDialogJS is created once and cached on
 * the activity, but its confirm listener is replaced on every click. On confirm, the current
 * ViewPager2 index is stored in aginIndex and JSCameraNewActivity is started with request code
 * 600. The extras passed are contentType, cardType, isagin=1 and isSelectorqNumber=1.
 */
package com.gm.scan.counts.ui.camera

import android.content.Intent
import androidx.viewpager2.widget.ViewPager2
import com.gm.scan.counts.R
import com.gm.scan.counts.dialog.CommonTipDialogJS
import com.gm.scan.counts.util.YDRxUtils

class ReshootClickListener(private val activity: JSPhotoPreviewActivity) :

    YDRxUtils.OnEvent {

    override fun onEventClick() {
        if(activity.commonTipDialog==null){
            activity.commonTipDialog=CommonTipDialogJS(activity,"重拍替换","重拍替换将删除当前图片，确定重拍吗？")
        }
        activity.commonTipDialog!!.confirmListen=object :CommonTipDialogJS.OnClickListen{
            override fun onClickConfrim() {
                // With null photos, aginIndex keeps its previous value, yet the camera still
                // opens.
                if (activity.photos != null) {
                    activity.aginIndex =
                        activity.findViewById<ViewPager2>(R.id.imgs_viewpager).getCurrentItem()
                }
                val addImageIntent = Intent(activity, JSCameraNewActivity::class.java)
                addImageIntent.putExtra("contentType", activity.contentType)
                    .putExtra("isagin", 1).putExtra("isSelectorqNumber", 1).putExtra("cardType",activity.cardType)
                activity.startActivityForResult(addImageIntent, 600)
            }
        }
        activity.commonTipDialog!!.show()
        // Title and text are set again after show(), so a reused dialog also displays them.
        activity.commonTipDialog!!.setTitle("重拍替换")
        activity.commonTipDialog!!.setType("重拍替换将删除当前图片，确定重拍吗？")

    }

}
