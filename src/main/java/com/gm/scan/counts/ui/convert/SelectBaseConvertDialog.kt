/*
 * Shows a full-width dialog at the bottom of the screen that offers four number bases. Tapping one
 * passes a fixed base name to the listener and then dismisses the dialog, while the cancel row
 * only dismisses it. If the listener is null when a row is tapped, the dialog just closes.
 */
package com.gm.scan.counts.ui.convert

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.gm.scan.counts.R

class SelectBaseConvertDialog(context: Context) : Dialog(context, R.style.UpdateDialog) {

    var listener: OnSelectButtonListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_base_convert)
        // Neither an outside touch nor the back key closes it, so one of the rows is the only way
        // out.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val window = window!!
        // Gravity and size are written on the window's attribute object before the content views
        // are wired.
        val lp = window.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        initView()
    }

    private fun initView() {
        val tv_base_2 = findViewById<TextView>(R.id.tv_base_2)
        tv_base_2.setOnClickListener {
            // The listener runs before dismiss, so the receiver gets the choice while the dialog
            // is still showing.
            if (listener != null) {
                listener!!.sure("二进制")
            }
            dismiss()
        }

        val tv_base_8 = findViewById<TextView>(R.id.tv_base_8)
        tv_base_8.setOnClickListener {
            if (listener != null) {
                listener!!.sure("八进制")
            }
            dismiss()
        }

        val tv_base_10 = findViewById<TextView>(R.id.tv_base_10)
        tv_base_10.setOnClickListener {
            if (listener != null) {
                listener!!.sure("十进制")
            }
            dismiss()
        }

        val tv_base_16 = findViewById<TextView>(R.id.tv_base_16)
        tv_base_16.setOnClickListener {
            if (listener != null) {
                listener!!.sure("十六进制")
            }
            dismiss()
        }

        val tv_cancel = findViewById<TextView>(R.id.tv_cancel)
        tv_cancel.setOnClickListener {
            dismiss()
        }

    }

    fun setOnSelectButtonListener(listener: OnSelectButtonListener) {
        this.listener = listener
    }

    interface OnSelectButtonListener {
        fun sure(name: String);
    }
}
