package com.gm.scan.counts.util

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object YDDateUtils {
    /** A time in milliseconds as "yyyy-MM-dd HH:mm"; no time gives the epoch. */
    fun convertMsToDate1(ms: Long?): String = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(ms ?: 0))

    /** When the file was last changed, as convertMsToDate1 writes it. */
    fun getFileLastModifiedTime(file: File): String = convertMsToDate1(file.lastModified())
}
