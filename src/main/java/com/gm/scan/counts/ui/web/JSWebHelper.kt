/*
 * Opens the JSZsActivity web screen by packing a URL, a title and, in one of the two launch paths,
 * an integer type into an explicit Intent under shared key constants. It also declares a
 * three-step page-load callback contract with a do-nothing implementation of it.
 */
package com.gm.scan.counts.ui.web

import android.content.Context
import android.content.Intent

object JSWebHelper {
    /**
     * Both launch methods write their extras under these keys, so any reader of those extras has
     * to use the same constants.
     */
    const val ARG_URL = "url"
    const val ARG_TITLE = "title"
    const val ARG_TYPE = "type"

    /**
     * 开启一个浏览器界面展示网页
     */
    fun showWeb(context: Context, url: String?, title: String?, type: Int = 0) {
        val intent = Intent(context, JSZsActivity::class.java)
        intent.putExtra(ARG_URL, url) // 网页链接地址
        intent.putExtra(ARG_TITLE, title) // 浏览器标题
        // type defaults to 0, so this path always carries a type extra, even when the caller
        // passes none.
        intent.putExtra(ARG_TYPE, type)
        // No FLAG_ACTIVITY_NEW_TASK is added, so context should be an Activity; Android rejects
        // starting an activity this way from an application context.
        context.startActivity(intent)
    }

    /**
     * Sends no type extra. context must not be null, or the !! throws.
     */
    fun showWebWithoutType(context: Context?, url: String?, title: String?) {
        val intent = Intent()
        intent.putExtra(ARG_URL, url)
        intent.putExtra(ARG_TITLE, title)
        intent.setClass(context!!, JSZsActivity::class.java)
        // The !! on the line above smart-casts context to non-null, so no second check is needed
        // here.
        context.startActivity(intent)
    }


    /**
     * 网页加载回调
     */
    interface WebLoadCallBack {
        /**
         * 即将加载网页
         */
        fun loadBefore(url: String?)

        /**
         * 加载网页成功
         */
        fun loadComplete(url: String?)

        /**
         * 加载网页失败
         */
        fun loadError(url: String?)
    }

    /**
     * 网页加载回调
     */
    class SimpleWebLoadCallBack : WebLoadCallBack {
        /**
         * Every hook is empty, so using this class ignores all load events.
         */
        override fun loadBefore(url: String?) {
        }

        override fun loadComplete(url: String?) {
        }

        override fun loadError(url: String?) {
        }
    }
}
