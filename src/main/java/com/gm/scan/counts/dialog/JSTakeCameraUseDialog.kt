/*
 * Shows a notice dialog at 80% of the width whose button and close icon both just dismiss it.
 */
package com.gm.scan.counts.dialog

import android.content.Context
import android.widget.Button
import android.widget.ImageView

import com.gm.scan.counts.R

class JSTakeCameraUseDialog constructor(context: Context) : BaseDialogJS(context = context) {

    var tcontext: Context? = context

    override fun getContentViewId(): Int = R.layout.dialog_take_camera_use_wm
    override fun setWidthScale(): Float = 0.80f

    override fun init() {
        findViewById<Button>(R.id.bt_konw).setOnClickListener {
            dismiss()
        }
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
    }

    override fun setEnterAnim(): Nothing? {
        return null
    }

    override fun setExitAnim(): Nothing? {
        return null
    }


}
