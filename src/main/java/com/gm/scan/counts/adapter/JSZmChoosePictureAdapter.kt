/*
 * Backs a photo-picking grid: each JSPhotoAlbumBean's isChoose flag drives the check icon drawn in
 * convert, and the update methods change those flags before asking the list to redraw. Selection
 * lives in the shared data list, so the flags in the data always match what is on screen.
 */
package com.gm.scan.counts.adapter

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gm.scan.counts.R
import com.gm.scan.counts.bean.JSPhotoAlbumBean

/**
 * 选择图片数据适配器
 */
class JSZmChoosePictureAdapter(var mcontext: Context) : BaseQuickAdapter<JSPhotoAlbumBean, BaseViewHolder>(R.layout.yd_item_photo_album) {

    init {
        // Registers the check icon for child clicks, so the host's child-click listener fires for
        // it and can call one of the update methods.
        addChildClickViewIds(R.id.iv_choose_state)
    }

    /**
     * Called for each visible row; Glide loads the thumbnail from item.path, and the icon is
     * picked from isChoose.
     */
    override fun convert(holder: BaseViewHolder, item: JSPhotoAlbumBean) {
        //显示缩略图
        val ivPhoto = holder.getView<ImageView>(R.id.iv_choose_pic)

        //加载图片
        Glide.with(mcontext).load(item.path).into(ivPhoto)

        if (item.isChoose) {
            holder.setImageResource(R.id.iv_choose_state, R.mipmap.check_box_yes)
        } else {
            holder.setImageResource(R.id.iv_choose_state, R.mipmap.check_box_no)
        }
    }

    /**
     * 点击全部
     * @param isChoose Boolean
     */
    fun updateAllItems(isChoose: Boolean) {
        for (i in 0 until data.size) {
            data[i].isChoose = isChoose
        }
        notifyDataSetChanged()
    }

    /**
     * 点击一个图片
     *
     * @param position Int
     */
    fun updateItems(position: Int) {
        // Flips just this item, so several items can be chosen at once; a position outside data
        // throws IndexOutOfBoundsException.
        data[position].isChoose = !data[position].isChoose
        notifyItemChanged(position)
    }


    /**
     * 点击一个图片
     *
     * @param position Int
     */
    fun updateSingleItems(position: Int) {
        for (i in 0 until data.size) {
            data[i].isChoose = false
        }
        // The target is always false after the loop, so the toggle always makes it true:
        // [true,false,false] with position 2 becomes [false,false,true].
        data[position].isChoose = !data[position].isChoose
        notifyDataSetChanged()
    }
}
