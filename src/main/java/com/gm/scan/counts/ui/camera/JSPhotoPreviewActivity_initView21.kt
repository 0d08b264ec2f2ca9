package com.gm.scan.counts.ui.camera

import android.util.Base64
import com.gm.scan.counts.bean.DocAnalysisBean
import com.gm.scan.counts.bean.WordsResultBean
import com.gm.scan.counts.dialog.ProgressDialogJS
import com.gm.scan.counts.ext.loadGGIn
import com.gm.scan.counts.ui.zsscan.OcrUtilSup
import com.gm.scan.counts.ui.zsscan.XTRecognizeService
import com.gm.scan.counts.util.YDFileUtils
import com.gm.scan.counts.util.YDRxUtils
import com.gm.scan.counts.util.YDToastUtils
import com.gm.scan.counts.vm.JSCameraViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.util.HashMap
import kotlin.jvm.internal.Ref
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * Starts recognition of the previewed photos: content types 7 and 8 compress the first photo and send it
 * to the view model, type 9 recognizes every photo as a document.
 */
class JSPhotoPreviewActivity_initView21 constructor(private val activity: JSPhotoPreviewActivity):YDRxUtils.OnEvent {
    /**
     * Runs only after loadGGIn invokes its block; any content type other than 7, 8 or 9 does
     * nothing.
     */
    override fun onEventClick() {
        activity.loadGGIn {
            when (activity.contentType) {
                7,
                8 -> {
                    // The dialog is created once and reused, so repeated clicks show the same
                    // instance.
                    if (activity.dialog == null) {
                        activity.dialog = ProgressDialogJS(activity)
                    }
                    activity.dialog!!.showDialog(activity.supportFragmentManager)
                    // Luban skips compressing files under 100 KB; only the first path is used, so
                    // a null or empty photo list throws here.
                    Luban.with(activity)
                        .load(activity.photos!!.paths!![0])
                        .ignoreBy(100)
                        .setCompressListener(
                            object : OnCompressListener {
                                override fun onStart() {}
                                override fun onSuccess(file: File) {
                                    OcrUtilSup.initOcr(activity, null, object : OcrUtilSup.TokenListener {
                                        override fun onResult(accessToken: String?) {
                                            try {
                                                // The original file at paths[0] is read and encoded,
                                                // not the compressed file handed to onSuccess, so
                                                // compression only delays the request.
                                                val buffer = YDFileUtils.readFileByBytes(activity.photos!!.paths!![0])
                                                // NO_WRAP keeps the Base64 text on one line, with no
                                                // line breaks inside the "image" value.
                                                val header: String = String(
                                                    Base64.encode(buffer, Base64.NO_WRAP)
                                                )
                                                val params = HashMap<String, String>()
                                                params["image"] = header
                                                // With a null or empty token no request is sent and
                                                // the dialog stays open, since it is dismissed only
                                                // in the catch block below.
                                                if (!accessToken.isNullOrEmpty()) {
                                                    when (activity.contentType) {
                                                        7 -> (activity.mViewModel as JSCameraViewModel).carIdenty(
                                                            accessToken,
                                                            params
                                                        )
                                                        8 -> (activity.mViewModel as JSCameraViewModel).landmark(
                                                            accessToken,
                                                            params
                                                        )
                                                    }
                                                }
                                            } catch (e: java.lang.Exception) {
                                                // A read or encoding failure only logs and closes
                                                // the dialog; the user gets no message.
                                                e.printStackTrace()
                                                if (activity.dialog != null) activity.dialog!!
                                                    .dismiss()
                                            }
                                        }
                                    })
                                }

                                // A compression error is ignored, so the dialog opened above stays
                                // showing.
                                override fun onError(e: Throwable) {}
                            })
                        .launch()
                }
                9 -> {
                    if (activity.dialog == null) {
                        activity.dialog = ProgressDialogJS(activity)
                    }
                    activity.dialog!!.showDialog(activity.supportFragmentManager)
                    // IntRef lets the callbacks below share and increment one counter of finished
                    // photos.
                    val index = Ref.IntRef()
                    index.element = 0
                    // Progress starts at 0 before any photo is recognized.
                    activity.updateProgress(index.element)
                    OcrUtilSup.initOcr(activity, object : OcrUtilSup.InitListener {
                        override fun onResult(isSuccess: Boolean?) {
                            // The list is reset on every run, so results from an earlier click are
                            // dropped.
                            activity.identifyText = ArrayList()
                            // A false result starts no recognition and never dismisses the dialog;
                            // a null result throws.
                            if (isSuccess!!) {
                                // One request per photo; responses may come back in any order, so
                                // the entries in identifyText need not match the order of the
                                // paths.
                                for (i in 0 until activity.photos!!.paths!!.size) {
                                    XTRecognizeService.recExampleDoc(
                                        activity,
                                        activity.photos!!.paths!![i],
                                        object : XTRecognizeService.ServiceListener {
                                            override fun onResult(result: String?) {
                                                try {
                                                    val listType =
                                                        object : TypeToken<DocAnalysisBean?>() {}.type
                                                    val bean = Gson().fromJson<DocAnalysisBean>(
                                                        result,
                                                        listType
                                                    )
                                                    // A photo with no results still adds one empty
                                                    // entry, so the list ends with one entry per
                                                    // finished photo.
                                                    if (bean.results.isNullOrEmpty()) {
                                                        activity.identifyText!!
                                                            .add(WordsResultBean(""))
                                                    } else {
                                                        val sb = StringBuffer()
                                                        for (i in bean.results!!.indices) {
                                                            // Each recognized line is followed by " \n"; a
                                                            // result with null words throws and falls into the
                                                            // catch block, dropping every line for that photo.
                                                            sb.append(bean.results!![i].words!!.word + " \n")
                                                        }
                                                        activity.identifyText!!
                                                            .add(WordsResultBean(sb.toString()))
                                                    }
                                                } catch (e: java.lang.Exception) {
                                                    // A parse failure also adds one empty entry, keeping
                                                    // the count equal to the number of responses.
                                                    activity.identifyText!!.add(WordsResultBean(""))
                                                }
                                                // The counter is only changed on the UI thread, so
                                                // concurrent callbacks cannot lose an increment.
                                                activity.runOnUiThread(object : Runnable {
                                                    override fun run() {
                                                        index.element++
                                                        activity.updateProgress(index.element)
                                                        // Finishing depends on every photo calling back; if
                                                        // one never does, the dialog stays open.
                                                        if (index.element == activity.photos!!.paths!!.size) {
                                                            if (activity.dialog != null) activity.dialog!!
                                                                .dismiss()
                                                            // Because every response adds an entry, this is true
                                                            // whenever any photo finished, even if all texts are
                                                            // empty.
                                                            if (activity.identifyText != null && activity.identifyText!!.size > 0) {
                                                                activity.showIdentifyTextDialog(
                                                                    4
                                                                )
                                                            } else {
                                                                YDToastUtils.showShort("无识别结果")
                                                            }
                                                        }
                                                    }
                                                })
                                            }
                                        })
                                }
                            }
                        }
                    })
                }
            }
        }

    }
}
