package com.gm.scan.counts.util

import android.os.Environment
import java.io.File

object YDFileUtils {
    /** The shared storage root, under which the app keeps its exported files. */
    fun getRootPath(): File = Environment.getExternalStorageDirectory()
}
