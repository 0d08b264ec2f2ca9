// Stand-in for the Baidu OCR UI's FrameOverlayView (not served): a crop frame drawn over the
// picture, a tenth of the view in from each side at first; dragging moves the nearest corner.
package com.baidu.ocr.ui.crop

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class FrameOverlayView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    val frameRect = Rect()
    private val paint = Paint().apply { color = Color.WHITE; style = Paint.Style.STROKE; strokeWidth = 4f }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        frameRect.set(w / 10, h / 10, w - w / 10, h - h / 10)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x.toInt().coerceIn(0, width)
        val y = event.y.toInt().coerceIn(0, height)
        if (x < frameRect.centerX()) frameRect.left = x else frameRect.right = x
        if (y < frameRect.centerY()) frameRect.top = y else frameRect.bottom = y
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(frameRect, paint)
    }
}
