package com.gm.scan.counts.ui.camera

import android.util.Base64
import com.gm.scan.counts.ui.zsscan.OcrUtilSup
import com.gm.scan.counts.util.YDFileUtils
import java.io.File
import java.util.HashMap
import top.zibin.luban.OnCompressListener

/**
 * Content types 7 and 8: once the photo is compressed, fetches a token and sends the first photo
 * to the view model.
 */
class RecognitionCompressListener constructor(private val outer: LoadGGInClickListener):
        OnCompressListener {
    override fun onStart() {

    }

    /**
     * The compressed file is read and sent, not the original paths[0] file.
     */
    override fun onSuccess(file: File) {
        // A new token is fetched for every compressed file.
        OcrUtilSup.initOcr(outer.activity, null, object : OcrUtilSup.TokenListener {
            override fun onResult(accessToken: String?) {
                try {
                    val buffer = YDFileUtils.readFileByBytes(file.absolutePath)
                    val strBase64 = String(
                        Base64.encode(buffer, Base64.NO_WRAP)
                    )
                    val params = HashMap<String, String>()
                    params["image"] = strBase64
                    // An empty or null token sends nothing; the dialog is closed and the user told.
                    if (!accessToken.isNullOrEmpty()) {
                        // contentType is read when the token arrives; any type other than 7 or 8
                        // sends no request.
                        when (outer.activity.contentType) {
                            7 -> outer.activity.mViewModel.carIdenty(
                                accessToken,
                                params
                            )
                            8 -> outer.activity.mViewModel.landmark(
                                accessToken,
                                params
                            )
                        }
                    } else outer.activity.recognitionFailed()
                } catch (e: java.lang.Exception) {
                    // A read or encoding failure closes the dialog and tells the user; successful
                    // requests leave dismissal to the caller.
                    e.printStackTrace()
                    if (outer.activity.dialog != null) outer.activity.dialog!!.dismiss()
                    outer.activity.recognitionFailed()
                }
            }
        })
    }

    /**
     * A compression error closes the progress dialog and tells the user.
     */
    override fun onError(e: Throwable) {
        outer.activity.recognitionFailed()
    }

}
