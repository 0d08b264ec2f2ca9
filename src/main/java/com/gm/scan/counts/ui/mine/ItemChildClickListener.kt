/*
 * Routes child-view clicks in JSMineDocumentFragment's list. The more button opens a
 * MoreFoldDialogJS for the clicked row. The choose button toggles that row's selection, then
 * switches the fragment's top and bottom bars by how many non-folder items are chosen. Row data is
 * read through fragment.getDatas(). The dialog is stored on the fragment so it is built once and
 * reused.
 */
package com.gm.scan.counts.ui.mine

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.gm.scan.counts.R
import com.gm.scan.counts.dialog.MoreFoldDialogJS

class ItemChildClickListener constructor(val fragment: JSMineDocumentFragment) :
        OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (view.id == R.id.iv_fold_more) {
            // The dialog is constructed only on the first click; later clicks reuse it and refresh
            // its title and fileDaoBeans through setContent after showing it.
            if (fragment.moreFoldDialog == null) {
                fragment.moreFoldDialog = MoreFoldDialogJS(
                        fragment.requireActivity(),
                        fragment.getDatas().get(position).title,
                        fragment.getDatas().get(position).fileDaoBeans
                )
            }

            // A new SelectSaveListener is attached on every open, so rename or delete acts on the
            // row that was just clicked.
            fragment.moreFoldDialog!!.setOnSelectSaveListener(SelectSaveListener(this, position, adapter))
            fragment.moreFoldDialog!!.showNow(fragment.childFragmentManager, "moreFoldDialog")
            fragment.moreFoldDialog!!.setContent(
                    title = fragment.getDatas().get(position).title,
                    size = fragment.getDatas().get(position).fileDaoBeans
            )
        }

        if (view.id == R.id.iv_choose_state) {
            fragment.mAdapter.updateItems(position)

            // Counts chosen items that are not folders. For example, two chosen files plus one
            // chosen folder give a count of 2, which hides rename.
            var count = 0;
            for (index in 0 until fragment.getDatas().size) {
                if (fragment.getDatas().get(index).isChoose && !fragment.getDatas().get(index).isFolder) {
                    count++;
                }
            }
            if (count >= 2) {
                fragment.view!!.findViewById<TextView>(R.id.tv_rename).visibility =
                        View.GONE;
            } else {
                fragment.view!!.findViewById<TextView>(R.id.tv_rename).visibility =
                        View.VISIBLE
            }
            // With nothing chosen, the normal top bar returns and the action bar hides. With any
            // choice, the bottom action bar and ly_top_file show instead. ly_search is hidden in
            // both cases.
            if (count == 0) {
                fragment.view!!.findViewById<LinearLayout>(R.id.ly_buttom_action).visibility =
                        View.GONE;
                fragment.view!!.findViewById<LinearLayout>(R.id.ly_top).visibility =
                        View.VISIBLE;
                fragment.view!!.findViewById<LinearLayout>(R.id.ly_search).visibility =
                        View.GONE;
                fragment.view!!.findViewById<LinearLayout>(R.id.ly_top_file).visibility =
                        View.GONE;
            } else {
                fragment.view!!.findViewById<LinearLayout>(R.id.ly_buttom_action).visibility =
                        View.VISIBLE;
                fragment.view!!.findViewById<LinearLayout>(R.id.ly_top).visibility =
                        View.GONE
                fragment.view!!.findViewById<LinearLayout>(R.id.ly_search).visibility =
                        View.GONE
                fragment.view!!.findViewById<LinearLayout>(R.id.ly_top_file).visibility =
                        View.VISIBLE
            }
        }
    }
}
