/*
 * Shows a privacy-consent dialog and reports the user's choice through an AgreementCallBack. Its
 * body text holds two tappable links that open in-app pages through Helper. showAgreementDialog
 * builds the dialog, stores the callback, sets the owner activity and shows it. onCreate then
 * inflates the layout, and initView wires the text and buttons. Pressing Back finishes the owner
 * activity rather than closing the dialog.
 */
package com.gm.scan.counts.ui.splash

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.gm.scan.counts.R
import com.gm.scan.counts.ui.web.JSWebHelper
import com.gm.scan.counts.util.YDSpanUtils

class JSAgreementDialog : Dialog {

    companion object {
        /**
         * 弹出隐私政策对话框
         */
        fun showAgreementDialog(
            activity: Activity?,
            callBack: AgreementCallBack?
        ) {
            // A null activity gives a null dialog, so nothing is shown and the callback is
            // dropped.
            val dialog = activity?.let { JSAgreementDialog(it) }
            dialog?.run {
                setCallBack(callBack)
                // The run block executes only when the dialog is non-null, which happens only when
                // activity was non-null, so this !! holds. onKeyDown relies on this owner to
                // finish the screen.
                ownerActivity = activity!!
                show()
            }
        }
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    private var mCallBack: AgreementCallBack? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.yd_app_splash_dialog_agreement_sup)
        setCanceledOnTouchOutside(false)// 点击外部不消失
        window!!.run {
            // A zero color is fully transparent, so only the layout's own background shows.
            // setLayout stretches the window to full width and lets its height fit the content.
            setBackgroundDrawable(ColorDrawable(0))
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        initView()
    }

    /**
     * Returns true for every key, so all key events are consumed here. Back finishes the owner
     * activity instead of dismissing, and the dialog closes by itself only through the agree
     * button.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ownerActivity?.finish()
        }
        return true
    }

    /**
     * 回调接口
     */
    interface AgreementCallBack {
        fun onAgree()  // 同意
        fun onDelay()  // 暂不使用
    }

    fun setCallBack(callBack: AgreementCallBack?) {
        mCallBack = callBack
    }

    private fun initView() {
        /*协议标题*/
        findViewById<TextView>(R.id.tv_title).text =
            "欢迎使用${context.getString(R.string.app_name)}"
        /*协议内容*/
        findViewById<TextView>(R.id.tv_agreement).run {
            // A zero highlight color stops the TextView from painting a background over a link
            // while it is being tapped.
            highlightColor = 0
            YDSpanUtils.with(this)
                .append("我们非常重视对个人信息的保护，在您使用我们产品前，请仔细阅读")
                .append("《隐私政策》")
                .setForegroundColor(Color.parseColor("#48C9E6"))
                .setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        Helper.showPrivacy(this@JSAgreementDialog.context)
                    }

                    // Sets the link color and underline when the text is drawn, overriding the
                    // paint that the default span would use.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = Color.parseColor("#48C9E6")
                        ds.isUnderlineText = true // 显示下划线
                    }
                })
                .append("和")
                .append("《用户服务协议》")
                .setForegroundColor(Color.parseColor("#48C9E6"))
                .setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        Helper.showAgreement(this@JSAgreementDialog.context)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = Color.parseColor("#48C9E6")
                        ds.isUnderlineText = true // 显示下划线
                    }
                })
                .append("全部条款。点击\"同意\"视为您已同意上述协议的全部内容。")
                .create()
        }
        // "Not now" only notifies the callback and leaves the dialog open. Both handlers use
        // mCallBack!!, so a non-null callback must be set before either button is tapped.
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            mCallBack!!.onDelay()
        }
        findViewById<TextView>(R.id.tv_agree).setOnClickListener {
            // The callback is notified before the dialog is dismissed.
            mCallBack!!.onAgree()
            dismiss()
        }
    }

    object Helper {
        /**
         * 用户协议
         */
        fun showAgreement(context: Context) {
            // Both helpers pass a page key, a title and the constant 1 to JSWebHelper.showWeb,
            // using the dialog's context.
            JSWebHelper.showWeb(context, "user_agreement", "用户协议", 1)
        }

        /**
         * 隐私政策
         */
        fun showPrivacy(context: Context) {
            JSWebHelper.showWeb(context, "privacy_agreement", "隐私政策", 1)
        }
    }
}
