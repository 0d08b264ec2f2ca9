package com.gm.scan.counts.ui.camera

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.gm.scan.counts.R
import com.gm.scan.counts.dao.Photo
import com.gm.scan.counts.ext.readPictureDegree
import com.gm.scan.counts.ext.rotateBitmap
import top.zibin.luban.OnCompressListener
import java.io.File
import java.util.ArrayList

class ClickConfirmCallback(val outer: ClickConfirmAction, val index: Int) : OnCompressListener {
    override fun onStart() {
    }

    override fun onError(e: Throwable) {
    }

    /**
     * Runs once per path; a failed decode or onError never advances the counter, so progress can
     * stop short of the total and the dialog then stays open.
     */
    override fun onSuccess(file: File) {
        var bitmap: Bitmap?
        val options = BitmapFactory.Options()
        val degree = readPictureDegree(file.absolutePath)
        bitmap = BitmapFactory.decodeFile(file.absolutePath, options)
        // The bitmap is turned by the file's recorded orientation before use, so it is stored
        // upright.
        if (degree != 0) { // 旋转图片
            bitmap = rotateBitmap(bitmap, degree)
        }
        // A null bitmap is skipped completely: no mark is added and the counter is not advanced.
        if (bitmap != null) {
            outer.outer.outer.outer.addMarket(bitmap, outer.content, index)
            // Only for content type 1 with these card types are the first two images shown in
            // iv_one and iv_two; every index above zero goes to iv_two.
            if (outer.outer.outer.outer.contentType == 1 && (outer.outer.outer.outer.cardType.orEmpty().contains("身份证") || outer.outer.outer.outer.cardType.orEmpty().contains(
                    "户口本(双拼)"
                ) || outer.outer.outer.outer.cardType.orEmpty().contains("卡证(双拼)"))
            ) {
                if (index == 0) {
                    Glide.with(outer.outer.outer.outer).load(outer.outer.outer.outer.marketPhotos!!.paths!![index])
                        .into(outer.outer.outer.outer.findViewById<ImageView>(R.id.iv_one))
                } else {
                    Glide.with(outer.outer.outer.outer).load(outer.outer.outer.outer.marketPhotos!!.paths!![index])
                        .into(outer.outer.outer.outer.findViewById<ImageView>(R.id.iv_two))
                }
                // The paths are copied into a new list, so copyPhotos keeps a snapshot after
                // marketPhotos changes.
                val list = ArrayList<String>()
                list.addAll(outer.outer.outer.outer.marketPhotos!!.paths!!)
                outer.outer.outer.outer.copyPhotos =
                    Photo(
                        list,
                        outer.outer.outer.outer.marketPhotos!!.type,
                        outer.outer.outer.outer.marketPhotos!!.title,
                        if (outer.outer.outer.outer.cardType == null) "" else outer.outer.outer.outer.cardType!!,
                        0,
                        creatTime = outer.outer.outer.outer.marketPhotos!!.creatTime
                    )

                // Sends the snapshot to the adapter only from the callback that finishes last, the
                // one whose count (advanced below) reaches the number of paths.
                if (outer.index.element + 1 == outer.photos.paths!!.size) {
                    outer.outer.outer.outer.runOnUiThread(CopyPhotosUpdater(this))
                }
            }
            // The shared counter is also changed outside the UI thread here, then read on it.
            outer.index.element= outer.index.element + 1
            outer.outer.outer.outer.runOnUiThread(ProgressDismissUpdater(this))
        }
    }
}
