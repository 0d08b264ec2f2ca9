package com.gm.scan.counts.util

import android.app.Activity
import android.content.Context
import android.view.View

object YDStatusBarUtil {
    /**
     * Moves the view's content below the status bar.
     */
    fun setPaddingSmart(context: Context, view: View) {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // Without the system dimen the height is 0 and nothing changes.
        val height = if (id > 0) context.resources.getDimensionPixelSize(id) else 0
        val params = view.layoutParams
        // A fixed height grows by the bar so the content keeps its room; wrap and match heights
        // are left alone.
        if (params != null && params.height > 0) {
            params.height += height
        }
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    }

    /**
     * Dark status bar icons over a light screen, or light ones.
     */
    fun darkMode(activity: Activity, dark: Boolean) {
        // Both branches replace every system UI flag, so flags set earlier are cleared.
        activity.window.decorView.systemUiVisibility = if (dark) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else 0
    }
}
