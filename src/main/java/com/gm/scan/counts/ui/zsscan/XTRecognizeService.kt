package com.gm.scan.counts.ui.zsscan

import android.content.Context

/**
 * Document text recognition of one page; the answer is the service's JSON (bean/DocAnalysisBean).
 */
object XTRecognizeService {
    fun recExampleDoc(context: Context, path: String, listener: ServiceListener) {
        listener.onResult(null)
    }

    interface ServiceListener {
        fun onResult(result: String?)
    }
}
