package com.gm.scan.counts.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object YDDateUtils {
    /** A time as "yyyyMMddHHmmss", the suffix of new document titles. */
    fun convertMsToDate1(ms: Long?): String = SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(Date(ms ?: 0))
}
