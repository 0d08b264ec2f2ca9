/*
 * Shows one row per FileDaoBean, displaying only its title; no clicks are registered on child
 * views.
 */
package com.gm.scan.counts.adapter

import android.content.Context

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gm.scan.counts.R
import com.gm.scan.counts.dao.FileDaoBean

import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 历史记录适配器
 * @property mcontext Context
 */
class JSFolderAdapter(var mcontext: Context) : BaseQuickAdapter<FileDaoBean, BaseViewHolder>(
    R.layout.yd_item_folder, null) {

    override fun convert(holder: BaseViewHolder, item: FileDaoBean) {
        holder.setText(R.id.tv_folder_name, item.title)
    }
}
