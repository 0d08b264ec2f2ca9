/*
 * Shows a numbered list of text entries in the today-history layout, numbering each row by its
 * adapter position plus one.
 */
package com.gm.scan.counts.adapter

import android.content.Context

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gm.scan.counts.R
import com.gm.scan.counts.bean.SmileBean

import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 每日一笑
 * @property mcontext Context
 */
class JSEverydaySmileAdapter(var mcontext: Context) : BaseQuickAdapter<SmileBean, BaseViewHolder>(
    R.layout.yd_item_today_history, null) {

    override fun convert(holder: BaseViewHolder, item: SmileBean) {
        // Position 0 is displayed as "1、", position 1 as "2、", and so on.
        holder.setText(R.id.tv_today_history_year, "${holder.adapterPosition+1}、")
        holder.setText(R.id.tv_today_history_title, item.content)
    }
}
