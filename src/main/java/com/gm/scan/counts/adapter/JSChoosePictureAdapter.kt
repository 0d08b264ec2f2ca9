/*
 * Lists album pictures with a check icon on each item, where each bean's isChoose flag is the only
 * selection state. Three update methods handle multi-select toggling, single selection, and
 * select-all or select-none. convert redraws each row's icon from the flag.
 */
package com.gm.scan.counts.adapter

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gm.scan.counts.R
import com.gm.scan.counts.bean.JSPhotoAlbumBean

import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 选择相册图片适配器
 * @property mcontext Context
 */
class JSChoosePictureAdapter(var mcontext: Context) : BaseQuickAdapter<JSPhotoAlbumBean, BaseViewHolder>(
    R.layout.item_photo_album, null) {

    init {
        addChildClickViewIds(R.id.iv_choose_state)
    }

    /**
     * Flips one entry and refreshes only that row, so several entries can be chosen at once.
     */
    fun updateItems(pos: Int) {
        //调转选中状态
        data[pos].isChoose = !data[pos].isChoose
        notifyItemChanged(pos)
    }


    fun updateSingleItems(pos: Int) {
        //置为false
        for (i in 0 until data.size) {
            data[i].isChoose = false
        }
        //选中这个位置的图标
        data[pos].isChoose = !data[pos].isChoose
        // Uses a full refresh because any row may have been unchecked.
        notifyDataSetChanged()
    }


    /**
     * pos is the flag applied to every entry: true selects all and false clears all.
     */
    fun updateAllItems(pos: Boolean) {
        //统一设置选中状态
        for (i in 0 until data.size) {
            data[i].isChoose = pos
        }
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: JSPhotoAlbumBean) {
        val img = holder.getView<ImageView>(R.id.iv_choose_pic)
        //设置图片
        Glide.with(mcontext).load(item.path).into(img)

        if (item.isChoose) {
            holder.setImageResource(R.id.iv_choose_state, R.mipmap.check_box_yes)
        } else {
            //图标
            holder.setImageResource(R.id.iv_choose_state, R.mipmap.check_box_no)
        }
    }
}
