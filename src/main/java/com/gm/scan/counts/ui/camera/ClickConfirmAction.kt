package com.gm.scan.counts.ui.camera

import com.gm.scan.counts.dao.Photo
import kotlin.jvm.internal.Ref
import uce94uce94uce94uc6b4uc6b4uce94ud2b8uce74uce74ud2b8.uce74ud2b8uce74zuce74uce74ud2b8uc6b4uce74.uce74ud2b8uce74zuce74uce74ud2b8uc6b4uce74.uce94uce94uce94ud2b8ud2b8uce74_2

class ClickConfirmAction(
    val photos: Photo,
    val index: Ref.IntRef,
    val outer: PreviewEventClickListener,
    val content: String
) :
    Function0<Unit> {

    override fun invoke() {
        // Starts one job per path, each with its own index, so each result goes back to its own
        // slot; the jobs may finish in any order.
        for (i in photos.paths!!.indices) {
            // 100 is passed as the setting for every job.
            uce94uce94uce94ud2b8ud2b8uce74_2.캔운운카캔트(outer.outer.outer)
                .캔운운카캔트(photos.paths!![i])
                .트카카운카운(100)
                .카운카카z(ClickConfirmCallback(this, i)).캔z트카z트카z()
        }
    }
}
