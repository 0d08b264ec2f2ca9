/*
 * Receives one recognition response per photo and parses it with Gson into DocAnalysisBean. Each
 * response appends exactly one WordsResultBean to the activity's identifyText, with empty text
 * when there are no results or parsing fails. On the UI thread it then advances the counter shared
 * in recognize.index and updates progress. After the last photo it dismisses the dialog and shows
 * the result dialog or a toast.
 */
package com.gm.scan.counts.ui.camera

import com.gm.scan.counts.bean.DocAnalysisBean
import com.gm.scan.counts.bean.WordsResultBean
import com.gm.scan.counts.ui.zsscan.XTRecognizeService
import com.gm.scan.counts.util.YDToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class PhotoPreviewResultListener(val recognize: PhotoPreviewRecognizeClick) :
    XTRecognizeService.ServiceListener {
    override fun onResult(result: String?) {
        try {
            val type = object : TypeToken<DocAnalysisBean?>() {}.type
            val bean = Gson().fromJson<DocAnalysisBean>(result, type)
            if (null != bean.results && !bean.results!!.isEmpty()) {
                val sb = StringBuffer()
                for (i in bean.results!!.indices) {
                    // Each result adds its word followed by " \n", so the words "a" and "b" give
                    // "a \nb \n". A null words object contributes the text "null".
                    sb.append(bean.results!![i].words?.word + " \n")
                }
                recognize.upload.scan.activity.identifyText.add(WordsResultBean(sb.toString()))
            } else {
                recognize.upload.scan.activity.identifyText.add(WordsResultBean(""))
            }
        } catch (e: Exception) {
            recognize.upload.scan.activity.identifyText.add(WordsResultBean(""))
        }
        recognize.upload.scan.activity.runOnUiThread(object : Runnable {
            override fun run() {
                // All responses increment this counter on the UI thread, so the count and the
                // final check run on one thread.
                recognize.index[0]++
                recognize.upload.scan.activity.updateProgress(recognize.index[0])
                // This branch fires only when the count reaches the number of paths. With 3
                // photos, the third response raises index to 3 and finishes.
                if (recognize.index[0] == recognize.upload.scan.activity
                        .photos!!.paths!!.size
                ) {
                    if (recognize.upload.scan.activity.dialog != null) {
                        recognize.upload.scan.activity.dialog!!.dismiss()
                    }
                    if (recognize.upload.scan.activity.identifyText.size > 0) {
                        recognize.upload.scan.activity.showIdentifyTextDialog(4)
                    } else {
                        YDToastUtils.showShort("无识别结果")
                    }
                }
            }
        })
    }
}
