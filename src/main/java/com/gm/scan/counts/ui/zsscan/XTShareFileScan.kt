package com.gm.scan.counts.ui.zsscan

import android.content.Context
import android.content.Intent
import android.net.Uri
import java.io.File

object XTShareFileScan {
    /** Offers the file to the apps that can open it. */
    fun openPdfByApp(context: Context, file: File) {
        val intent = Intent(Intent.ACTION_SEND).setType("*/*").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
        context.startActivity(Intent.createChooser(intent, file.name))
    }
}
