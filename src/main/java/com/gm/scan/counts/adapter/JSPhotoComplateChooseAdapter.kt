/*
 * Shows album photos with a selection tick. Each JSPhotoAlbumBean's isChoose is the only selection
 * state: updateAllItems and updateItems flip it and trigger a rebind, and convert picks the
 * matching icon. Taps on the tick are registered in init and handled by the host, which decides
 * when to call updateItems.
 */
package com.gm.scan.counts.adapter

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gm.scan.counts.R
import com.gm.scan.counts.bean.JSPhotoAlbumBean

class JSPhotoComplateChooseAdapter(var mcontext: Context) : BaseQuickAdapter<JSPhotoAlbumBean, BaseViewHolder>(R.layout.yd_item_complate_chosse_photo) {
    init {
        addChildClickViewIds(R.id.iv_choose_state)
    }

    //更新全部选择item
    fun updateAllItems(isChoose: Boolean) {
        val count = data.size
        for (i in 0 until count) {
            // Every item changes here, unlike the document list, which skips folders.
            data[i].isChoose = isChoose
        }
        notifyDataSetChanged()
    }

    //更新单个item
    fun updateItems(position: Int) {
        // position must index into data; only that row is redrawn.
        data[position].isChoose = !data[position].isChoose
        notifyItemChanged(position)
    }

    override fun convert(holder: BaseViewHolder, item: JSPhotoAlbumBean) {
        val imageView: ImageView = holder.getView(R.id.iv_choose_pic)
        Glide.with(mcontext).load(item.path).into(imageView)
        if (item.isChoose) {
            holder.setImageResource(R.id.iv_choose_state, R.mipmap.check_box_yes)
        } else {
            holder.setImageResource(R.id.iv_choose_state, R.mipmap.check_box_no)
        }
    }
}
