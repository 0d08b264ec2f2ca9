/*
 * Shows an account-cancellation dialog whose button label, title and body text depend on the step
 * passed in: step 1 gives the confirm-cancellation wording, and any other value gives the
 * cancellation-notice wording. The confirm button notifies the registered OnClickListen and then
 * dismisses. Cancel only dismisses.
 */
package com.gm.scan.counts.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.text.Html
import android.widget.TextView
import com.gm.scan.counts.R
import com.gm.scan.counts.ext.click

class DeleteDialogJS(context: Context, private var step: Int) : BaseDialogJS(context) {

    var onClickListen: OnClickListen? = null

    interface OnClickListen {
        fun onClickAgree()
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    override fun getContentViewId(): Int {
        return R.layout.yd_dialog_delete
    }

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    /**
     * Html.fromHtml turns the font tag into a colored span, so the warning phrase in the body
     * shows in red.
     */
    override fun init() {
        if (step == 1) {
            findViewById<TextView>(R.id.tv_sure).text = "确定"
            findViewById<TextView>(R.id.tv_title).text = "确认注销"
            findViewById<TextView>(R.id.tv_content).text = Html.fromHtml("我们将<font color=\"#FF3E3E\">彻底删除你的相关信息</font>，一旦删除将不可恢复，请确认是否注销")
        } else {
            findViewById<TextView>(R.id.tv_sure).text = "注销"
            findViewById<TextView>(R.id.tv_title).text = "注销提示"
            findViewById<TextView>(R.id.tv_content).text = Html.fromHtml("注销账号是<font color=\"#FF3E3E\">不可恢复的操作，</font>操作之前请确认与账号相关的服务均可进行妥善处理")
        }
        // The listener is read at click time, so setSurekListen can be called after the dialog is
        // built. With no listener set, the button only closes the dialog.
        findViewById<TextView>(R.id.tv_sure).click {
            onClickListen?.onClickAgree()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).click {
            dismiss()
        }
    }

    fun setSurekListen(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }
}
