/*
 * Runs after Luban compression succeeds. It fetches an OCR token, then Base64-encodes the bytes at
 * the activity's first photo path and sends them as the "image" parameter to the view model.
 * contentType 7 goes to carIdenty and 8 goes to landmark, while any other type sends nothing. The
 * start and error callbacks are empty.
 */
package com.gm.scan.counts.ui.camera

import android.util.Base64
import com.gm.scan.counts.ui.zsscan.OcrUtilSup
import com.gm.scan.counts.util.YDFileUtils
import top.zibin.luban.OnCompressListener
import java.io.File

class PhotoPreviewFileCallback(val upload: PhotoPreviewUploadClick) : OnCompressListener {
    override fun onStart() {
    }

    override fun onSuccess(file: File) {
        //读取本地图片流
        OcrUtilSup.initOcr(upload.scan.activity, null, object : OcrUtilSup.TokenListener {
            override fun onResult(token: String?) {
                try {
                    // NO_WRAP keeps the encoded text on one line, so the request value contains no
                    // newline characters.
                    val strBase64 = String(
                        Base64.encode(
                            YDFileUtils.readFileByBytes(
                                upload.scan.activity.photos!!.paths!![0]
                            ), Base64.NO_WRAP
                        )
                    )
                    val params: HashMap<String, String> = HashMap()
                    params["image"] = strBase64
                    // A null or empty token skips the request.
                    if (token != null && token.isNotEmpty()) {
                        when (upload.scan.activity.contentType) {
                            7 -> upload.scan.activity.mViewModel
                                .carIdenty(token, params)

                            8 -> upload.scan.activity.mViewModel
                                .landmark(token, params)
                        }
                    }
                } catch (e: Exception) {
                    // Reading or encoding fails when photos or paths is null or the path list is
                    // empty, and then the loading dialog is dismissed if one exists.
                    e.printStackTrace()
                    if (upload.scan.activity.dialog != null) {
                        upload.scan.activity.dialog!!.dismiss()
                    }
                }
            }
        })
    }

    override fun onError(e: Throwable) {
    }
}
