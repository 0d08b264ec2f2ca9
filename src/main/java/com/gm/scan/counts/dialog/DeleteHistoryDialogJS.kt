/*
 * A centered confirmation dialog on a transparent window background, which closes on back press or
 * on a touch outside it. Confirm calls the registered listener's sure() and then dismisses, while
 * cancel only dismisses. The buttons are wired in onCreate, so they respond only once the dialog
 * has been created.
 */
package com.gm.scan.counts.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.gm.scan.counts.R

class DeleteHistoryDialogJS(private val activity: Activity) :
    Dialog(activity, R.style.UpdateDialog) {
    var listener: OnSelectButtonListener? = null

    private fun initView() {


        findViewById<View>(R.id.tv_cancel).setOnClickListener(ButtonClickListener())
        findViewById<View>(R.id.tv_sure).setOnClickListener(ButtonClickListener())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContentView must run before initView, or findViewById would find no buttons to attach
        // listeners to.
        setContentView(R.layout.yd_dialog_delete_history_sup)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        window!!.attributes.gravity = Gravity.CENTER
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        initView()
    }

    /**
     * One listener class serves both buttons and tells them apart by view id. A click from any
     * other id does nothing.
     */
    inner class ButtonClickListener : View.OnClickListener {

        override fun onClick(v: View) {

                when (v.id) {
                    R.id.tv_cancel -> dismiss()

                    R.id.tv_sure -> {
                        // The listener is optional and read at click time. Without one, confirm
                        // still closes the dialog.
                        if (listener != null) {
                            listener!!.sure()
                        }
                        dismiss()
                    }
                }

        }

    }


    interface OnSelectButtonListener {

        /** 确认或修改  */
        fun sure()
    }

    /**
     * 设置按钮点击事件监听。
     */
    fun setOnSelectButtonListener(listener: OnSelectButtonListener?) {
        this.listener = listener
    }
}
