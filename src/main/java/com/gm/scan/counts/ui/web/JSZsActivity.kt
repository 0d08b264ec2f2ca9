/*
 * Shows the title extra, then on the main thread fetches the agreement config from NEW_URL. The
 * web view loads the first entry whose protocolUrl contains the url extra. Without that extra
 * nothing loads, with no matching entry the page stays blank, and a failing request only prints
 * its stack trace.
 */
package com.gm.scan.counts.ui.web

import android.os.Bundle
import android.webkit.WebView
import android.widget.TextView
import com.gm.scan.counts.R
import com.gm.scan.counts.api.JSRetrofitClient
import com.gm.scan.counts.api.NEW_URL
import com.gm.scan.counts.ui.base.JSBaseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shows the agreement page whose key comes as the url extra: the server's agreement config names
 * the page's address.
 */
class JSZsActivity : JSBaseActivity() {
    override fun setLayoutId() = R.layout.ac_zs_web

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra(JSWebHelper.ARG_TITLE)
    }

    override fun initData() {
        val key = intent.getStringExtra(JSWebHelper.ARG_URL) ?: return
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val config = JSRetrofitClient(NEW_URL).service.getAgreementConfig().apiData()
                // This is a substring match taken in the server's order: a key found in two
                // addresses loads the first one listed.
                config?.firstOrNull { it.protocolUrl?.contains(key) == true }?.let {
                    findViewById<WebView>(R.id.wv_web).loadUrl(it.protocolUrl!!)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
