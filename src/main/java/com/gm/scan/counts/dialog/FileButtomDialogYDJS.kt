package com.gm.scan.counts.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import com.gm.scan.counts.R
import com.gm.scan.counts.adapter.JSFolderAdapter
import com.gm.scan.counts.dao.FileDaoBean
import com.gm.scan.counts.vm.JSCameraViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Bottom dialog that picks where a new scan is stored: the document home (level 0), a folder of
 * the home (level 1) or one of that folder's subfolders (level 2). The folders come from the store.
 */
class FileButtomDialogYDJS(val mContext: Context, val mViewModel: JSCameraViewModel) : JSCommonDialogJS() {

    /**
     * mdatas are the home's folders and newPosition indexes them; newChildPosition counts among the
     * folders of mdatas[newPosition]. The two lists hold all children (files too) of the chosen
     * folder and subfolder. newRecordId is the row of the home folder, 0 for the home itself.
     */
    interface OnSelectSaveListener {
        fun save(
            newRecordId: Int,
            mdatas: MutableList<FileDaoBean>,
            newLevel: Int,
            newPosition: Int,
            newChildPosition: Int,
            mchildDatasAll: MutableList<FileDaoBean>,
            mchildTwoDatasAll: MutableList<FileDaoBean>
        )
    }

    var listener: OnSelectSaveListener? = null
    private val mAdapter by lazy { JSFolderAdapter(mContext) }
    /**
     * 0 is the home, 1 a home folder, 2 one of its subfolders.
     */
    private var level = 0
    private var position = 0
    private var childPosition = 0
    private var datas: MutableList<FileDaoBean> = mutableListOf()
    private var childDatasAll: MutableList<FileDaoBean> = mutableListOf()
    private var childTwoDatasAll: MutableList<FileDaoBean> = mutableListOf()

    /**
     * Children are kept as JSON in fileDaoBeans, and an empty string means none. Every call parses
     * again and gives new objects, detached from the bean.
     */
    private fun children(folder: FileDaoBean): MutableList<FileDaoBean> =
        if (folder.fileDaoBeans.isEmpty()) mutableListOf()
        else Gson().fromJson(folder.fileDaoBeans, object : TypeToken<MutableList<FileDaoBean>>() {}.type)

    /**
     * Only folders are listed, so adapter positions index this filtered list, not the full
     * children.
     */
    private fun folders(list: List<FileDaoBean>) = list.filter { it.isFolder }.toMutableList()

    /** Shows the current level's name and its folders. */
    private fun showLevel() {
        requireView().findViewById<TextView>(R.id.tv_title).text = when (level) {
            0 -> "文档首页"
            // Level 1 takes its title from the home folder at position, level 2 from the filtered
            // subfolder at childPosition, the same way clicks index them.
            1 -> datas[position].title
            else -> folders(childDatasAll)[childPosition].title
        }
        requireView().findViewById<TextView>(R.id.tv_back).visibility = if (level == 0) View.GONE else View.VISIBLE
        mAdapter.setNewInstance(folders(if (level == 0) datas else if (level == 1) childDatasAll else childTwoDatasAll))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, so it is set here in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.popwindowDialog)
    }

    override fun getLayoutId(): Int {
        return R.layout.yd_dialog_file_buttom
    }

    override fun setWidthScale(): Float {
        return 1f
    }

    override fun viewCreated(view: View, savedInstanceState: Bundle?) {
        // Pinned to the bottom; setWidthScale 1 makes it full width once onStart applies it.
        dialog?.window?.setGravity(Gravity.BOTTOM)
        view.findViewById<RecyclerView>(R.id.rv_folder).adapter = mAdapter
        // A folder row opens it; a subfolder holds no further folders.
        mAdapter.setOnItemClickListener { _, _, pos ->
            if (level == 0) {
                // datas already holds folders only, so pos indexes it directly.
                position = pos
                childDatasAll = children(datas[pos])
            } else {
                childPosition = pos
                // pos indexes the folder-only view of childDatasAll, the same filter showLevel
                // lists.
                childTwoDatasAll = children(folders(childDatasAll)[pos])
            }
            level++
            showLevel()
        }
        view.findViewById<View>(R.id.tv_back).setOnClickListener {
            level--
            showLevel()
        }
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        view.findViewById<View>(R.id.tv_sure).setOnClickListener {
            // The record id is 0 at level 0 and otherwise the home folder's id, even at level 2.
            // Lists from a level left with back are passed as they stood, so the listener must go
            // by newLevel.
            listener?.save(if (level == 0) 0 else datas[position].id, datas, level, position, childPosition, childDatasAll, childTwoDatasAll)
            dismiss()
        }
        mViewModel.fileList.observe(viewLifecycleOwner) {
            // Every update of fileList replaces the home folders and redraws at the current level,
            // keeping level and positions.
            datas = folders(it)
            showLevel()
        }
        // The observer above fills the dialog once this query answers.
        mViewModel.queryFileList()
    }

    fun setOnSelectSaveListener(listener: OnSelectSaveListener?) {
        this.listener = listener
    }
}
