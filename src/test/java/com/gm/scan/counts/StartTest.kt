/*
 * Checks the splash screen's consent dialog against a local AppServer that starts before each test
 * and stops after it. The first test agrees, expects the consent flag to be stored and the main
 * screen to open, then launches again and expects no dialog. The second cancels and expects the
 * splash screen to finish with consent unset. The third follows the agreement link into the web
 * screen and waits for its WebView to load a page from the server.
 */
package com.gm.scan.counts

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.WebView
import android.widget.TextView
import com.gm.scan.counts.config.JSAppConfig
import com.gm.scan.counts.ui.main.JSMainActivity
import com.gm.scan.counts.ui.splash.JSSplashActivity
import com.gm.scan.counts.ui.web.JSZsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.AppServer

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private lateinit var server: AppServer

    @Before
    fun setUp() {
        server = AppServer.start()
    }

    @After
    fun tearDown() {
        server.stop()
        // Koin keeps a global context for the whole JVM, so it is stopped here for the next test's
        // application to start it again.
        stopKoin()
    }

    @Test
    fun firstStartAsksConsentAndAgreeingOpensTheMainScreenForGood() {
        val splash = Robolectric.buildActivity(JSSplashActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("欢迎使用文档扫描", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
        dialog.findViewById<TextView>(R.id.tv_agree).performClick()
        assertTrue(JSAppConfig.isAgree())
        // Agreeing goes straight on: the splash screen's next started activity must be the main
        // screen.
        assertEquals(JSMainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)

        // Forgets the dialogs shown so far, so the null check below proves the second launch
        // showed none.
        ShadowDialog.reset()
        val again = Robolectric.buildActivity(JSSplashActivity::class.java).setup().get()
        assertEquals(null, ShadowDialog.getLatestDialog())
        assertEquals(JSMainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    @Test
    fun cancellingConsentClosesTheApp() {
        val splash = Robolectric.buildActivity(JSSplashActivity::class.java).setup().get()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_cancel).performClick()
        assertTrue(splash.isFinishing)
        assertFalse(JSAppConfig.isAgree())
    }

    @Test
    fun agreementLinkShowsThePageTheServerNames() {
        val splash = Robolectric.buildActivity(JSSplashActivity::class.java).setup().get()
        val text = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_agreement)
        // Collects the clickable spans of the agreement text; the first span is the one clicked.
        val spans = (text.text as Spanned).getSpans(0, text.text.length, ClickableSpan::class.java)
        spans[0].onClick(text)
        val intent = shadowOf(splash).nextStartedActivity
        // Robolectric only records the started intent, so the web screen is built from it by hand.
        val web = Robolectric.buildActivity(JSZsActivity::class.java, intent).setup().get()
        assertEquals("隐私政策", web.findViewById<TextView>(R.id.tv_title).text.toString())
        val view = shadowOf(web.findViewById<WebView>(R.id.wv_web))
        // Polls at most 100 times, 50 ms apart, about 5 s in all, idling the main looper between
        // sleeps; once a URL is recorded the remaining rounds do nothing.
        repeat(100) {
            if (view.lastLoadedUrl == null) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        // The loaded page must be the test server's base URL plus this path.
        assertEquals(server.url + "/pages/privacy_agreement.html", view.lastLoadedUrl)
    }
}
