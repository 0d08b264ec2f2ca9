/*
 * Shows full previews of image paths, loading each into the row's image view with Glide through
 * the given context.
 */
package com.gm.scan.counts.adapter

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gm.scan.counts.R

class JSPhotoPreviewAdapter(var mcontext: Context) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.yd_item_photo_preview) {


    override fun convert(holder: BaseViewHolder, item: String) {
        val imageView: ImageView = holder.getView(R.id.iv_image)
        Glide.with(mcontext).load(item).into(imageView)
    }
}
