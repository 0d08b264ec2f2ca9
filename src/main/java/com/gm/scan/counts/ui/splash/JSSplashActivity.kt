/*
 * Launcher. When consent is already stored, it goes straight to the main screen. Otherwise the
 * agreement dialog decides: agreeing saves consent, starts the SDKs and opens the main screen,
 * while declining closes this screen.
 */
package com.gm.scan.counts.ui.splash

import android.content.Intent
import android.os.Bundle
import com.gm.scan.counts.R
import com.gm.scan.counts.app.JSMyApplication
import com.gm.scan.counts.config.JSAppConfig
import com.gm.scan.counts.ui.base.JSBaseActivity
import com.gm.scan.counts.ui.main.JSMainActivity

/**
 * The launcher: asks for consent on the first start, then opens the main screen.
 */
class JSSplashActivity : JSBaseActivity() {
    override fun setLayoutId() = R.layout.ac_splash

    override fun initView(savedInstanceState: Bundle?) {}

    override fun initData() {
        if (JSAppConfig.isAgree()) {
            toMain()
            return
        }
        JSAgreementDialog.showAgreementDialog(this, object : JSAgreementDialog.AgreementCallBack {
            override fun onAgree() {
                JSAppConfig.saveAgreement(true)
                (application as JSMyApplication).initSDK()
                toMain()
            }

            override fun onDelay() = finish()
        })
    }

    private fun toMain() {
        startActivity(Intent(this, JSMainActivity::class.java))
        // Finishing removes the splash from the back stack, so Back on the main screen does not
        // return here.
        finish()
    }
}
