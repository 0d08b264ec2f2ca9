/*
 * Runs when the event fires and does all of its work inside the activity's loadGGIn block,
 * branching on contentType. Types 0 and 1 return the photos (marketPhotos if set) with 1009 in
 * edit mode or 999 otherwise, then finish. Types 7 and 8 show the progress dialog and compress the
 * first photo with Luban, passing the outcome to RecognitionCompressListener. Type 9 shows the
 * dialog and initialises OCR through OcrUtilSup with DocRecognitionInitListener. Both listeners
 * receive this object. Any other contentType does nothing.
 */
package com.gm.scan.counts.ui.camera

import android.content.Intent
import com.gm.scan.counts.dialog.ProgressDialogJS
import com.gm.scan.counts.ext.loadGGIn
import com.gm.scan.counts.ui.zsscan.OcrUtilSup
import com.gm.scan.counts.util.YDRxUtils
import kotlin.jvm.internal.Ref.IntRef
import top.zibin.luban.Luban

/**
 * The activity field is internal, so it can be read from this object anywhere in the module.
 */
class LoadGGInClickListener(internal val activity:JSPhotoPreviewActivity):YDRxUtils.OnEvent {
    override fun onEventClick() {
        activity.loadGGIn {
            when (activity.contentType) {
                0 ->{
                    val result= Intent()
                    if(activity.marketPhotos!=null){
                        result.putExtra("photos", activity.marketPhotos)
                    }else{
                        result.putExtra("photos", activity.photos)
                    }
                    if(activity.isEdit){
                        activity.setResult(1009,result)
                    }else{
                        activity.setResult(999,result)
                    }
                    activity.finish()
                }
                // This branch behaves exactly like case 0.
                1 -> {
                    val result = Intent()
                    if(activity.marketPhotos!=null){
                        result.putExtra("photos", activity.marketPhotos)
                    }else{
                        result.putExtra("photos", activity.photos)
                    }
                    if(activity.isEdit){
                        activity.setResult(1009,result)
                    }else{
                        activity.setResult(999,result)
                    }
                    activity.finish()
                }
                7, 8 -> {
                    if (activity.dialog == null) {
                        activity.dialog = ProgressDialogJS(activity)
                    }
                    activity.dialog!!.showDialog(activity.supportFragmentManager)
                    // compress the first photo before going on
                    val ocrRequest = Luban.with(activity)
                    // Only paths[0] is compressed, and photos and paths must be non-null here or
                    // the !! throws.
                    ocrRequest.load(activity.photos!!.paths!!.get(0))
                    // Luban skips compression for files smaller than 100 KB.
                    ocrRequest.ignoreBy(100)
                    ocrRequest.setCompressListener(RecognitionCompressListener(this))
                    ocrRequest.launch()
                }
                9 -> {
                    if (activity.dialog == null) {
                        activity.dialog = ProgressDialogJS(activity)
                    }
                    activity.dialog!!.showDialog(activity.supportFragmentManager)
                    // progress counter shared with the OCR callback
                    val currentProgress = IntRef()
                    currentProgress.element = 0
                    activity.updateProgress(0)
                    OcrUtilSup.initOcr(activity, DocRecognitionInitListener(this, currentProgress))
                }
            }
     }
    }

}
