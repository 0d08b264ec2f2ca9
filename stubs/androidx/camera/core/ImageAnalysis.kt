// Stand-in for CameraX core's ImageAnalysis (not served; the camera is a device): setting an
// analyzer hands it one frame, the luminance of the image file that the system property
// camera.image names, as a YUV_420_888 image.
package androidx.camera.core

import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.ImageFormat
import java.nio.ByteBuffer
import java.util.concurrent.Executor

class ImageAnalysis private constructor() {
    fun setAnalyzer(executor: Executor, analyzer: Analyzer) {
        val bitmap = BitmapFactory.decodeFile(CameraImage.file().path) ?: return
        val luminance = ByteArray(bitmap.width * bitmap.height)
        for (y in 0 until bitmap.height) for (x in 0 until bitmap.width) {
            val c = bitmap.getPixel(x, y)
            luminance[y * bitmap.width + x] =
                ((Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000).toByte()
        }
        // One frame and one plane only; CameraX sends frames until the analyzer is cleared.
        executor.execute { analyzer.analyze(ImageProxy(bitmap.width, bitmap.height, luminance)) }
    }

    class Builder {
        fun build() = ImageAnalysis()
    }

    fun interface Analyzer {
        fun analyze(image: ImageProxy)
    }
}

class ImageProxy internal constructor(val width: Int, val height: Int, luminance: ByteArray) {
    val format = ImageFormat.YUV_420_888
    val imageInfo = ImageInfo()
    val planes = arrayOf(PlaneProxy(ByteBuffer.wrap(luminance), width))

    fun close() {}

    class PlaneProxy(val buffer: ByteBuffer, val rowStride: Int)
}

class ImageInfo {
    val rotationDegrees = 0
}
