/*
 * Builds PDFs one image page at a time and hands files to other apps through the system chooser.
 * Files are exposed as FileProvider uris with read access granted. The MIME type comes from the
 * extension of the file, or of the first file for a list.
 */
package com.gm.scan.counts.ui.zsscan

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject
import java.io.File

/**
 * 文件分享：图片转PDF，系统选择器打开或分享文件
 */
object XTShareFileScan {

    /**
     * Adds the image as a new last page, of the image's size, to the PDF at pdfPath (made when absent).
     */
    fun imageToPDF(imagePath: String, pdfPath: String) {
        val pdf = File(pdfPath)
        // An existing PDF is read fully into memory and reloaded, so each call appends a page
        // after those already saved.
        val document = if (pdf.exists()) PDDocument.load(pdf.readBytes()) else PDDocument()
        document.use {
            val image = PDImageXObject.createFromFile(imagePath, it)
            // The page takes the image's pixel size as PDF points: a 1000×1500 image gives a
            // 1000×1500 page, which the image drawn at the origin fills exactly.
            val page = PDPage(PDRectangle(image.width.toFloat(), image.height.toFloat()))
            it.addPage(page)
            PDPageContentStream(it, page).use { content -> content.drawImage(image, 0f, 0f) }
            // The document is saved over the same file; use closes it even if saving throws.
            it.save(pdf)
        }
    }

    /** Hands the file to another app through the system chooser. */
    fun openPdfByApp(context: Context, file: File) {
        share(context, Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uri(context, file)), file)
    }

    fun openFileByApp(context: Context, file: File) {
        openPdfByApp(context, file)
    }

    fun openFileByApp(context: Context, files: List<File>) {
        val uris = ArrayList(files.map { uri(context, it) })
        // The MIME type is taken from files[0] alone, and an empty list throws at that index.
        share(context, Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris), files[0])
    }

    private fun uri(context: Context, file: File): Uri =
        FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)

    private fun share(context: Context, intent: Intent, file: File) {
        intent.type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension) ?: "*/*"
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(intent, "分享"))
    }
}
