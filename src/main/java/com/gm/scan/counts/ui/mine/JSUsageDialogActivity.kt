/*
 * Activity that shows as a full-width sheet pinned to the bottom of the screen and plays a frame
 * animation. onCreate sizes the window and starts the image's AnimationDrawable, and onDestroy
 * stops it if it is still running.
 */
package com.gm.scan.counts.ui.mine

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.gm.scan.counts.R

class JSUsageDialogActivity : AppCompatActivity() {
    var drawable: AnimationDrawable? = null
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.yd_activity_usage_dialog_sup) //将dialog置于屏幕最下方
        window.setGravity(Gravity.BOTTOM)
        // The changed params only take effect once they are written back with setAttributes.
        val wl: WindowManager.LayoutParams = window.getAttributes()
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.setAttributes(wl)
        // The cast throws unless the drawable of iv_usage_anim is an AnimationDrawable.
        drawable = findViewById<ImageView>(R.id.iv_usage_anim).drawable as AnimationDrawable
        drawable?.start()
    }

    public override fun onDestroy() {
        super.onDestroy()
        if (drawable != null) {
            if (drawable!!.isRunning()) {
                drawable!!.stop()
            }
        }
    }
}
