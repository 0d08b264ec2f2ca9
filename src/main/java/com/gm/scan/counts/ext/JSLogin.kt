/*
 * Reads the login flag and whether a non-empty cookie is stored.
 */
package com.gm.scan.counts.ext

import com.gm.scan.counts.util.YDMmkvUtil

/**
 * The stored login state.
 */
fun getLoginState() = YDMmkvUtil.getBooleanNew("login_state")

object JSCookieClass {
    fun hasCookie() = YDMmkvUtil.getString("cookie").isNotEmpty()
}
