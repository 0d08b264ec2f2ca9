/*
 * Puts the fragment's header into search mode when clicked. The soft input is shown, the search
 * text is cleared, the top bar is hidden and the search bar is shown, all inside the loadGGIn
 * block.
 */
package com.gm.scan.counts.ui.mine

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.gm.scan.counts.R
import com.gm.scan.counts.ext.loadGGIn
import com.gm.scan.counts.ext.showSoftInput

class SearchClickListener (private val fragment: JSMineDocumentFragment) : View.OnClickListener {
    override fun onClick(v: View?) {//搜索
        fragment.apply {
            requireActivity().loadGGIn{
                fragment.view!!.findViewById<ImageView>(R.id.iv_search).showSoftInput()
                // Clearing the field here means each search starts empty rather than with the
                // previous query.
                fragment.view!!.findViewById<EditText>(R.id.et_search_content).setText("")
                fragment.view!!.findViewById<LinearLayout>(R.id.ly_top).visibility=View.GONE
                fragment.view!!.findViewById<LinearLayout>(R.id.ly_search).visibility=View.VISIBLE
            }
        }
    }
}
