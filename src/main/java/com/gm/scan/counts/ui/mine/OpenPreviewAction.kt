/*
 * Opens JSPreviewPhotoActivity for the row at position. The row's images JSON is parsed into a
 * list of paths, which is packed into a Photo extra along with the converted type, title, card
 * type, the fragment's level and the creation time. JSMineDocumentFragmentItemClickListener
 * invokes it as a no-argument function.
 */
package com.gm.scan.counts.ui.mine

import android.content.Intent
import com.gm.scan.counts.dao.Photo
import com.gm.scan.counts.util.YDMmkvUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class OpenPreviewAction constructor(private val outer: JSMineDocumentFragmentItemClickListener, private val position: Int): () -> Unit{
    override fun invoke() {
        val photoList = ArrayList<String>()
        val listStr = object : TypeToken<List<String>>() {}.type
        val x: List<String> = Gson().fromJson(outer.fragment.getDatas().get(position).images, listStr)
        for (i in x.indices) {
            photoList.add(x.get(i))
        }
        // creatTime must be non-null, or the !! throws before the activity starts.
        val photo = Photo(
                photoList,
                outer.fragment.getType(outer.fragment.getDatas().get(position).type),
                outer.fragment.getDatas().get(position).title,
            outer.fragment.getDatas().get(position).cardType,
                outer.fragment.level,
                outer.fragment.getDatas().get(position).creatTime!!
        )
        YDMmkvUtil.set("isFirst", true)
        outer.fragment.startActivity(
                Intent(
                        outer.fragment.requireActivity(),
                        JSPreviewPhotoActivity::class.java
                ).putExtra("photos", photo)
        )
    }

}
