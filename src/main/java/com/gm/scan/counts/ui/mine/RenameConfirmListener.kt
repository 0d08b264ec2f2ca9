/*
 * Handles the confirm button of EditContentDialogJS for a rename. It adjusts the UI by event,
 * writes the new title and update time into the row at mpositon, rebuilds the JSON of the folders
 * holding that row, and asks the view model to save the top-level entry. A RenameStatusObserver
 * then closes the progress dialog and redraws the row.
 */
package com.gm.scan.counts.ui.mine

import android.view.View
import android.widget.LinearLayout
import com.gm.scan.counts.R
import com.gm.scan.counts.dialog.EditContentDialogJS
import com.google.gson.Gson

/**
 * Applies a confirmed new name; event picks folder or file handling, mpositon is the row being
 * renamed.
 */
class RenameConfirmListener(
    val fragment: JSMineDocumentFragment,
    val event: String,
    val mpositon: Int
) :
    EditContentDialogJS.OnClickListen {
    override fun onClickConfrim(content: String) {
        // Index of the top-level entry to save; at levels 1 and 2 the row sits inside
        // datas[positon].
        var pos = fragment.positon
        if (event == "renmae_fold") {
            fragment.moreFoldDialog?.dismiss()
            fragment.showProgressDialog()
        } else if (event == "renmae_fifle") {
            fragment.showProgressDialog()
            fragment.view!!.findViewById<LinearLayout>(R.id.ly_top).visibility = View.VISIBLE
            fragment.view!!.findViewById<LinearLayout>(R.id.ly_top_file).visibility =
                View.GONE
            fragment.view!!.findViewById<LinearLayout>(R.id.ly_search).visibility = View.GONE
            fragment.view!!.findViewById<LinearLayout>(R.id.ly_buttom_action).visibility =
                View.GONE
            fragment.mAdapter.updateAllItems(false)
        }
        if (fragment.level == 0) {
            pos = mpositon
            fragment.getDatas()[mpositon].title = content
            fragment.getDatas()[mpositon].updateTime = System.currentTimeMillis()
        } else if (fragment.level == 1) {
            fragment.getDatas()[mpositon].title = content
            fragment.getDatas()[mpositon].updateTime = System.currentTimeMillis()
            val gson = Gson()
            fragment.datas[fragment.positon].fileDaoBeans = gson.toJson(fragment.childDatas)
        } else if (fragment.level == 2) {
            fragment.getDatas()[mpositon].title = content
            fragment.getDatas()[mpositon].updateTime = System.currentTimeMillis()
            val gson = Gson()
            // The inner JSON is rebuilt first, so the outer string written next already holds the
            // renamed child.
            fragment.childDatas[fragment.childPositon].fileDaoBeans = gson.toJson(fragment.childTwoDatas)
            fragment.datas[fragment.positon].fileDaoBeans = gson.toJson(fragment.childDatas)
        }
        fragment.mViewModel.updateFile(fragment.datas[pos], event)
        // updateFile gives each rename a fresh status, so this observer sees only this rename.
        fragment.mViewModel.status.observe(fragment, RenameStatusObserver(this))
    }
}
