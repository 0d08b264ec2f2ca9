/*
 * Parses one recognition reply with Gson and appends its text to the activity's identifyText list,
 * then on the UI thread bumps the counter shared through the init listener. Once the counter
 * equals the photo count, the dialog closes and the text dialog or a no-result toast is shown.
 */
package com.gm.scan.counts.ui.camera

import com.gm.scan.counts.bean.DocAnalysisBean
import com.gm.scan.counts.bean.WordsResultBean
import com.gm.scan.counts.ui.zsscan.XTRecognizeService
import com.gm.scan.counts.util.YDToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Collects the text recognized on one photo and shows the results once every photo is done.
 */
class DocRecognitionResultListener constructor(
    private val outer: DocRecognitionInitListener
) : XTRecognizeService.ServiceListener {
    override fun onResult(result: String?) {
        try {
            val listType = object : TypeToken<DocAnalysisBean?>() {}.type
            val bean =
                Gson().fromJson<DocAnalysisBean>(
                    result,
                    listType
                )
            // An empty results list, like a parse failure below, still adds an empty entry, so
            // each reply adds exactly one.
            if (bean.results.isNullOrEmpty()) {
                outer.outer.activity.identifyText.add(WordsResultBean(""))
            } else {
                val sb = StringBuffer()
                for (i in bean.results!!.indices) {
                    // Each recognized line is followed by " \n"; two results give "a \nb \n".
                    sb.append(bean.results!![i].words?.word + " \n")
                }
                // Entries are appended in reply order, which need not match photo order.
                outer.outer.activity.identifyText.add(WordsResultBean(sb.toString()))
            }
        } catch (e: java.lang.Exception) {
            outer.outer.activity.identifyText.add(WordsResultBean(""))
        }
        outer.outer.activity.runOnUiThread(object : Runnable {
            override fun run() {
                // Counting on the UI thread handles concurrent replies one at a time; with three
                // photos, the third reply brings it to 3 and ends the run.
                outer.index.element++
                outer.outer.activity.updateProgress(outer.index.element)
                if (outer.index.element == outer.outer.activity.photos!!.paths!!.size) {
                    if (outer.outer.activity.dialog != null) outer.outer.activity.dialog!!
                        .dismiss()
                    if (outer.outer.activity.identifyText.size > 0) {
                        outer.outer.activity.showIdentifyTextDialog(
                            4
                        )
                    } else {
                        YDToastUtils.showShort("无识别结果")
                    }
                }
            }
        })
    }

}
