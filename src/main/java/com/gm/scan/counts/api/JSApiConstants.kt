/*
 * Maps integer host types to base server addresses, with a debug switch that applies only to
 * NEW_URL.
 */
package com.gm.scan.counts.api

const val NEW_URL = 1
const val TODAY_HISTORY_URL = 2
const val BD_URL = 3
const val VIDEO_URL = 4

const val IS_DEBUG = false
const val debugUrl = "http://t-app-api.scanserver.example/"
const val newUrl = "http://app-api.scanserver.example/"
const val BaseJiSuUrl = "https://api.jisuapi.com/"
const val BdUrl = "https://aip.baidubce.com/"
const val BaseVideoUrl = "https://api.kuyinyun.com/"

/**
 * 获取服务端地址
 */
fun getHost(urlType: Int): String {
    // Because IS_DEBUG is false, NEW_URL resolves to the production host.
    return when (urlType) {
        NEW_URL -> return if (IS_DEBUG) debugUrl else newUrl
        TODAY_HISTORY_URL -> BaseJiSuUrl
        BD_URL -> BdUrl
        VIDEO_URL -> BaseVideoUrl
        else -> {
            // Any other type number, such as 0 or 5, throws instead of returning a default.
            throw UninitializedPropertyAccessException("lateinit property host has not been initialized")
        }
    }
}
