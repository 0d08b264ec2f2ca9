/*
 * Shows the file-sorting choices in a dialog built from the yd_dialog_sort layout. initView wires
 * a cancel button and six radio buttons, and each radio tap passes that button's own view id to
 * the registered listener and then closes the dialog. The caller sets the listener before the user
 * taps, and may call setDefalut to pre-check the first option.
 */
package com.gm.scan.counts.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import com.gm.scan.counts.R

/**
 * 文件排序弹窗
 */
class SortDialogJS(val mContext: Context) : JSCommonDialogJS() {
    /**
     * While this is null, tapping an option only checks the radio button and the dialog stays
     * open.
     */
    var listener: OnSelectSaveListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Removes the title bar and applies the popwindowDialog theme to the dialog.
        setStyle(STYLE_NO_TITLE, R.style.popwindowDialog)
    }

    override fun getLayoutId(): Int {
        return R.layout.yd_dialog_sort
    }

    override fun viewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The buttons are wired here because their views exist only once the layout has been
        // inflated.
        initView()
    }

    /**
     * Only a true argument has an effect; false leaves the current check state as it is. It reads
     * the dialog's inflated view, so it must run after that view has been created.
     */
    fun setDefalut(defalut: Boolean) {
        if (defalut) {
            val rv_sort_creat = view.findViewById<RadioButton>(R.id.rv_sort_creat)
            if (rv_sort_creat != null) {
                rv_sort_creat.isChecked = true
            }
        }
    }

    fun setOnSelectSaveListener(listener: OnSelectSaveListener?) {
        this.listener = listener
    }

    /**
     * The value passed to save is the clicked button's resource id. Tapping rb_sort_z calls
     * save(R.id.rb_sort_z), so the listener must compare against these R.id constants.
     */
    private fun initView() {
        // Cancel closes the dialog without calling the listener, so no sort choice is reported.
        val tv_cancel = view.findViewById(R.id.tv_cancel) as TextView
        tv_cancel.setOnClickListener {
            dismiss()
        }

        val rv_sort_creat = view.findViewById(R.id.rv_sort_creat) as RadioButton
        rv_sort_creat.setOnClickListener {
            if (listener != null) {
                listener?.save(rv_sort_creat.id)
                dismiss()
            }
        }

        val rv_sort_creat_u = view.findViewById(R.id.rv_sort_creat_u) as RadioButton
        rv_sort_creat_u.setOnClickListener {
            if (listener != null) {
                listener?.save(rv_sort_creat_u.id)
                dismiss()
            }
        }

        val rv_sort_update_u = view.findViewById(R.id.rv_sort_update_u) as RadioButton
        rv_sort_update_u.setOnClickListener {
            if (listener != null) {
                listener?.save(rv_sort_update_u.id)
                dismiss()
            }
        }

        val rv_sort_update = view.findViewById(R.id.rv_sort_update) as RadioButton
        rv_sort_update.setOnClickListener {
            if (listener != null) {
                listener?.save(rv_sort_update.id)
                dismiss()
            }
        }

        val rb_sort_a = view.findViewById(R.id.rb_sort_a) as RadioButton
        rb_sort_a.setOnClickListener {
            if (listener != null) {
                listener?.save(rb_sort_a.id)
                dismiss()
            }
        }
        val rb_sort_z = view.findViewById(R.id.rb_sort_z) as RadioButton
        rb_sort_z.setOnClickListener {
            if (listener != null) {
                listener?.save(rb_sort_z.id)
                dismiss()
            }
        }
    }

    /**
     * sortId is always one of the six radio button ids wired in initView.
     */
    interface OnSelectSaveListener {
        fun save(sortId: Int)
    }

}
