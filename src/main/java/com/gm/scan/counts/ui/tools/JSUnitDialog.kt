/*
 * A bottom-anchored, full-width dialog that lists the given strings and reports a tapped row's
 * index to an optional OnSelectClickListener before closing. The close view also dismisses it
 * through onClick. onCreate sets up the window and then calls initView, which sets the title and
 * binds data to the list. Register the listener before the user taps a row, or the tap only closes
 * the dialog.
 */
package com.gm.scan.counts.ui.tools

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.gm.scan.counts.R

class JSUnitDialog(val activity: Activity, val data: MutableList<String>, val title: String? = "") : Dialog(activity, R.style.UpdateDialog), View.OnClickListener {
    /**
     * This is used only as the close view's click handler, so any click routed here dismisses the
     * dialog.
     */
    override fun onClick(v: View) {
        dismiss()
    }


    private var mOnSelectClickListener: OnSelectClickListener? = null

    fun setOnSelectClickListener(mOnSelectClickListener: OnSelectClickListener?) {
        this.mOnSelectClickListener = mOnSelectClickListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_cal_unit)
        // The window's attribute object is changed in place to anchor the dialog to the bottom
        // edge, fill the width and wrap its height to the content.
        val lp: WindowManager.LayoutParams = window!!.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        setCanceledOnTouchOutside(true)
        setCancelable(true)

        initView()
    }

    private fun initView() {
        findViewById<View>(R.id.tv_close).setOnClickListener(this)
        val title = findViewById<TextView>(R.id.tv_select_unit)
        title.text = this.title
        findViewById<RecyclerView>(R.id.rcv_cly).layoutManager = LinearLayoutManager(activity)
        val adapter = JSClyAdapter()
        findViewById<RecyclerView>(R.id.rcv_cly).adapter = adapter
        // The adapter is handed the same mutable list passed to the constructor, so row positions
        // match indices in data.
        adapter.setNewInstance(data)
        adapter.setOnItemClickListener( object : OnItemClickListener  {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The position is an index into data; with no listener set, the safe call skips
                // the callback and the dialog still closes.
                mOnSelectClickListener?.onSelect(position)
                dismiss()
            }

        })

    }

    interface OnSelectClickListener {
        fun onSelect(position: Int)
    }
}
