/*
 * Gathers the image files of every chosen entry in the fragment's list and hands them to
 * XTShareFileScan.openFileByApp. Afterwards it takes the screen out of selection mode. Each
 * entry's images field holds a JSON array of path strings, which Gson parses and wraps in File
 * objects. After opening, the top bar is shown, the file bar and bottom action bar are hidden, and
 * the adapter updates all items with false.
 */
package com.gm.scan.counts.ui.mine

import android.view.View
import android.widget.LinearLayout
import com.gm.scan.counts.R
import com.gm.scan.counts.ext.loadGGIn
import com.gm.scan.counts.ui.zsscan.XTShareFileScan
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File

class OpenFileClickListener (private val fragment: JSMineDocumentFragment) : View.OnClickListener {
    override fun onClick(v: View?) {//打开文件
        fragment.apply {
            requireActivity().loadGGIn{
                val mFiles= mutableListOf<File>()
                if (fragment.getDatas().size>0){
                    for (i in 0 until fragment.getDatas().size) {
                        if (fragment.getDatas()[i].isChoose){
                            // Entries whose images are null or empty add nothing. For example,
                            // chosen entries holding ["a","b"] and ["c"] give three files, in that
                            // order.
                            if (fragment.getDatas()[i].images!=null&&fragment.getDatas()[i].images.isNotEmpty()){
                                val type = object : TypeToken<List<String>>() {}.type
                                val mData = Gson().fromJson<List<String>>(fragment.getDatas()[i].images, type)
                                for (i in 0 until mData.size) {
                                    mFiles.add(File(mData[i]))
                                }
                            }
                        }
                    }
                }
                // This runs even when nothing was chosen, in which case it gets an empty list.
                XTShareFileScan.openFileByApp(fragment.requireActivity(), mFiles)
                fragment.view!!.findViewById<LinearLayout>(R.id.ly_top).visibility=View.VISIBLE
                fragment.view!!.findViewById<LinearLayout>(R.id.ly_top_file).visibility=View.GONE
                fragment.view!!.findViewById<LinearLayout>(R.id.ly_buttom_action).visibility=View.GONE
                fragment.mAdapter.updateAllItems(false)
            }
        }
    }
}
