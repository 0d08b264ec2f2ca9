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
class ImmediateVerificationClickListener constructor(private val activity: JSPhotoPreviewActivity):YDRxUtils.OnEvent {
    /**
     * Runs only after loadGGIn invokes its block; any content type other than 7, 8 or 9 does
     * nothing.
     */
    override fun onEventClick() {
        activity.loadGGIn {
            // contentType is read when loadGGIn runs this block, not when the click happened.
            when (activity.contentType) {
                7,
                8 -> {
                    // The dialog is created once and reused, so repeated clicks show the same
                    // instance.
                    if (activity.dialog == null) {
                        activity.dialog = ProgressDialogJS(activity)
                    }
                    // The dialog is shown before compression starts, so it stays up through
                    // compression, the token fetch and the request.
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
                                    // A new token is fetched after every compression; this
                                    // listener keeps none between clicks.
                                    OcrUtilSup.initOcr(activity, null, object : OcrUtilSup.TokenListener {
                                        override fun onResult(accessToken: String?) {
                                            try {
                                                // The compressed file handed to onSuccess is read and
                                                // encoded, not the original at paths[0].
                                                val buffer = YDFileUtils.readFileByBytes(file.absolutePath)
                                                // NO_WRAP keeps the Base64 text on one line, with no
                                                // line breaks inside the "image" value.
                                                val strBase64 = String(
                                                    Base64.encode(buffer, Base64.NO_WRAP)
                                                )
                                                val params = HashMap<String, String>()
                                                // The whole photo travels as Base64 text under the
                                                // single key "image".
                                                params["image"] = strBase64
                                                // With a null or empty token no request is sent; the
                                                // dialog is closed and the user told instead.
                                                if (!accessToken.isNullOrEmpty()) {
                                                    // contentType is read again here, once the token
                                                    // arrives; a value other than 7 or 8 at this point
                                                    // sends no request.
                                                    when (activity.contentType) {
                                                        7 -> activity.mViewModel.carIdenty(
                                                            accessToken,
                                                            params
                                                        )
                                                        8 -> activity.mViewModel.landmark(
                                                            accessToken,
                                                            params
                                                        )
                                                    }
                                                } else activity.recognitionFailed()
                                            } catch (e: java.lang.Exception) {
                                                // A read or encoding failure logs, closes the dialog
                                                // and tells the user.
                                                e.printStackTrace()
                                                if (activity.dialog != null) activity.dialog!!
                                                    .dismiss()
                                                activity.recognitionFailed()
                                            }
                                        }
                                    })
                                }

                                // A compression error closes the dialog opened above and tells the
                                // user.
                                override fun onError(e: Throwable) { activity.recognitionFailed() }
                            })
                        .launch()
                }
                9 -> {
                    if (activity.dialog == null) {
                        activity.dialog = ProgressDialogJS(activity)
                    }
                    // Shown before progress is reset to 0 and before the OCR init, so it covers
                    // both steps.
                    activity.dialog!!.showDialog(activity.supportFragmentManager)
                    // IntRef lets the callbacks below share and increment one counter of finished
                    // photos.
                    val index = Ref.IntRef()
                    // IntRef already starts at 0; the assignment keeps the starting count
                    // explicit.
                    index.element = 0
                    // Progress starts at 0 before any photo is recognized.
                    activity.updateProgress(index.element)
                    OcrUtilSup.initOcr(activity, object : OcrUtilSup.InitListener {
                        override fun onResult(isSuccess: Boolean?) {
                            // The list is reset on every run, one empty entry per photo, so results
                            // from an earlier click are dropped.
                            activity.identifyText = MutableList(activity.photos!!.paths!!.size) { WordsResultBean("") }
                            // A false or null result starts no recognition; the dialog is closed
                            // and the user told.
                            if (isSuccess == true) {
                                // One request per photo; responses may come back in any order, and
                                // each is stored at its photo's position in identifyText.
                                for (i in 0 until activity.photos!!.paths!!.size) {
                                    // Unlike types 7 and 8, each photo is sent from its original
                                    // path with no Luban compression.
                                    XTRecognizeService.recExampleDoc(
                                        activity,
                                        activity.photos!!.paths!![i],
                                        object : XTRecognizeService.ServiceListener {
                                            // Each callback captures its own i, so a late response
                                            // still writes its own photo's entry.
                                            override fun onResult(result: String?) {
                                                try {
                                                    val listType =
                                                        object : TypeToken<DocAnalysisBean?>() {}.type
                                                    // Gson returns null for a null result; reading
                                                    // bean.results then throws, and the catch below
                                                    // stores an empty entry.
                                                    val bean = Gson().fromJson<DocAnalysisBean>(
                                                        result,
                                                        listType
                                                    )
                                                    // A photo with no results keeps an empty entry,
                                                    // so the list holds one entry per photo.
                                                    if (bean.results.isNullOrEmpty()) {
                                                        activity.identifyText[i] = WordsResultBean("")
                                                    } else {
                                                        val sb = StringBuffer()
                                                        // For two results with words "a" and "b" the entry
                                                        // becomes "a \nb \n".
                                                        for (j in bean.results!!.indices) {
                                                            // Each recognized line is followed by " \n"; a
                                                            // result with null words adds an empty line.
                                                            sb.append(bean.results!![j].words?.word.orEmpty() + " \n")
                                                        }
                                                        activity.identifyText[i] = WordsResultBean(sb.toString())
                                                    }
                                                } catch (e: java.lang.Exception) {
                                                    // A parse failure also leaves the photo's entry
                                                    // empty.
                                                    activity.identifyText[i] = WordsResultBean("")
                                                }
                                                // The counter is only changed on the UI thread, so
                                                // concurrent callbacks cannot lose an increment.
                                                activity.runOnUiThread(object : Runnable {
                                                    override fun run() {
                                                        // Each callback posts this only after writing its
                                                        // entry, so at the final count every entry has been
                                                        // written.
                                                        index.element++
                                                        activity.updateProgress(index.element)
                                                        // Finishing depends on every photo calling back; if
                                                        // one never does, the dialog stays open.
                                                        if (index.element == activity.photos!!.paths!!.size) {
                                                            // The progress dialog is closed before the text
                                                            // dialog or the toast appears.
                                                            if (activity.dialog != null) activity.dialog!!
                                                                .dismiss()
                                                            // The texts are shown when any photo gave one, else
                                                            // the no-result toast.
                                                            if (activity.identifyText.any { !it.words.isNullOrBlank() }) {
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
                            } else activity.recognitionFailed()
                        }
                    })
                }
            }
        }

    }
}
