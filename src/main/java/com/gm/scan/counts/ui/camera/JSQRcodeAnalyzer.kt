/*
 * Decodes QR codes from CameraX frames: the luminance plane of each YUV_420_888 frame is copied,
 * with row padding stripped, into a reused array, and the frame is closed before the copy is
 * binarized and read by ZXing. Frames in other formats are logged, closed and skipped.
 * resultHandler gets the QR text, or the exception's message when decoding fails.
 */
package com.gm.scan.counts.ui.camera

import android.graphics.ImageFormat
import android.util.Log
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.HybridBinarizer
import kotlin.math.min

/**
 * 二维码解析器
 */
class JSQRcodeAnalyzer(private val resultHandler: (String?) -> Unit) :
    ImageAnalysis.Analyzer {

    /**
     * Reused across frames and reallocated only when the plane's byte count changes, so each
     * returned array is overwritten by the next frame.
     */
    private var mYBuffer = ByteArray(0)

    /**
     * Restricting hints to QR_CODE keeps the reader from trying other formats; decodeWithState
     * reads with these hints, where decode would clear them.
     */
    private val reader = MultiFormatReader().apply {
        val map = mutableMapOf(DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.QR_CODE))
        setHints(map)
    }

    private fun toYBuffer(image: ImageProxy): ByteArray {
        val yPlane = image.planes[0]
        val yBuffer = yPlane.buffer
        yBuffer.rewind()
        val numSrcBytes = yBuffer.remaining()
        // Sized from the plane's remaining bytes, not width*height, so with row padding the array
        // is larger and only its first width*height bytes are filled.
        if (mYBuffer.size != numSrcBytes) {
            Log.w(
                "BarcodeAnalyzer",
                "swap buffer since size ${mYBuffer.size} != $numSrcBytes"
            )
            mYBuffer = ByteArray(numSrcBytes)
        }
        var dstOffset = 0
        for (i in 0 until image.height) {
            yBuffer.get(mYBuffer, dstOffset, image.width)
            dstOffset += image.width
            // Skip padding
            val position =
                yBuffer.position() - image.width + yPlane.rowStride
            // Skips the row's padding: with width 640 and rowStride 704, the position after the
            // copy is 640, so 640-640+704=704 is the next row's start. On the last row the target
            // can pass the end, so it is clamped to the byte count, where position() would
            // otherwise throw.
            yBuffer.position(min(numSrcBytes, position))
        }
        return mYBuffer
    }

    override fun analyze(image: ImageProxy) {
        if (ImageFormat.YUV_420_888 != image.format) {
            Log.e(
                "BarcodeAnalyzer",
                "expect YUV_420_888, now = " + image.format
            )
            image.close()
            return
        }
        val height = image.height
        val width = image.width
        val source = PlanarYUVLuminanceSource(
            toYBuffer(image), // 左上角为原点的图像灰度矩阵,Y = 0.299R + 0.587G + 0.114B
            width, height, // 原始图像的宽高(必须为原始图像的宽高,否则无法识别)
            0, // 识别区域左上角横坐标
            0, // 识别区域左上角纵坐标
            width, // 识别区域宽度
            height, // 识别区域高度
            false // 是否水平翻转
        )
        image.close()
        val bitmap = BinaryBitmap(HybridBinarizer(source))
        try {
            val result = reader.decodeWithState(bitmap)
            resultHandler.invoke(result.text)
        } catch (e: Exception) {
            resultHandler.invoke(e.message)
        }
    }
}
