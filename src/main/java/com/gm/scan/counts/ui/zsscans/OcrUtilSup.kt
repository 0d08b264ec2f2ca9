/*
 * Fetches a Baidu access token over HTTP with a client_credentials grant on the IO dispatcher,
 * using the ak and sk that getAccountInfroBD supplies. The response is re-serialised with Gson and
 * its access_token field is read. A non-empty token sets JSAppConfig.gotTOKEN and goes to
 * onResult. An empty token goes to onError with the raw JSON, and any exception goes to onError
 * with its text.
 */
package com.gm.scan.counts.ui.zsscans

import android.content.Context
import android.os.Looper
import android.util.Log
import android.widget.Toast
import com.gm.scan.counts.api.BD_URL
import com.gm.scan.counts.api.JSRetrofitClient
import com.gm.scan.counts.config.JSAppConfig
import com.gm.scan.counts.ext.getAccountInfroBD
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

object OcrUtilSup {


    /**
     * Looper.prepare throws on a thread that already has a Looper, such as the main thread, and
     * Looper.loop blocks the calling thread until that looper quits.
     */
    private fun toToast(context: Context, s: String) {
        Looper.prepare()
        Toast.makeText(context, s, Toast.LENGTH_SHORT).show()
        Looper.loop()
    }

    fun initOcr(context: Context?, listener: TokenListener? = null) {
        getAccountInfroBD { ak, sk ->
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val params = HashMap<String, Any>()
                    params["grant_type"] = "client_credentials"
                    params["client_id"] = ak
                    params["client_secret"] = sk
                    // 创建 Retrofit 和 ApiService 实例
                    val response = JSRetrofitClient(BD_URL).service.getAcessToken(params)
                    // Converting the response to JSON lets the token be read by key whatever the
                    // response type is; a missing access_token makes getString throw, which sends
                    // the call to the catch branch.
                    val result = Gson().toJson(response)
                    val token = JSONObject(result).getString("access_token")
                    // getString never returns null here, so only an empty token reaches the else
                    // branch.
                    if (token.isNullOrEmpty().not()) {
                        Log.e("AK，SK方式获取token成功", "信息")
                        JSAppConfig.gotTOKEN = true
                        listener?.onResult(token)
                    } else {
                        listener?.onError(result)
                    }
                } catch (e: Exception) {
                    // Network, parsing and missing-key failures all end up here, each reported as
                    // the exception's text.
                    listener?.onError(e.toString())
                }
            }
        }
    }

    interface InitListener {
        fun onResult(result: Boolean?)
    }

    interface TokenListener {
        fun onResult(token: String?)
        fun onError(message: String?)
    }
}
