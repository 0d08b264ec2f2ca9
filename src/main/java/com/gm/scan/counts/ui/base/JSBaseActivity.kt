/*
 * Fixes each activity's start-up order: push onto XIActivityUtil, set the layout, initView, then
 * initData; onDestroy removes it again.
 */
package com.gm.scan.counts.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.gm.scan.counts.util.XIActivityUtil

abstract class JSBaseActivity : AppCompatActivity() {
    abstract fun setLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        XIActivityUtil.INSTANCE.pushActivity(this)
        setContentView(setLayoutId())
        // initView runs before initData, so data loading may use the views found there.
        initView(savedInstanceState)
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        XIActivityUtil.INSTANCE.removeActivity(this)
    }
}
