/*
 * Binds stored file records into a list where each row is either a folder or a scanned document. A
 * folder row shows its title and an item count parsed from a JSON list. A document row shows its
 * first image, page count, creation time, type label and a selection tick. Selection lives in each
 * FileDaoBean's isChoose: updateAllItems and updateItems change it and ask the list to rebind, and
 * convert reads it back. Taps on the more button and on the tick are registered as child clicks
 * for the host to handle.
 */
package com.gm.scan.counts.adapter

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gm.scan.counts.R
import com.gm.scan.counts.dao.FileDaoBean
import com.gm.scan.counts.util.YDDateUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class JSMineDocumentAdapter(var mcontext: Context) : BaseQuickAdapter<FileDaoBean, BaseViewHolder>(R.layout.yd_item_document) {
    init {
        addChildClickViewIds(R.id.iv_fold_more)
        addChildClickViewIds(R.id.iv_choose_state)
    }


    //更新全部选择item
    fun updateAllItems(isChoose: Boolean) {
        val count = data.size
        for (i in 0 until count) {
            // Folders are skipped, so select-all only ticks documents and leaves folder flags
            // unchanged.
            if (!data[i].isFolder)
                data[i].isChoose = isChoose
        }
        notifyDataSetChanged()
    }

    //更新单个item
    fun updateItems(position: Int) {
        // Flips one item's flag and redraws just that row; position must be a valid index into
        // data.
        data[position].isChoose = !data[position].isChoose
        notifyItemChanged(position)
    }

    override fun convert(holder: BaseViewHolder, item: FileDaoBean) {
        if (item.isFolder) {
            holder.setVisible(R.id.ly_fold, true)
            holder.setGone(R.id.ly_file, true)
            holder.setText(R.id.tv__fold_title, item.title)

            val type = object : TypeToken<List<FileDaoBean>>() {}.type
            val posts = Gson()
            // fileDaoBeans is a JSON array string of nested records, and the count is its entry
            // total, so a two-entry array shows "2项"; a null or empty string shows "0项".
            if (item.fileDaoBeans != null && item.fileDaoBeans.isNotEmpty()) {
                val usersFromJson = posts.fromJson<List<FileDaoBean>>(item.fileDaoBeans, type)
                holder.setText(R.id.tv_fold_number, "" + usersFromJson.size + "项")
            } else {
                holder.setText(R.id.tv_fold_number, "0项")
            }
        } else {
            // Only documents with a non-empty images JSON are bound here; otherwise none of the
            // row's views are set.
            if (item.images != null && item.images.isNotEmpty()) {
                holder.setGone(R.id.ly_fold, true)
                holder.setVisible(R.id.ly_file, true)
                val type = object : TypeToken<List<String>>() {}.type
                val usersFromJson = Gson().fromJson<List<String>>(item.images, type)
                val imageView: ImageView = holder.getView(R.id.iv_image)
                // The first path in the list becomes the cover, and the list size becomes the page
                // count.
                if (usersFromJson.size > 0)
                    Glide.with(mcontext).load(usersFromJson[0]).into(imageView)
                holder.setText(R.id.tv_name, item.title)
                holder.setText(R.id.tv_image_number, usersFromJson.size.toString())
                holder.setText(R.id.tv_time, YDDateUtils.convertMsToDate(item.creatTime))
                holder.setText(R.id.tv_type, getType(item.type))
                if (item.isChoose) {
                    holder.setImageResource(R.id.iv_choose_state, R.mipmap.check_box_yes)
                } else {
                    holder.setImageResource(R.id.iv_choose_state, R.mipmap.ic_check_no)
                }
            }
        }
    }

    /**
     * Maps type codes to labels; any code not listed, including 0, gets the fallback label.
     */
    private fun getType(i: Int): String {
        when (i) {
            1 -> return "电子证件"
            7 -> return "车辆合格证识别"
            8 -> return "地标识别"
            9 -> return "文字识别"
            else -> return "文档扫描"
        }
    }
}
