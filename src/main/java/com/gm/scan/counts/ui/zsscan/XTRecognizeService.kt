package com.gm.scan.counts.ui.zsscan

import android.content.Context
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import java.io.File

/**
 * Recognition through the OCR SDK, after OcrUtilSup.initOcr has got a token. The listener gets the
 * service's JSON answer, or the error's message, on a background thread.
 */
object XTRecognizeService {
    fun recExampleDoc(context: Context?, filePath: String, listener: ServiceListener) {
        OCR.getInstance(context).recognizeDocAnalysis(File(filePath), object : OnResultListener<String> {
            override fun onResult(result: String) = listener.onResult(result)

            // Errors come through the same onResult as answers, so the listener gets the message,
            // or null, instead of JSON.
            override fun onError(error: OCRError) = listener.onResult(error.message)
        })
    }

    interface ServiceListener {
        fun onResult(result: String?)
    }
}
