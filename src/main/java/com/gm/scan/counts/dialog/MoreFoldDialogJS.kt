/*
 * Shows a menu for a folder item with its name and an item count, and passes the chosen action to
 * an optional listener as an integer code. The title and size given to the constructor are written
 * in once the view exists, and setContent can rewrite them later. Both paths go through setText,
 * which needs the fragment view to be created. Only cancel dismisses the dialog; the other choices
 * leave closing to the listener.
 */
package com.gm.scan.counts.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment

import com.gm.scan.counts.R
import com.gm.scan.counts.dao.FileDaoBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

class MoreFoldDialogJS(
    val mContext: Context,
    var title: String,
    var size: String
) :
    JSCommonDialogJS() {

    /**
     * save receives 0 for rename, 1 for move and 2 for delete.
     */
    interface OnSelectSaveListener {
        fun save(type: Int)
    }

    var listener: OnSelectSaveListener? = null


    private fun initView() {
        // 取消
        val tvCancel = requireView().findViewById<TextView>(R.id.tv_cancel)
        tvCancel.setOnClickListener {
            dismiss()
        }
        setText(title, size)

        //重命名
        val tvRename = requireView().findViewById<TextView>(R.id.tv_rename)
        tvRename.setOnClickListener {
            listener?.save(0)
        }
        //移动到
        val tvMove = requireView().findViewById<TextView>(R.id.tv_move)
        tvMove.setOnClickListener {
            listener?.save(1)
        }
        //删除
        val tvDelete = requireView().findViewById<TextView>(R.id.tv_delete)
        tvDelete.setOnClickListener {
            listener?.save(2)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.popwindowDialog)
    }

    override fun getLayoutId(): Int {
        return R.layout.yd_dialog_more_fold
    }

    override fun viewCreated(view: View, savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    fun setContent(title: String, size: String) {
        setText(title, size)
    }

    fun setOnSelectSaveListener(listener: OnSelectSaveListener?) {
        this.listener = listener
    }

    /**
     * Parses size with Gson as a JSON array of FileDaoBean and shows only its length followed by
     * 项, so a two-element array shows "2项". If Gson returns null, the size text is left as it was.
     * requireView throws if this runs before the view is created.
     */
    fun setText(title: String, size: String) {
        val tv_title = requireView().findViewById<TextView>(R.id.tv_title)
        if (tv_title != null) {
            tv_title.text = title
            val type: Type = object : TypeToken<List<FileDaoBean>>() {}.type
            val fileDaoBeans: List<FileDaoBean>? = Gson().fromJson(size, type)
            if (fileDaoBeans != null) {
                requireView().findViewById<TextView>(R.id.tv_size).text = "${fileDaoBeans.size}项"
            }
        }
    }
}
