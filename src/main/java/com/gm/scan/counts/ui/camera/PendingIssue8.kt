package com.gm.scan.counts.ui.camera

import androidx.appcompat.app.AppCompatActivity

// Until the scan-flow branch is merged: the two screens that the document detail starts for a result.
// Delete this file at that merge (JSPhotoPreviewActivity.kt and JSCameraNewActivity.kt replace it).
class JSPhotoPreviewActivity : AppCompatActivity()

class JSCameraNewActivity : AppCompatActivity()
