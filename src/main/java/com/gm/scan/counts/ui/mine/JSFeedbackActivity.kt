/*
 * Collects feedback. On submit, the text of both fields is read into a JSSupFeedbackBean, tagged
 * with the app source and the installed version name, and handed to the view model's getFeedback.
 * When the view model's feedback value is emitted, the screen shows a success toast and closes. No
 * check for empty fields happens in this screen.
 */
package com.gm.scan.counts.ui.mine

import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.gm.scan.counts.R
import com.gm.scan.counts.bean.JSSupFeedbackBean
import com.gm.scan.counts.ext.click
import com.gm.scan.counts.ui.base.JSBaseVMActivity
import com.gm.scan.counts.util.YDAppUtils
import com.gm.scan.counts.util.YDToastUtils
import com.gm.scan.counts.vm.JSFeedbackViewModelSup
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Feedback: content and contact, sent to the app's server.
 */
class JSFeedbackActivity : JSBaseVMActivity<JSFeedbackViewModelSup>() {

    override fun initVM(): JSFeedbackViewModelSup = getViewModel()

    override fun setLayoutId(): Int = R.layout.yd_activity_feedback

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.iv_back).click { finish() }
        findViewById<View>(R.id.tv_submit).click {
            // The fields are read when submit is tapped, so the latest text is sent; an empty
            // field is sent as an empty string.
            mViewModel.getFeedback(JSSupFeedbackBean().apply {
                appSource = "jssmw"
                appVersion = YDAppUtils.getAppVersionName()
                content = findViewById<EditText>(R.id.et_content).text.toString()
                contactInformation = findViewById<EditText>(R.id.et_contact).text.toString()
            })
        }
    }

    override fun initData() {
    }

    override fun startObserve() {
        // Any value emitted counts as success here; the screen has no failure branch of its own.
        mViewModel.feedback.observe(this) {
            YDToastUtils.showShort("提交成功")
            finish()
        }
    }
}
