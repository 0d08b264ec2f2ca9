package com.gm.scan.counts.util

import android.os.Environment
import java.io.File

object YDFileUtils {
    /** The shared storage root, under which the app keeps its own folder. */
    fun getRootPath(): File = Environment.getExternalStorageDirectory()

    /**
     * The whole file is read into memory, and a missing file throws.
     */
    fun readFileByBytes(path: String): ByteArray = File(path).readBytes()
}
