/*
 * Shows a first-use tip dialog at 80% width, with no enter or exit animation, that closes from its
 * close icon. Every call to dismiss, from the icon or from other code, first notifies the
 * registered listener.
 */
package com.gm.scan.counts.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.ImageView
import com.gm.scan.counts.R

class FirstTipDialogJS : BaseDialogJS {
    @JvmField
    var mListener: DismissListener? = null

    fun interface DismissListener {
        fun onDismiss()
    }

    constructor(mcontext: Context) : super(mcontext)

    override fun setWidthScale(): Float = 0.8f
    override fun getContentViewId(): Int = R.layout.dialog_first_tip


    override fun init() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
    }

    override fun setEnterAnim(): AnimatorSet? = null

    override fun setExitAnim(): AnimatorSet? = null

    /**
     * The listener runs before the base dismissal. With no listener set, the dialog simply closes.
     */
    override fun dismiss() {
        mListener?.onDismiss()
        super.dismiss()
    }

    fun setDismissListener(listener: DismissListener) {
        mListener = listener
    }

}
