/*
 * Turns view clicks into an RxBinding stream that drops rapid repeats, and defines the callback
 * the stream invokes.
 */
package com.gm.scan.counts.util

import android.view.View
import com.jakewharton.rxbinding.view.RxView
import rx.functions.Action1
import java.util.concurrent.TimeUnit

/**
 * description：  rxjava 封装
 */
object YDRxUtils {
    /**
     * 点击事件监听-->2秒钟内连续点击
     *
     * @param view 对应的view
     * @param onEvent 监听回調
     */
    fun doubleClick(view: View, onEvent: OnEvent) {
        // throttleFirst passes the first click and ignores clicks for the next two seconds, so
        // clicks at 0 s and 1.5 s fire once.
        RxView.clicks(view).throttleFirst(2, TimeUnit.SECONDS)
            .subscribe(Action1 { onEvent.onEventClick() })
    }

    /**
     * 点击事件监听
     */
    private var onevent: OnEvent? = null

    fun interface OnEvent {
        fun onEventClick()
    }
}
