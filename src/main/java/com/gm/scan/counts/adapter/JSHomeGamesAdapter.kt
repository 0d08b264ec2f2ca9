/*
 * Shows question rows in which at most one row at a time reveals its answer. mPosition holds that
 * row's adapter position, or -1 when no row is revealed. addClick moves the reveal to a new row
 * and refreshes both rows, and convert styles the answer view either as the revealed answer or as
 * a prompt button.
 */
package com.gm.scan.counts.adapter

import androidx.fragment.app.FragmentActivity

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gm.scan.counts.R
import com.gm.scan.counts.bean.BrainsBean

import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 小游戏首页适配器
 * @property requireActivity FragmentActivity
 */
class JSHomeGamesAdapter(var requireActivity: FragmentActivity) : BaseQuickAdapter<BrainsBean, BaseViewHolder>(
    R.layout.item_home_games, null) {

    /**
     * A value of -1 means no row is revealed, so addClick has no previous row to refresh.
     */
    private var mPosition = -1

    init {
        addChildClickViewIds(R.id.tv_answer)
    }

    /**
     * The row revealed earlier is refreshed too, so it hides its answer again.
     */
    fun addClick(position: Int) {
        // Calling this with the already revealed position refreshes that row twice and leaves it
        // revealed, so there is no toggle-off.
        if (mPosition != -1) notifyItemChanged(mPosition)
        this.mPosition = position
        notifyItemChanged(position)
    }

    override fun convert(holder: BaseViewHolder, item: BrainsBean) {
        holder.setText(R.id.tv_content, item.content)

        // The answer view doubles as the button: its text, background and text color all switch
        // together between the revealed state and the prompt state.
        if (mPosition == holder.adapterPosition) {
            holder.setText(R.id.tv_answer, item.answer)

            holder.setBackgroundResource(R.id.tv_answer, R.drawable.shape_stroke_ffa700_22)
            holder.setTextColor(R.id.tv_answer,
                requireActivity.resources.getColor(R.color.colorAccent))
        } else {
            holder.setText(R.id.tv_answer, "查看答案")
            holder.setBackgroundResource(R.id.tv_answer, R.drawable.shape_46d6c1_22)
            holder.setTextColor(R.id.tv_answer,
                requireActivity.resources.getColor(R.color.color_FFFFFF))
        }


    }
}
