package com.gm.scan.counts.recognition

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import com.gm.scan.counts.bean.DocAnalysisBean
import com.gm.scan.counts.config.JSAppConfig
import com.gm.scan.counts.ui.zsscan.OcrUtilSup
import com.gm.scan.counts.ui.zsscan.XTRecognizeService
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import server.AppServer
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RecognitionTest {
    private lateinit var server: AppServer
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        System.setProperty("baidu.ak", "test-ak")
        System.setProperty("baidu.sk", "test-sk")
        server = AppServer.start()
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    /** initOcr's two answers: the InitListener's, then the TokenListener's. */
    private fun initOcr(): List<Any?> {
        val got = LinkedBlockingQueue<List<Any?>>()
        var ok: Boolean? = null
        OcrUtilSup.initOcr(context, object : OcrUtilSup.InitListener {
            override fun onResult(result: Boolean?) { ok = result }
        }, object : OcrUtilSup.TokenListener {
            override fun onResult(token: String?) { got.add(listOf(ok, token)) }
        })
        return got.poll(20, TimeUnit.SECONDS)!!
    }

    @Test
    fun tokenThenPrintedTextIsRead() {
        val (ok, token) = initOcr()
        assertEquals(true, ok)
        assertTrue((token as String).isNotEmpty())
        val page = Bitmap.createBitmap(700, 160, Bitmap.Config.ARGB_8888)
        Canvas(page).apply {
            drawColor(Color.WHITE)
            drawText("HELLO SCAN 2024", 30f, 105f, Paint().apply { textSize = 64f; isAntiAlias = true })
        }
        val file = File(context.cacheDir, "page.png").apply { outputStream().use { page.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        val answer = LinkedBlockingQueue<String>()
        XTRecognizeService.recExampleDoc(context, file.path, object : XTRecognizeService.ServiceListener {
            override fun onResult(result: String?) { answer.add(result) }
        })
        val bean = Gson().fromJson(answer.poll(60, TimeUnit.SECONDS), DocAnalysisBean::class.java)
        assertEquals("HELLO SCAN 2024", bean.results!![0].words!!.word)
    }

    @Test
    fun wrongKeyOrNoNetworkGivesFalseAndAnEmptyToken() {
        server.sk = "other-sk"
        assertEquals(listOf(false, ""), initOcr())
        assertFalse(JSAppConfig.gotTOKEN)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ShadowToast.getTextOfLatestToast())

        server.stop()
        // The network error's toast no longer blocks the callbacks after it.
        assertEquals(listOf(false, ""), initOcr())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("请检查网络是否连接!", ShadowToast.getTextOfLatestToast())
    }
}
