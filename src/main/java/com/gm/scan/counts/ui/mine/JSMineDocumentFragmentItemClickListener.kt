/*
 * Routes taps in the document list. Items of type 2, 3 or 5 go only to the preview action, and
 * only when their images are non-empty. Any other item first stores the tapped index for the
 * current level. A folder is then opened one level deeper by decoding its fileDaoBeans JSON into
 * childDatas or childTwoDatas, re-sorting, and handing the list to the adapter, while a non-folder
 * goes to OpenScanCompleteAction. Both paths end by switching the header back to the plain top
 * bar.
 */
package com.gm.scan.counts.ui.mine

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.gm.scan.counts.R
import com.gm.scan.counts.dao.FileDaoBean
import com.gm.scan.counts.ext.loadGGIn
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class JSMineDocumentFragmentItemClickListener constructor(val fragment: JSMineDocumentFragment) :
    OnItemClickListener {
    override fun onItemClick(madapter: BaseQuickAdapter<*, *>, view: View, position: Int) {


        // Items of type 2, 3 and 5 only open when they carry images
        if (fragment.getDatas().get(position).type == 2 || fragment.getDatas().get(
                position
            ).type == 3 || fragment.getDatas().get(position).type == 5
        ) {
            if (!fragment.getDatas().get(position).images.isNullOrEmpty()) {

                fragment.requireActivity().loadGGIn(OpenPreviewAction(this, position))

            }

            // Returning here keeps these types out of folder navigation even when they have no
            // images, so such a tap does nothing at all.
            return
        }



        // A position at or beyond the current list size is ignored.
        if (fragment.getDatas().size > position) {
            fragment.mAdapter.updateAllItems(false)

            when (fragment.level) {
                // positon remembers which top-level folder was opened; the confirm listener later
                // writes new child folders into datas[positon].
                0 -> fragment.positon = position

                1 -> fragment.childPositon = position

            }
            if (fragment.getDatas().get(position).isFolder) {
                fragment.view!!.findViewById<TextView>(R.id.tv_back_level)
                    .setVisibility(View.VISIBLE)

                // Only levels 0 and 1 descend. A folder tapped at level 2 has no branch here and
                // only re-sorts and reloads the current list.
                when (fragment.level) {
                    0 -> {
                        fragment.view!!.findViewById<ImageView>(R.id.iv_add_fold)
                            .setVisibility(View.VISIBLE)
                        if (fragment.getDatas().get(position).isFolder) {
                            // The TypeToken keeps the generic element type that erasure drops, so
                            // Gson builds FileDaoBean objects instead of generic maps.
                            val listType = object : TypeToken<ArrayList<FileDaoBean?>?>() {}.type
                            val gson = Gson()
                            if (!fragment.getDatas().get(fragment.positon).fileDaoBeans.isNullOrEmpty()) {
                                fragment.childDatas = gson.fromJson<MutableList<FileDaoBean>>(
                                    fragment.getDatas().get(fragment.positon).fileDaoBeans,
                                    listType
                                )
                            } else {
                                // A null or empty JSON string yields a fresh empty list, so
                                // childDatas is never left null.
                                fragment.childDatas = ArrayList()
                            }
                        }
                        // level is changed before sortData and setNewInstance run, so those calls
                        // see the new level.
                        fragment.level = 1
                        fragment.sortData()
                        fragment.mAdapter.setNewInstance(fragment.getDatas())
                    }

                    1 -> {
                        fragment.view!!.findViewById<ImageView>(R.id.iv_add_fold)
                            .setVisibility(View.GONE)
                        if (fragment.getDatas().get(position).isFolder) {
                            val listType = object : TypeToken<ArrayList<FileDaoBean?>?>() {}.type
                            val gson = Gson()

                            if (!fragment.getDatas().get(position).fileDaoBeans.isNullOrEmpty()) {
                                fragment.childTwoDatas = gson.fromJson<MutableList<FileDaoBean>>(
                                    fragment.getDatas().get(position).fileDaoBeans,
                                    listType
                                )
                            } else {
                                fragment.childTwoDatas = ArrayList()
                            }
                        }

                        // Level 2 is the deepest level this listener opens.
                        fragment.level = 2
                    }
                }
                fragment.sortData()
                fragment.mAdapter.setNewInstance(fragment.getDatas())
            } else {
                fragment.requireActivity().loadGGIn(OpenScanCompleteAction(this, position))
            }


            // After any tap that passes the size guard, the bottom action bar, the search bar and
            // the file top bar are hidden and the plain top bar is shown, even when a document
            // rather than a folder was opened.
            fragment.view!!.findViewById<LinearLayout>(R.id.ly_buttom_action)
                .setVisibility(View.GONE)
            fragment.view!!.findViewById<LinearLayout>(R.id.ly_search)
                .setVisibility(View.GONE)
            fragment.view!!.findViewById<LinearLayout>(R.id.ly_top_file)
                .setVisibility(View.GONE)
            fragment.view!!.findViewById<LinearLayout>(R.id.ly_top)
                .setVisibility(View.VISIBLE)
        }


    }
}
