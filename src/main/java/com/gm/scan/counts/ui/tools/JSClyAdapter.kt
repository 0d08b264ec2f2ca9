/*
 * Binds each String item to the tv_name TextView of an item_cly row through BaseQuickAdapter's
 * convert callback.
 */
package com.gm.scan.counts.ui.tools

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gm.scan.counts.R

class JSClyAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_cly) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_name, item)
    }
}
