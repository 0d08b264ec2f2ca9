package com.gm.scan.counts.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The camera's grid overlay: two lines across and two down, splitting the frame into thirds.
 */
class GridView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint().apply { color = Color.WHITE; strokeWidth = 2f }

    override fun onDraw(canvas: Canvas) {
        for (i in 1..2) {
            // The lines sit at a third and two thirds, so a 900-pixel-wide view gets them at x 300
            // and 600.
            canvas.drawLine(width * i / 3f, 0f, width * i / 3f, height.toFloat(), paint)
            canvas.drawLine(0f, height * i / 3f, width.toFloat(), height * i / 3f, paint)
        }
    }
}
