package com.gm.scan.counts.util

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Dates are formatted in the device's zone and locale, so the same time can read differently on
 * two devices.
 */
object YDDateUtils {
    /** A time in milliseconds as "yyyy-MM-dd HH:mm"; no time gives the epoch. */
    fun convertMsToDate(ms: Long?): String = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(ms ?: 0))

    /** When the file was last changed, as convertMsToDate writes it. */
    fun getFileLastModifiedTime(file: File): String = convertMsToDate(file.lastModified())
}
