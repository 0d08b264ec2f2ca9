/*
 * Asks the user to confirm clearing recent records, with a clean button and a cancel button. Clean
 * only calls the listener and does not close the dialog. Cancel closes it without calling the
 * listener. Each click reads the listener when it fires, so the listener can be set before or
 * after the dialog is shown.
 */
package com.gm.scan.counts.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.gm.scan.counts.R

class HomeCleanDialogJS(
    val mContext: Context
) : JSCommonDialogJS() {

    var listener: OnAllCleanListener? = null

    fun interface OnAllCleanListener {
        fun cleanAllRecords()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.popwindowDialog)
    }

    fun setOnAllCleanListener(listener: OnAllCleanListener?) {
        this.listener = listener
    }


    override fun viewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    /**
     * This runs from viewCreated, so getView is expected to be non-null here. Closing the dialog
     * after a clean is left to the listener.
     */
    private fun initView() {
        getView()!!.findViewById<TextView>(R.id.tv_home_clean).setOnClickListener {
            listener?.cleanAllRecords()
        }
        getView()!!.findViewById<TextView>(R.id.tv_home_cancel)
            .setOnClickListener { this.dismiss() }
    }

    override fun getLayoutId(): Int {
        return R.layout.yd_dialog_clear_recent_records
    }
}
