/*
 * Lists album photos with a thumbnail, name, format and last-modified time. The time is read from
 * the file on disk through File(item.path) each time a row binds, so it reflects the file's
 * current state.
 */
package com.gm.scan.counts.adapter

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gm.scan.counts.R
import com.gm.scan.counts.bean.JSPhotoAlbumBean
import com.gm.scan.counts.util.YDDateUtils
import java.io.File

class JSPhotoFormatAdapter(var mcontext: Context) : BaseQuickAdapter<JSPhotoAlbumBean, BaseViewHolder>(R.layout.item_photo_format) {


    override fun convert(holder: BaseViewHolder, item: JSPhotoAlbumBean) {
        val imageView: ImageView = holder.getView(R.id.iv_choose_pic)
        Glide.with(mcontext).load(item.path).into(imageView)
        holder.setText(R.id.tv_name, item.name)
        holder.setText(R.id.tv_format, item.format)
        // This disk lookup runs inside convert, once per bind.
        val time = YDDateUtils.getFileLastModifiedTime(File(item.path))
        holder.setText(R.id.tv_time, time)

    }
}
