// Placeholder for the document detail screen src/main/java/com/gm/scan/counts/ui/home/JSScanComplateActivity.kt,
// which issue 7 brings into the build: delete this file then. Until then the Documents tab can name it.
package com.gm.scan.counts.ui.home

import androidx.appcompat.app.AppCompatActivity

class JSScanComplateActivity : AppCompatActivity()
