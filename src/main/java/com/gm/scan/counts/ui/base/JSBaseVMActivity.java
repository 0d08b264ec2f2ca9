package com.gm.scan.counts.ui.base;

import android.os.Bundle;

import androidx.lifecycle.ViewModel;

/**
 * The view model is made before the screen's views, and observed after them.
 */
public abstract class JSBaseVMActivity<VM extends ViewModel> extends JSBaseActivity {
    public VM mViewModel;

    public VM getMViewModel() {
        return mViewModel;
    }

    public abstract VM initVM();

    public void startObserve() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Made before super.onCreate, because that runs initView and initData, which may use
        // mViewModel.
        mViewModel = initVM();
        super.onCreate(savedInstanceState);
        startObserve();
    }
}
