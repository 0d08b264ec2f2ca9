package com.gm.scan.counts.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.gm.scan.counts.R
import com.gm.scan.counts.bean.WordsResultBean
import com.gm.scan.counts.ui.camera.JSPhotoPreviewActivity

/**
 * The recognised text of each page, with back, save, previous and next. Each recognition run gives
 * the activity a new list in place of the one the dialog was built with, so it shows the current one.
 */
class IdentifyTextDialogJS(val activity: JSPhotoPreviewActivity, @Suppress("UNUSED_PARAMETER") texts: MutableList<WordsResultBean>) :
    JSCommonDialogJS() {
    private val texts get() = activity.identifyText
    private var listener: OnSelectActionListener? = null

    override fun getLayoutId() = R.layout.yd_dialog_identify_text

    private var page = 0

    /** Back (0) and save (1) close the dialog; previous (3) and next (4) turn to that page's text. */
    override fun viewCreated(view: View, savedInstanceState: Bundle?) {
        // Each new view starts again at the first page.
        page = 0
        val content = view.findViewById<TextView>(R.id.tv_content)
        // getOrNull leaves the text null for an empty list rather than throwing.
        content.text = texts.getOrNull(page)?.words
        mapOf(R.id.tv_cancel to 0, R.id.tv_sure to 1, R.id.tv_previous to 3, R.id.tv_next to 4).forEach { (id, select) ->
            view.findViewById<View>(id).setOnClickListener {
                // coerceIn keeps the page in range: next on the last of 3 pages stays at 2.
                // Previous and next need at least one text, since an empty list gives the range
                // 0..-1, for which coerceIn throws.
                if (select < 3) dismiss() else page = (if (select == 3) page - 1 else page + 1).coerceIn(0, texts.size - 1)
                content.text = texts.getOrNull(page)?.words
                // The listener hears every button; for 0 and 1 the dialog is already dismissed by
                // then.
                listener?.sure(select)
            }
        }
    }

    fun setOnSelectButtonListener(listener: OnSelectActionListener) {
        this.listener = listener
    }

    interface OnSelectActionListener {
        fun sure(select: Int)
    }
}
