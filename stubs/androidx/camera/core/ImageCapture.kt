// Stand-in for CameraX core's ImageCapture (not served; the camera is a device): a picture is the
// image file that the system property camera.image names, written to the asked file.
package androidx.camera.core

import java.io.File
import java.util.concurrent.Executor

class ImageCapture private constructor() {
    // The picture file has no flash to fire and no rotation to apply.
    fun setFlashMode(@Suppress("UNUSED_PARAMETER") flashMode: Int) {}

    fun setTargetRotation(@Suppress("UNUSED_PARAMETER") rotation: Int) {}

    fun takePicture(options: OutputFileOptions, executor: Executor, callback: OnImageSavedCallback) {
        executor.execute {
            try {
                CameraImage.file().copyTo(options.file, true)
                callback.onImageSaved(OutputFileResults())
            } catch (e: Exception) {
                callback.onError(ImageCaptureException(e))
            }
        }
    }

    class Builder {
        /**
         * Ignores the mode, unlike CameraX, whose builder sets the capture's flash mode.
         */
        fun setFlashMode(@Suppress("UNUSED_PARAMETER") flashMode: Int) = this
        fun build() = ImageCapture()
    }

    class OutputFileOptions(val file: File) {
        class Builder(private val file: File) {
            fun build() = OutputFileOptions(file)
        }
    }

    class OutputFileResults

    interface OnImageSavedCallback {
        fun onImageSaved(outputFileResults: OutputFileResults)
        fun onError(exception: ImageCaptureException)
    }

    companion object {
        const val FLASH_MODE_ON = 1
        const val FLASH_MODE_OFF = 2
    }
}

class ImageCaptureException(cause: Throwable) : Exception(cause)

internal object CameraImage {
    fun file() = File(System.getProperty("camera.image") ?: error("no camera.image set"))
}
