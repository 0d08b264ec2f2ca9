/*
 * Shows a simple acknowledgement dialog at 80% width without animations. Its confirm button calls
 * the optional listener and then always closes the dialog.
 */
package com.gm.scan.counts.dialog

import android.content.Context
import android.widget.TextView
import com.gm.scan.counts.R

class IKnowTipDialogJS : BaseDialogJS {

    override fun setWidthScale(): Float  = 0.8f
    /**
     * This is exposed to Java as a plain field and returned by getContentViewId.
     */
    @JvmField
    val contentViewId: Int = R.layout.yd_dialog_i_know_tip
    var onClickListen: OnClickListen? = null

    override fun getContentViewId(): Int {
        return contentViewId
    }

    fun interface OnClickListen{
        fun onClickConfrim()
    }

    constructor(context: Context) : super(context)


    override fun init() {
        // The listener is called before dismiss. Without a listener, the button only closes the
        // dialog.
        findViewById<TextView>(R.id.i_know_confirm).setOnClickListener {
            onClickListen?.onClickConfrim()
            dismiss()
        }
    }

    override fun setEnterAnim() = null

    override fun setExitAnim() = null

    fun setConfirmListen(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }

}
