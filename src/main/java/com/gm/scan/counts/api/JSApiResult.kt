/*
 * Wraps a server reply: apiData returns data only when code is 200 and otherwise throws
 * JSApiException with that code and message.
 */
package com.gm.scan.counts.api

data class JSApiResult<T>(val code: Int, val message: String, var data: T?) {

    /**
     * 获取服务接口数据
     */
    fun apiData(): T? {
        if (code != 200) {
            throw JSApiException(code, message)
        }
        return data
    }
}
