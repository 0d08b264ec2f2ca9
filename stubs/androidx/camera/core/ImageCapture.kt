// Stand-in for CameraX core's ImageCapture (not served; the camera is a device): a picture is the
// image file that the system property camera.image names, written to the asked file.
package androidx.camera.core

import java.io.File
import java.util.concurrent.Executor

class ImageCapture private constructor(private var flashMode: Int) {
    private var targetRotation = 0

    fun setFlashMode(flashMode: Int) {
        this.flashMode = flashMode
    }

    fun setTargetRotation(rotation: Int) {
        targetRotation = rotation
    }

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
        private var flashMode = FLASH_MODE_OFF
        fun setFlashMode(flashMode: Int) = apply { this.flashMode = flashMode }
        fun build() = ImageCapture(flashMode)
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
        const val FLASH_MODE_AUTO = 0
        const val FLASH_MODE_ON = 1
        const val FLASH_MODE_OFF = 2
    }
}

class ImageCaptureException(cause: Throwable) : Exception(cause)

internal object CameraImage {
    fun file() = File(System.getProperty("camera.image") ?: error("no camera.image set"))
}
