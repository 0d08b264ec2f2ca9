// Stand-in for the Baidu OCR UI's CropView (not served): shows a picture fitted to the view and
// cuts out the part under a rectangle given in view coordinates.
package com.baidu.ocr.ui.crop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class CropView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var bitmap: Bitmap? = null

    fun setFilePath(path: String?) {
        bitmap = path?.let { BitmapFactory.decodeFile(it) }
        invalidate()
    }

    /** Where the picture is drawn: fitted into the view and centred. */
    private fun shown(b: Bitmap): RectF {
        val scale = minOf(width.toFloat() / b.width, height.toFloat() / b.height)
        val left = (width - b.width * scale) / 2
        val top = (height - b.height * scale) / 2
        return RectF(left, top, left + b.width * scale, top + b.height * scale)
    }

    fun crop(frame: Rect): Bitmap? {
        val b = bitmap ?: return null
        val shown = shown(b)
        val scale = shown.width() / b.width
        val left = ((frame.left - shown.left) / scale).toInt().coerceIn(0, b.width - 1)
        val top = ((frame.top - shown.top) / scale).toInt().coerceIn(0, b.height - 1)
        val right = ((frame.right - shown.left) / scale).toInt().coerceIn(left + 1, b.width)
        val bottom = ((frame.bottom - shown.top) / scale).toInt().coerceIn(top + 1, b.height)
        return Bitmap.createBitmap(b, left, top, right - left, bottom - top)
    }

    override fun onDraw(canvas: Canvas) {
        bitmap?.let { canvas.drawBitmap(it, null, shown(it), null) }
    }
}
