/*
 * Handles one compressed photo: it decodes the file, undoes any recorded rotation, and passes the
 * bitmap, the action's content and its position to the activity's addMarket. For contentType 1
 * with one of three listed card types, it also previews the image and copies marketPhotos into
 * copyPhotos. Each success then advances the action's shared counter and posts a progress update.
 */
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

class ClickConfirmCallback(val action: ClickConfirmAction, val index: Int) : OnCompressListener {
    /**
     * Shared by all callbacks of one action, as is the counter in action.index.
     */
    val activity = action.listener.activity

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
        // The rotation is read from the file path before decoding, so a degree such as 90 sends
        // the bitmap through rotateBitmap and 0 keeps it as decoded.
        val degree = readPictureDegree(file.absolutePath)
        bitmap = BitmapFactory.decodeFile(file.absolutePath, options)
        if (degree != 0) { // 旋转图片
            bitmap = rotateBitmap(bitmap, degree)
        }
        if (bitmap != null) {
            activity.addMarket(bitmap, action.content, index)
            if (activity.contentType == 1 && (activity.cardType.orEmpty().contains("身份证") || activity.cardType.orEmpty().contains(
                    "户口本(双拼)"
                ) || activity.cardType.orEmpty().contains("卡证(双拼)"))
            ) {
                // Position 0 fills iv_one and any other position fills iv_two, each from the
                // marketPhotos entry at this position.
                if (index == 0) {
                    Glide.with(activity).load(activity.marketPhotos!!.paths!![index])
                        .into(activity.findViewById<ImageView>(R.id.iv_one))
                } else {
                    Glide.with(activity).load(activity.marketPhotos!!.paths!![index])
                        .into(activity.findViewById<ImageView>(R.id.iv_two))
                }
                // A fresh list, so later changes to marketPhotos' list do not reach copyPhotos.
                val list = ArrayList<String>()
                list.addAll(activity.marketPhotos!!.paths!!)
                activity.copyPhotos =
                    Photo(
                        list,
                        activity.marketPhotos!!.type,
                        activity.marketPhotos!!.title,
                        if (activity.cardType == null) "" else activity.cardType!!,
                        0,
                        creatTime = activity.marketPhotos!!.creatTime
                    )

                // Sends the snapshot to the adapter only from the callback that finishes last, the
                // one whose count (advanced below) reaches the number of paths.
                if (action.index.element + 1 == action.photos.paths!!.size) {
                    activity.runOnUiThread(CopyPhotosUpdater(this))
                }
            }
            // Advanced after the check above, so with two paths the callback that finds the
            // counter at 1 is the one that posts the snapshot.
            action.index.element= action.index.element + 1
            activity.runOnUiThread(ProgressDismissUpdater(this))
        }
    }
}
