package com.gm.scan.counts.ui.camera

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy

object CameraImageAnalyzer : ImageAnalysis.Analyzer {
    /**
     * Reads the frame's metadata only; the pixel data is never accessed here. The frame is then
     * closed so the camera can deliver the next one.
     */
    override fun analyze(image: ImageProxy) {
        val imageInfo = image.imageInfo
        imageInfo.rotationDegrees
        image.close()
    }
}
