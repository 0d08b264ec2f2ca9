/*
 * Wraps one private SharedPreferences file, opened through JSMyApplication.CONTEXT, which must be
 * set before the first getInstance call. Each getInstance call builds a new wrapper. Writes use
 * apply, so the change is visible at once while the disk write happens later.
 */
package com.gm.scan.counts.util

import android.content.Context
import com.gm.scan.counts.app.JSMyApplication

/**
 * One SharedPreferences file by name.
 */
class SPUtils private constructor(name: String) {
    private val sp = JSMyApplication.CONTEXT.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun getBoolean(key: String, defValue: Boolean) = sp.getBoolean(key, defValue)

    /**
     * An absent key reads as -1 unless the caller passes another default.
     */
    fun getInt(key: String, defValue: Int = -1) = sp.getInt(key, defValue)

    fun put(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    fun put(key: String, value: Int) = sp.edit().putInt(key, value).apply()

    companion object {
        fun getInstance(name: String) = SPUtils(name)
    }
}

typealias YDSPUtils = SPUtils
