package com.gm.scan.counts.ui.camera

import com.gm.scan.counts.ui.zsscan.OcrUtilSup
import com.gm.scan.counts.ui.zsscan.XTRecognizeService
import kotlin.jvm.internal.Ref

/**
 * Content type 9: starts document recognition of every photo once OCR setup finishes.
 */
class JSPhotoPreviewActivity_initView22_onEventClick1_2 constructor(

    val outer: JSPhotoPreviewActivity_initView22_onEventClick1,
    val index: Ref.IntRef
) : OcrUtilSup.InitListener {
    override fun onResult(isSuccess: Boolean?) {
        // Cleared before the success check, so a failed setup still leaves an empty list.
        outer.outer.outer.identifyText = ArrayList()
        // A null result throws; false starts nothing and the dialog remains open.
        if (isSuccess!!) {
            for (i in 0 until outer.outer.outer.photos!!.paths!!.size) {
                // One listener instance per photo, all sharing the same index counter.
                XTRecognizeService.recExampleDoc(
                    outer.outer.outer,
                    outer.outer.outer.photos!!.paths!![i],
                    JSPhotoPreviewActivity_initView22_onEventClick1_2_onResult1(this)
                )
            }
        }
    }


}
