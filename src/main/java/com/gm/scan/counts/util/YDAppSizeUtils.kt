package com.gm.scan.counts.util

object YDAppSizeUtils {
    /**
     * True when the server's version is newer than the current one, comparing the dot-separated
     * parts as numbers ("1.10.0" is newer than "1.9.2"; a missing part counts as 0).
     */
    fun isUpdata(current: String, server: String): Boolean {
        // Parts that are not numbers count as 0, so "1.2-beta" reads as 1.0.
        val local = current.split(".").map { it.trim().toIntOrNull() ?: 0 }
        val remote = server.split(".").map { it.trim().toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(local.size, remote.size)) {
            val diff = remote.getOrElse(i) { 0 } - local.getOrElse(i) { 0 }
            if (diff != 0) return diff > 0
        }
        // Equal versions give false, and so do "1.0" and "1".
        return false
    }
}
