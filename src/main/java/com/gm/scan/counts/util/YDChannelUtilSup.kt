/*
 * Reads the CHANNEL string from the manifest's application meta-data; GET_META_DATA is needed for
 * metaData to be filled, and no meta-data or no such key gives an empty string.
 */
package com.gm.scan.counts.util

import android.content.Context
import android.content.pm.PackageManager

object YDChannelUtilSup {
    /**
     * The channel named by the manifest's CHANNEL meta-data.
     */
    @JvmStatic
    fun getChannel(context: Context): String {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.getString("CHANNEL") ?: ""
    }
}
