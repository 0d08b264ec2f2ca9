/*
 * Handles the confirm button of the text edit dialog on the preview screen reached through
 * editClick. Empty text drops the watermarked copy and shows the unmarked pages again; for the
 * two-sided card layouts it also rebuilds copyPhotos and refills the two card image views. Any
 * other text copies the page list into a new Photo in marketPhotos, shows the progress dialog and
 * starts a worker thread running ClickConfirmAction, which gets that copy, a shared progress
 * counter and the text. Both branches need activity.photos and its paths to be set, or the !!
 * calls throw.
 */
package com.gm.scan.counts.ui.camera

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.gm.scan.counts.R
import com.gm.scan.counts.dao.Photo
import com.gm.scan.counts.dialog.EditContentDialogJS
import com.gm.scan.counts.dialog.ProgressDialogJS
import kotlin.concurrent.thread
import kotlin.jvm.internal.Ref

/**
 * The watermark text entered in the edit dialog: empty restores the pages, else it is drawn on copies.
 */
class PreviewEventClickListener(editClick: PhotoPreviewEditClick) : EditContentDialogJS.OnClickListen {
    val activity = editClick.activity

    override fun onClickConfrim(content: String) {
        if (content.isEmpty()) {
            //如果为空，还原成原图
            activity.marketPhotos = null
            // Only contentType 1 with one of these three card types uses the two image views;
            // every other kind just reloads the adapter with the original paths.
            if (activity.contentType == 1 && (activity.cardType.equals("身份证") || activity
                    .cardType.equals("户口本(双拼)") || activity.cardType.equals("卡证(双拼)"))
            ) {
                // A fresh ArrayList is filled, so copyPhotos gets its own list and changes to it
                // leave the list in photos.paths as it was.
                val paths: MutableList<String> = ArrayList()
                paths.addAll(activity.photos!!.paths!!)
                activity.copyPhotos = Photo(
                    paths, activity.photos!!.type, activity.photos!!
                        .title, if (activity.cardType ==
                        null
                    ) ""
                    else activity.cardType!!, 0, activity.photos!!.creatTime
                )
                // Index 0 loads into iv_one and every later index into iv_two, so with three paths
                // both the second and the third are loaded into iv_two.
                for (i in activity.copyPhotos!!.paths!!.indices) {
                    if (i == 0) {
                        Glide.with(activity)
                            .load(activity.copyPhotos!!.paths!![i])
                            .into(activity.findViewById<ImageView>(R.id.iv_one))
                    } else {
                        Glide.with(activity)
                            .load(activity.copyPhotos!!.paths!![i])
                            .into(activity.findViewById<ImageView>(R.id.iv_two))
                    }
                }
                activity.mAdapter.setNewInstance(activity.copyPhotos!!.paths)
            } else {
                activity.mAdapter.setNewInstance(activity.photos!!.paths)
            }
        } else {
            //添加水印
            val paths: MutableList<String> = ArrayList()
            paths.addAll(activity.photos!!.paths!!)
            activity.marketPhotos = Photo(
                paths, activity.photos!!.type, activity.photos!!
                    .title,
                if (activity.cardType == null) "" else activity.cardType!!,
                0, activity.photos!!.creatTime
            )
            if (activity.marketPhotos != null) {
                // A shared, mutable progress counter for the worker thread and this activity.
                val index = Ref.IntRef()
                // The dialog is made on the first confirm and reused on later ones.
                if (activity.dialog == null) {
                    activity.dialog = ProgressDialogJS(activity)
                }
                activity.dialog!!.showDialog(activity.supportFragmentManager)
                //显示百分比
                activity.updateProgress(index.element)
                // The watermark is drawn off the UI thread; ClickConfirmAction receives the
                // shared counter and the entered text.
                thread(
                    block = ClickConfirmAction(activity.marketPhotos!!, index, this, content)
                )
            }
        }
    }
}
