package com.gm.scan.counts.util

import android.content.Context
import androidx.core.content.ContextCompat
import com.gm.scan.counts.R

/**
 * The colour is read through the given context on each call and is not cached.
 */
object StyleUtils {
    /**
     * The colour of a value that is not being typed into.
     */
    fun getTextColor(context: Context): Int = ContextCompat.getColor(context, R.color.color_BFBFBF)
}
