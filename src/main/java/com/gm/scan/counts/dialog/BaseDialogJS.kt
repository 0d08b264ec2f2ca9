/*
 * Builds a titleless dialog with a transparent window whose layout, width share and set-up come
 * from the subclass; onCreate calls them in that order when the dialog is first shown.
 */
package com.gm.scan.counts.dialog

import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.view.WindowManager

/**
 * A dialog whose layout, width share of the screen and set-up come from the subclass; init runs
 * inside show.
 */
abstract class BaseDialogJS(context: Context) : Dialog(context) {
    abstract fun getContentViewId(): Int

    abstract fun setWidthScale(): Float

    abstract fun init()

    abstract fun setEnterAnim(): AnimatorSet?

    abstract fun setExitAnim(): AnimatorSet?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, since the window throws when a feature is asked for
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(getContentViewId())
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // E.g. a 1080-pixel-wide screen with a scale of 0.8 gives an 864-pixel dialog; the height
        // follows the content.
        window!!.setLayout((context.resources.displayMetrics.widthPixels * setWidthScale()).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        init()
    }
}
