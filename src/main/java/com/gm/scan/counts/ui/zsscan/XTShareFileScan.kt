package com.gm.scan.counts.ui.zsscan

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

object XTShareFileScan {
    /** Hands the files to another app through the system share sheet. */
    fun openFileByApp(activity: Activity, files: List<File>) {
        val uris = ArrayList<Uri>(files.map { FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", it) })
        val send = Intent(Intent.ACTION_SEND_MULTIPLE).setType("*/*")
            .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(send, "分享"))
    }

    /** Offers the file to the apps that can open it. */
    fun openPdfByApp(context: Context, file: File) {
        val intent = Intent(Intent.ACTION_SEND).setType("*/*").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
        context.startActivity(Intent.createChooser(intent, file.name))
    }
}
