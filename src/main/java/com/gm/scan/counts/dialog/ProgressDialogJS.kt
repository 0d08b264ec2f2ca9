/*
 * Progress dialog fragment whose look depends on the type fixed at construction. Type 0 keeps the
 * layout as designed, with a close icon. Type 1 shows only a spinner. Types 2 and 3 show the
 * spinner and the bar with a tip on a transparent panel. updateProgress feeds the bar and its
 * counter text and can be called repeatedly once the view exists.
 */
package com.gm.scan.counts.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.gm.scan.counts.R

/**
 * 进度条
 */
class ProgressDialogJS(var tcontext: Context, var type: Int = 0) :
    JSCommonDialogJS() {
    override fun getLayoutId(): Int {
        return R.layout.yd_dialog_progress
    }

    override fun viewCreated(view: View, savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ivClose = requireView().findViewById<ImageView>(R.id.iv_close)
        ivClose.setOnClickListener {
            dismiss()
        }
        // Type 1 shows the spinner alone, with no bar, counter or close icon, so the dialog cannot
        // be closed from its own views.
        if (type == 1) {
            requireView().findViewById<ProgressBar>(R.id.progressBar_cirle).visibility =
                View.VISIBLE
            requireView().findViewById<ProgressBar>(R.id.scan_progressbar).visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.tv_current_progress).visibility =
                View.GONE
            requireView().findViewById<ImageView>(R.id.iv_close).visibility = View.GONE
        } else if (type == 2 || type == 3) {
            requireView().findViewById<ProgressBar>(R.id.progressBar_cirle).visibility =
                View.VISIBLE
            requireView().findViewById<ProgressBar>(R.id.scan_progressbar).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_current_progress).visibility =
                View.GONE
            requireView().findViewById<ImageView>(R.id.iv_close).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_title).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
            if (type == 3) {
                requireView().findViewById<TextView>(R.id.tv_tip).text = "图片格式转化中.."
            }
            requireView().findViewById<LinearLayout>(R.id.ly_content)
                .setBackgroundColor(tcontext.resources.getColor(R.color.transparent))
        }
    }

    /**
     * Writes "process/max" to the counter, so (3, 10) shows "3/10". The counter is hidden for
     * types 1 to 3, so this text only appears for other types. requireView throws if this is
     * called before the view exists.
     */
    fun updateProgress(process: Int, max: Int) {
        if (requireView().findViewById<ProgressBar>(R.id.scan_progressbar) != null) {
            // max is set before progress, so a progress above the old max is not clamped to it.
            requireView().findViewById<ProgressBar>(R.id.scan_progressbar).max = max
            requireView().findViewById<ProgressBar>(R.id.scan_progressbar).progress = process
            requireView().findViewById<TextView>(R.id.tv_current_progress).text =
                "" + process + "/" + max

        }

    }

    /**
     * Overrides the base width scale with 0.8.
     */
    override fun setWidthScale(): Float {
        return 0.8f
    }

}
