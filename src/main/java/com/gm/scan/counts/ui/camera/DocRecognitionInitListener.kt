/*
 * Once OCR setup reports back, clears the activity's recognized-text list and, on success, sends
 * each preview photo for document recognition, with replies handled by
 * DocRecognitionResultListener.
 */
package com.gm.scan.counts.ui.camera

import com.gm.scan.counts.ui.zsscan.OcrUtilSup
import com.gm.scan.counts.ui.zsscan.XTRecognizeService
import kotlin.jvm.internal.Ref

class DocRecognitionInitListener constructor(

    val outer: LoadGGInClickListener,
    val index: Ref.IntRef
) : OcrUtilSup.InitListener {
    override fun onResult(isSuccess: Boolean?) {
        // Cleared before any request goes out, so replies append to a fresh list.
        outer.activity.identifyText = ArrayList()
        if (isSuccess!!) {
            for (i in 0 until outer.activity.photos!!.paths!!.size) {
                XTRecognizeService.recExampleDoc(
                    outer.activity,
                    outer.activity.photos!!.paths!![i],
                    DocRecognitionResultListener(this)
                )
            }
        }
    }


}
