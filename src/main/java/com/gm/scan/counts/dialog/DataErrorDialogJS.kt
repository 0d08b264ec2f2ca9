package com.gm.scan.counts.dialog

import android.content.Context
import android.widget.TextView
import com.gm.scan.counts.R

/**
 * Tells that the entered data give no valid result; its button closes it.
 */
class DataErrorDialogJS(context: Context) : BaseDialogJS(context) {

    override fun getContentViewId(): Int = R.layout.yd_dialog_data_error

    override fun setWidthScale(): Float = 0.8f

    /**
     * The only button closes the dialog, and no callback reports it.
     */
    override fun init() {
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener { dismiss() }
    }

    override fun setEnterAnim() = null

    override fun setExitAnim() = null
}
