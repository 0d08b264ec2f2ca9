/*
 * Click listener that calls onLazyClick only for a non-null view whose clickEnable() returns true.
 */
package com.gm.scan.counts.ext

import android.view.View

fun interface OnLazyClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
        if (v!=null && v.clickEnable()) {
            onLazyClick(v)
        }
    }

    fun onLazyClick(v: View?)
}
