/*
 * Makes the view model in onCreate, before any view, and starts observing only after the base's
 * initView and initData have run.
 */
package com.gm.scan.counts.ui.base

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel

abstract class JSBaseVMFragment<VM : ViewModel> : JSBaseFragment() {
    lateinit var mViewModel: VM

    abstract fun initVM(): VM

    abstract fun startObserve()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mViewModel is lateinit, so reading it before onCreate throws.
        mViewModel = initVM()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startObserve()
    }
}
