/*
 * Shows a file's title and four actions: share, rename, clean and delete. Each action reports its
 * numeric code to a single listener, and cancel just closes the dialog. None of the action buttons
 * close the dialog themselves, so closing it after a choice is the listener's job. The title comes
 * from the constructor value when the view is built, and setContent can replace the shown text
 * later.
 */
package com.gm.scan.counts.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.gm.scan.counts.R

class HomeFileEditDialogJS(
    val mContext: Context,
    var title: String
) : JSCommonDialogJS() {

    var listener: OnSelectSaveListener? = null

    fun interface OnSelectSaveListener {
        fun save(type: Int) //0 分享 1 重命名 2 清除 3 删除
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.popwindowDialog)
    }

    /**
     * This works only after the view exists, because view!! throws before then. It changes the
     * shown text but not the title property, which initView still reads.
     */
    fun setContent(title: String) {
        view!!.findViewById<TextView>(R.id.tv_home_file_edit_title).text = title
    }

    fun setOnSelectSaveListener(listener: OnSelectSaveListener?) {
        this.listener = listener
    }


    override fun viewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    /**
     * Codes match the listener's comment. For example, tapping rename calls save(1). A null
     * listener makes every action a no-op, but cancel still closes the dialog.
     */
    private fun initView() {
        getView()!!.findViewById<TextView>(R.id.tv_home_file_edit_cancel)
            .setOnClickListener { this.dismiss() }
        val textView = getView()!!.findViewById<TextView>(R.id.tv_home_file_edit_title)
        textView.text = title
        getView()!!.findViewById<TextView>(R.id.tv_home_file_edit_share).setOnClickListener {
            listener?.save(0)
        }
        getView()!!.findViewById<TextView>(R.id.tv_home_file_edit_rename).setOnClickListener {
            listener?.save(1)
        }
        getView()!!.findViewById<TextView>(R.id.tv_home_file_edit_clean).setOnClickListener {
            listener?.save(2)
        }

        getView()!!.findViewById<TextView>(R.id.tv_home_file_edit_delete).setOnClickListener {
            listener?.save(3)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.yd_dialog_home_file_edit
    }
}
