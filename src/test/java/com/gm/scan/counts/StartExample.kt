/*
 * Starts the local AppServer, builds the launcher activity through its whole lifecycle and drains
 * the main looper so posted work has run. The screen dumped is the window of the latest dialog
 * when one was shown, otherwise the activity's own window, so a dialog on top is what gets printed
 * and pictured. Native graphics mode makes the drawn bitmap hold real pixels.
 */
package com.gm.scan.counts

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gm.scan.counts.ui.splash.JSSplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import server.AppServer
import java.io.File

/**
 * The host's part of a start: builds the launcher activity, lets it run, prints the text on the
 * screen and writes a picture of it to target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartExample {
    @Test
    fun start() {
        AppServer.start()
        val activity = Robolectric.buildActivity(JSSplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The safe calls turn "no dialog shown" into null, which falls back to the activity's
        // decor view.
        val screen = ShadowDialog.getLatestDialog()?.window?.decorView ?: activity.window.decorView
        printTexts(screen)
        // The bitmap takes the view's laid-out size; a zero width or height would make
        // createBitmap throw.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun printTexts(view: View) {
        // Views that are not VISIBLE are skipped with their whole subtree, so hidden text never
        // prints; the walk goes depth-first in child order.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) println(view.text)
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
