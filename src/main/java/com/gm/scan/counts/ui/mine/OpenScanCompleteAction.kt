/*
 * Opens JSScanComplateActivity for the row at position, passing a Photo built from the row's
 * images JSON and metadata, plus an id. Nothing happens when images is null or empty. Like
 * OpenPreviewAction, it is a no-argument function object built around
 * JSMineDocumentFragmentItemClickListener.
 */
package com.gm.scan.counts.ui.mine

import android.content.Intent
import com.gm.scan.counts.dao.Photo
import com.gm.scan.counts.ui.home.JSScanComplateActivity
import com.gm.scan.counts.util.YDMmkvUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class OpenScanCompleteAction constructor(private val outer: JSMineDocumentFragmentItemClickListener, private val position: Int) : () -> Unit {
    override fun invoke() {
        if (!outer.fragment.getDatas().get(position).images.isNullOrEmpty()) {
            val photoList = ArrayList<String>()
            val listStr = object : TypeToken<List<String>>() {}.type
            // Gson parses the stored JSON string array into paths, which are copied into photoList
            // for the Photo.
            val x: List<String> =
                Gson().fromJson(outer.fragment.getDatas().get(position).images, listStr)
            for (i in x.indices) {
                photoList.add(x.get(i))
            }
            val photo = Photo(
                photoList,
                outer.fragment.getType(outer.fragment.getDatas().get(position).type),
                outer.fragment.getDatas().get(position).title,
                outer.fragment.getDatas().get(position).cardType,
                outer.fragment.level,
                outer.fragment.getDatas().get(position).creatTime!!
            )

            // At level 0 the id is the clicked row's own. Inside a folder it is the id of the
            // parent entry in datas at fragment.positon, not the child's.
            var id = 0
            if (outer.fragment.level == 0) {
                id = outer.fragment.getDatas().get(position).id
            } else {
                id = outer.fragment.datas.get(outer.fragment.positon).id
            }
            YDMmkvUtil.set("isFirst", true)
            outer.fragment.startActivity(
                Intent(
                    outer.fragment.requireActivity(),
                    JSScanComplateActivity::class.java
                ).putExtra("id", id)
                    .putExtra("photos", photo)
            )
        }
    }
}
