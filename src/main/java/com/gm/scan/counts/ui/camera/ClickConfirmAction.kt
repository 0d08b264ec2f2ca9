/*
 * Starts one Luban compression per path of the photo set, and each one reports to a callback
 * tagged with that path's position.
 */
package com.gm.scan.counts.ui.camera

import com.gm.scan.counts.dao.Photo
import kotlin.jvm.internal.Ref
import top.zibin.luban.Luban

class ClickConfirmAction(
    val photos: Photo,
    val index: Ref.IntRef,
    val listener: PreviewEventClickListener,
    val content: String
) :
    () -> Unit {

    override fun invoke() {
        // All compressions launch at once, so completion order is not fixed.
        for (i in photos.paths!!.indices) {
            Luban.with(listener.activity)
                .load(photos.paths!![i])
                .ignoreBy(100)
                .setCompressListener(ClickConfirmCallback(this, i)).launch()
        }
    }
}
