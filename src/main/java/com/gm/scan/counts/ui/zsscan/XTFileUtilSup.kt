package com.gm.scan.counts.ui.zsscan

import android.app.Activity
import android.content.Context
import java.io.File

/**
 * The app's own files: pictures of the scans and exported texts, in the app's external files folder.
 */
object XTFileUtilSup {
    fun getSaveFile(context: Context, name: String): File {
        // getExternalFilesDir gives null when shared storage is unavailable, and the internal
        // files folder is used then.
        val folder = context.getExternalFilesDir(null) ?: context.filesDir
        folder.mkdirs()
        return File(folder, name)
    }

    /** Writes the text to "<id>.txt" and gives its path, or "" when it could not be written. */
    fun writeTxtToFile(activity: Activity, id: Long, content: String?): String = try {
        // A null content writes an empty file, and an existing file with the same id is
        // overwritten.
        getSaveFile(activity, "$id.txt").apply { writeText(content ?: "") }.absolutePath
    } catch (e: Exception) {
        ""
    }
}
