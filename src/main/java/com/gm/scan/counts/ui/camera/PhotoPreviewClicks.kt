package com.gm.scan.counts.ui.camera

/**
 * What PhotoPreviewFileCallback and PhotoPreviewResultListener reach the preview screen through: the
 * screen's recognition click, and for text recognition the count of pages already answered.
 */
class PhotoPreviewUploadClick(val scan: LoadGGInClickListener)

/**
 * An IntArray lets several callbacks share and change one count.
 */
class PhotoPreviewRecognizeClick(val upload: PhotoPreviewUploadClick, val index: IntArray)
