package com.gm.scan.counts.ui.zsscan

import android.content.Context
import android.os.Looper
import android.util.Log
import android.widget.Toast
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken
import com.gm.scan.counts.config.JSAppConfig
import com.gm.scan.counts.ext.getAccountInfroBD

object OcrUtilSup {
    /**
     * The OCR callbacks may arrive off the main thread. prepare gives this thread a looper so
     * Toast can be shown, and loop then keeps running on this thread.
     */
    private fun toToast(context: Context?, s: String) {
        Looper.prepare()
        Toast.makeText(context, s, Toast.LENGTH_SHORT).show()
        Looper.loop()
    }

    /**
     * Both listeners get called on success and on failure. On failure tokenListener gets an empty
     * string, not null.
     */
    fun initOcr(context: Context?, listener: InitListener? = null, tokenListener: TokenListener? = null) {
        getAccountInfroBD { ak, sk ->
            OCR.getInstance(context).initAccessTokenWithAkSk(object : OnResultListener<AccessToken> {
                override fun onResult(result: AccessToken) {
                    val token = result.accessToken
                    Log.e("AK，SK方式获取token成功", "信息")
                    JSAppConfig.gotTOKEN = true
                    listener?.onResult(true)
                    tokenListener?.onResult(token)
                }

                override fun onError(error: OCRError) {
                    error.printStackTrace()
                    Log.e("AK，SK方式获取token失败", error.message.toString())
                    // Only these two error codes show a toast. Any other error fails without a
                    // message.
                    when (error.errorCode) {
                        283602 -> toToast(context, "请确保不要改变设备的本地时间!")
                        283504 -> toToast(context, "请检查网络是否连接!")
                    }
                    // The flag is reset on failure so a token from an earlier success is not still
                    // treated as valid.
                    JSAppConfig.gotTOKEN = false
                    listener?.onResult(false)
                    tokenListener?.onResult("")
                }
            }, context, ak, sk)
        }
    }

    interface TokenListener {
        fun onResult(token: String?)
    }

    interface InitListener {
        fun onResult(result: Boolean?)
    }
}
