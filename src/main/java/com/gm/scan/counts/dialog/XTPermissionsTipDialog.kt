/*
 * Supplies a permission-tip layout, a width scale of 0.8 and null enter and exit animations to
 * BaseDialogJS. The settings button notifies the listener and then closes the dialog, while the
 * cancel button only closes it.
 */
package com.gm.scan.counts.dialog

import android.content.Context
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.gm.scan.counts.R

/**
 * 权限提示弹框
 */
class XTPermissionsTipDialog(context: Context) : BaseDialogJS(context) {
    @LayoutRes
    private val contentViewId: Int = R.layout.yd_dialog_permission_tip_zm

    var listener: OnSelectQuitListener? = null
    var tcontext: Context = context

    interface OnSelectQuitListener {
        fun sure()
    }

    fun setOnSelectButtonListener(listener: OnSelectQuitListener?) {
        this.listener = listener
    }

    override fun getContentViewId(): Int {
        return contentViewId
    }


    /**
     * The listener runs before dismiss, so its sure call happens while the dialog is still
     * showing. With no listener set, the settings button only closes the dialog.
     */
    override fun init() {
        findViewById<TextView>(R.id.bt_setting).setOnClickListener {
            if (listener != null) {
                listener!!.sure()
            }
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
            dismiss()
        }
    }


    override fun setWidthScale(): Float {
        return 0.8f
    }

    override fun setExitAnim() = null
    override fun setEnterAnim() = null
}
