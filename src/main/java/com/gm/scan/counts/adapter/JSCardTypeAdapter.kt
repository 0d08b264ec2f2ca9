/*
 * Shows a list of card-type entries, each with its type text, a background image chosen by
 * matching the type string, and a selector overlay that is visible only for the chosen entry. Taps
 * on the card image go to the child-click listener. updateItem makes the given position the only
 * chosen entry and redraws every row.
 */
package com.gm.scan.counts.adapter

import android.content.Context

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gm.scan.counts.R
import com.gm.scan.counts.bean.JSCardTypeBean

import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 证件类型
 * @property mcontext Context
 */
class JSCardTypeAdapter(var mcontext: Context) : BaseQuickAdapter<JSCardTypeBean, BaseViewHolder>(
    R.layout.yd_item_card_type, null) {

    init {
        // Registers the card image so that taps on it reach the adapter's child-click listener.
        addChildClickViewIds(R.id.iv_card_bg)
    }


    /**
     * Clears every chosen flag and then sets the one at pos, so exactly one entry ends up chosen.
     * pos must be within 0 until data.size or the indexing throws.
     */
    fun updateItem(pos: Int) {
        //置为false
        for (i in 0 until data.size) {
            if (data[i].isChoose) {
                data[i].isChoose = false
            }
        }
        //选中这个位置
        data[pos].isChoose = true
        // Uses a full refresh because the previously chosen row isn't tracked, so any row may need
        // its overlay hidden.
        notifyDataSetChanged()
    }


    override fun convert(holder: BaseViewHolder, item: JSCardTypeBean) {
        holder.setText(R.id.tv_card_type, item.type)

        if (item.isChoose) {
            holder.setVisible(R.id.iv_card_selector_bg, true)
        } else {
            // Gone rather than invisible, so an unchosen row's overlay takes no layout space.
            holder.setGone(R.id.iv_card_selector_bg, true)
        }

        // A type matching none of these branches keeps whatever image the recycled view last
        // showed.
        when (item.type) {
            "身份证" -> {
                holder.setImageResource(R.id.iv_card_bg, R.mipmap.ic_card_id)
            }
            "驾驶证" -> {
                holder.setImageResource(R.id.iv_card_bg, R.mipmap.ic_jiashi)
            }
            "户口本" -> {
                holder.setImageResource(R.id.iv_card_bg, R.mipmap.ic_hukou_main)
            }
            "行驶证" -> {
                holder.setImageResource(R.id.iv_card_bg, R.mipmap.ic_xingshi)
            }
            "护照" -> {
                holder.setImageResource(R.id.iv_card_bg, R.mipmap.ic_huzhao)
            }
            "银行卡" -> {
                holder.setImageResource(R.id.iv_card_bg, R.mipmap.ic_card_bank)
            }
            "户口本(双拼)" -> {
                holder.setImageResource(R.id.iv_card_bg, R.mipmap.ic_hukou_double)
            }
            "卡证" -> {
                holder.setImageResource(R.id.iv_card_bg, R.mipmap.ic_card_z)
            }
            "卡证(双拼)" -> {
                holder.setImageResource(R.id.iv_card_bg, R.mipmap.ic_card_z_sh)
            }
        }

    }
}
