// Stand-in for the Baidu OCR SDK (not served), only what the scan flow needs to build: a token is
// issued for any non-empty keys; the recognition service itself is issue 9's stand-in.
package com.baidu.ocr.sdk

import android.content.Context
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken

class OCR private constructor() {
    fun initAccessTokenWithAkSk(listener: OnResultListener<AccessToken>, context: Context?, ak: String?, sk: String?) {
        if (ak.isNullOrEmpty() || sk.isNullOrEmpty()) listener.onError(OCRError(283501, "no keys"))
        else listener.onResult(AccessToken("$ak.$sk"))
    }

    companion object {
        private val instance = OCR()

        @JvmStatic
        fun getInstance(context: Context?) = instance
    }
}

interface OnResultListener<T> {
    fun onResult(result: T)
    fun onError(error: OCRError)
}
