package com.gm.scan.counts.dialog

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.gm.scan.counts.R
import com.gm.scan.counts.bean.WordsResultBean

/**
 * The recognised text of each page, with back, save, previous and next.
 */
class IdentifyTextDialogJS(val activity: Activity, val texts: MutableList<WordsResultBean>) : JSCommonDialogJS() {
    private var listener: OnSelectActionListener? = null

    override fun getLayoutId() = R.layout.yd_dialog_identify_text

    override fun viewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.tv_content).text = texts.joinToString("\n") { it.words.orEmpty() }
        mapOf(R.id.tv_cancel to 0, R.id.tv_sure to 1).forEach { (id, select) ->
            view.findViewById<View>(id).setOnClickListener { dismiss(); listener?.sure(select) }
        }
    }

    fun setOnSelectButtonListener(listener: OnSelectActionListener) {
        this.listener = listener
    }

    interface OnSelectActionListener {
        fun sure(select: Int)
    }
}
