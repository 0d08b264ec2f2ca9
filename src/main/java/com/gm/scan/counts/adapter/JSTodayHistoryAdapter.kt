/*
 * Shows "on this day" history entries, each row with its year followed by "年" and a title.
 */
package com.gm.scan.counts.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gm.scan.counts.R
import com.gm.scan.counts.bean.TodayHistory

class JSTodayHistoryAdapter : BaseQuickAdapter<TodayHistory, BaseViewHolder>(R.layout.hc_item_today_history) {
    override fun convert(holder: BaseViewHolder, item: TodayHistory) {
        holder.setText(R.id.tv_today_history_year, item.year.toString() + "年")
        holder.setText(R.id.tv_today_history_title, item.title)
    }
}
