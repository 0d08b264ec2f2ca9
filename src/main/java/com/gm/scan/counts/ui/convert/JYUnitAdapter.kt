/*
 * Fills each item_unit row with a UnitBean's name and unit symbol; the list and click handling
 * come from the screen using it.
 */
package com.gm.scan.counts.ui.convert

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gm.scan.counts.R
import com.gm.scan.counts.bean.UnitBean

@Suppress("DEPRECATION")
class JYUnitAdapter : BaseQuickAdapter<UnitBean, BaseViewHolder>(R.layout.item_unit) {
    override fun convert(holder: BaseViewHolder, item: UnitBean) {
        holder.setText(R.id.tv_name, item.name)
        holder.setText(R.id.tv_unit, item.unit)
    }
}
