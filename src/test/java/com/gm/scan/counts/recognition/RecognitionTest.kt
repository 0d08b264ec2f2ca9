/*
 * Runs the scan and recognition flows end to end with native graphics, so real bitmaps are drawn,
 * encoded and decoded. scan() starts from a main-screen entry and sets the camera.image property
 * to each picture's path before each take, then opens the preview. A local AppServer answers token
 * and recognition requests for the keys set as system properties; setting server.sk to another
 * value makes it refuse the token. Outcomes are read from dialogs, toasts, result codes and the
 * records that stored() returns.
 */
package com.gm.scan.counts.recognition

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.gm.scan.counts.R
import com.gm.scan.counts.click
import com.gm.scan.counts.idleUntil
import com.gm.scan.counts.next
import com.gm.scan.counts.stored
import com.gm.scan.counts.camera.Media
import com.gm.scan.counts.config.JSAppConfig
import com.gm.scan.counts.dao.Photo
import com.gm.scan.counts.dao.restartStore
import com.gm.scan.counts.dialog.EditContentDialogJS
import com.gm.scan.counts.ui.camera.JSCameraNewActivity
import com.gm.scan.counts.ui.camera.JSPhotoAlbumActivity
import com.gm.scan.counts.ui.camera.JSPhotoPreviewActivity
import com.gm.scan.counts.ui.camera.JSPhotoResultActivity
import com.gm.scan.counts.ui.home.JSTensileActivity
import com.gm.scan.counts.ui.main.JSMainActivity
import com.gm.scan.counts.ui.zsscan.OcrUtilSup
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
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
        restartStore()
        // The keys are set before the server starts; tests that change server.sk make these no
        // longer match.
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
        // The token answer may come on another thread; poll waits up to 20 seconds, and a timeout
        // makes the !! throw.
        val got = LinkedBlockingQueue<List<Any?>>()
        // Holds the InitListener's answer so it can be paired with the token when the
        // TokenListener fires.
        var ok: Boolean? = null
        OcrUtilSup.initOcr(context, object : OcrUtilSup.InitListener {
            override fun onResult(result: Boolean?) { ok = result }
        }, object : OcrUtilSup.TokenListener {
            override fun onResult(token: String?) { got.add(listOf(ok, token)) }
        })
        return got.poll(20, TimeUnit.SECONDS)!!
    }

    /** A picture file of the given size, with the text printed on it. */
    private fun picture(text: String, width: Int = 700, height: Int = 160): File {
        val page = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        Canvas(page).apply {
            drawColor(Color.WHITE)
            // At size 64 the baseline at 105 keeps the text inside the default 160-pixel height.
            drawText(text, 30f, 105f, Paint().apply { textSize = 64f; isAntiAlias = true })
        }
        return File.createTempFile("page", ".png").apply { outputStream().use { page.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }

    /** From the main screen's scan entry: the camera takes each picture once, then the preview. */
    private fun scan(entry: Int, vararg pictures: File): JSPhotoPreviewActivity {
        // Set before the main activity starts so the camera has a picture from the first take.
        System.setProperty("camera.image", pictures[0].path)
        val main = Robolectric.buildActivity(JSMainActivity::class.java).setup().get()
        click(main, entry)
        val camera = next(main, JSCameraNewActivity::class.java)
        pictures.forEach { System.setProperty("camera.image", it.path); click(camera, R.id.tv_take) }
        click(camera, R.id.tv_done)
        return next(camera, JSPhotoPreviewActivity::class.java)
    }

    @Test
    fun textRecognitionShowsTheWordsOfEachPageAndSaves() {
        val preview = scan(R.id.tv_scan_text, picture("HELLO SCAN 2024"), picture("SECOND PAGE 42"))
        val dialog = recognise(preview)
        val text = { dialog.findViewById<TextView>(R.id.tv_content).text.toString() }
        val first = text()
        dialog.findViewById<View>(R.id.tv_next).performClick()
        // Compared as a set, so either page may be shown first; each recognised line ends in a
        // space and a newline.
        assertEquals(setOf("HELLO SCAN 2024 \n", "SECOND PAGE 42 \n"), setOf(first, text()))
        // Moving in the dialog moves the preview's pager to the same page.
        assertEquals(1, preview.findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem)
        dialog.findViewById<View>(R.id.tv_previous).performClick()
        assertEquals(first, text())

        dialog.findViewById<View>(R.id.tv_sure).performClick()
        idleUntil { preview.isFinishing }
        // Saving finishes the preview with result code 999 and stores one record of type 9 whose
        // images are the preview's paths as JSON.
        assertEquals(999, shadowOf(preview).resultCode)
        val saved = stored().single()
        assertEquals(9, saved.type)
        assertEquals(Gson().toJson(preview.photos!!.paths), saved.images)
    }

    /** 立即提取, then the recognised-text dialog's view once every page is answered. */
    private fun recognise(preview: JSPhotoPreviewActivity): View {
        click(preview, R.id.tv_immediate_verification)
        var dialog: View? = null
        // The fragment is looked up by tag on each poll; its view exists only once the dialog has
        // created it.
        idleUntil { dialog = preview.supportFragmentManager.findFragmentByTag("IdentifyTextDialogJS")?.view; dialog != null }
        return dialog!!
    }

    @Test
    fun recognisingAgainAfterADeleteShowsTheRemainingPageOnly() {
        val preview = scan(R.id.tv_scan_text, picture("HELLO SCAN 2024"), picture("SECOND PAGE 42"))
        recognise(preview)
        (preview.supportFragmentManager.findFragmentByTag("IdentifyTextDialogJS") as DialogFragment).dismiss()
        preview.findViewById<ViewPager2>(R.id.imgs_viewpager).setCurrentItem(0, false)
        click(preview, R.id.iv_delete)
        Thread.sleep(2000) // the button lets one click through in two seconds
        val dialog = recognise(preview)
        val text = { dialog.findViewById<TextView>(R.id.tv_content).text.toString() }
        // Only the second page remains, so the dialog shows it and next cannot move past it.
        assertEquals("SECOND PAGE 42 \n", text())
        dialog.findViewById<View>(R.id.tv_next).performClick()
        assertEquals("SECOND PAGE 42 \n", text())
    }

    @Test
    fun certificateAndLandmarkShowTheServiceAnswerAndSaveARecord() {
        // A large photo goes as Luban compressed it: halved.
        val random = java.util.Random(1)
        // Random(1) gives the same noisy pixels every run, and noise keeps the PNG large.
        val large = Bitmap.createBitmap(IntArray(1400 * 200) { random.nextInt() }, 1400, 200, Bitmap.Config.ARGB_8888)
        val photo = File.createTempFile("large", ".png").apply { outputStream().use { large.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        // 700x100 is half of 1400x200, as the line the service answers shows.
        for ((entry, line) in listOf(R.id.tv_scan_car to "车辆型号：700x100\n", R.id.tv_scan_landmark to "地标名称：700x100\n")) {
            val preview = scan(entry, photo)
            click(preview, R.id.ly_complte)
            idleUntil { shadowOf(preview).peekNextStartedActivity() != null }
            val result = next(preview, JSPhotoResultActivity::class.java)
            assertEquals(line, result.findViewById<TextView>(R.id.tv_photo_result_message).text.toString())
            click(result, R.id.tv_right)
            assertEquals(778, shadowOf(result).resultCode)
            // Robolectric does not pass the result back by itself, so it is handed to the preview
            // here.
            shadowOf(preview).receiveResult(result.intent, 778, null)
            // The record is found by the preview's own content type, which differs between the two
            // entries.
            idleUntil { stored().any { it.type == preview.contentType } }
            assertEquals(999, shadowOf(preview).resultCode)
        }
    }

    @Test
    fun aRefusedTokenClosesTheProgressAndSaysSo() {
        server.sk = "other-sk"
        for ((entry, button) in listOf(R.id.tv_scan_text to R.id.tv_immediate_verification, R.id.tv_scan_car to R.id.ly_complte)) {
            // Text recognition starts from tv_immediate_verification, certificate recognition from
            // ly_complte; both must close the progress dialog and toast 识别失败.
            val preview = scan(entry, picture("HELLO", 300, 400))
            click(preview, button)
            idleUntil { preview.dialog?.isAdded == false }
            assertEquals("识别失败", ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun stretchRestoreSavesShowsAndRenamesTheReturnedPicture() {
        val app = RuntimeEnvironment.getApplication()
        // Granted so the album can read the one picture the Media provider lists.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        Robolectric.buildContentProvider(Media::class.java).create(MediaStore.AUTHORITY).get().paths = listOf(picture("", 320, 240).path)
        val main = Robolectric.buildActivity(JSMainActivity::class.java).setup().get()
        click(main, R.id.tv_scan_tensile)
        val album = next(main, JSPhotoAlbumActivity::class.java)
        // measure(0, 0) and a 1000x1000 layout let the list bind its first view holder.
        val list = album.findViewById<RecyclerView>(R.id.rv_photo_album).apply { measure(0, 0); layout(0, 0, 1000, 1000) }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_choose_state).performClick()
        click(album, R.id.tv_next_step)
        // The album finishes with result 701, which is forwarded to the main activity so it opens
        // JSTensileActivity.
        idleUntil { shadowOf(album).resultCode == 701 }
        shadowOf(main).receiveResult(Intent(app, JSPhotoAlbumActivity::class.java), 701, shadowOf(album).resultIntent)
        val tensile = next(main, JSTensileActivity::class.java)

        click(tensile, R.id.tv_right)
        // The right button reads 重命名 once the restore is done.
        idleUntil { tensile.findViewById<TextView>(R.id.tv_right).text == "重命名" }
        val saved = stored().single()
        assertEquals(5, saved.type)
        val restored = BitmapFactory.decodeFile(Gson().fromJson(saved.images, Array<String>::class.java).single())
        // The restored picture is stored as a type 5 record with one image, the same 320x240 size
        // as the source.
        assertEquals(listOf(320, 240), listOf(restored.width, restored.height))
        idleUntil { tensile.findViewById<ImageView>(R.id.iv_tensile_content).drawable != null }

        // The button lets one click through in two seconds.
        idleUntil { click(tensile, R.id.tv_right); ShadowDialog.getLatestDialog() is EditContentDialogJS }
        val edit = ShadowDialog.getLatestDialog()
        edit.findViewById<EditText>(R.id.tv_content).setText("修复后")
        edit.findViewById<View>(R.id.tv_confirm).performClick()
        idleUntil { tensile.findViewById<TextView>(R.id.tv_title).text == "修复后" }
        assertEquals("修复后", stored().single().title)
    }

    /** 下一步 on a picture that is not restored: the progress closes and the failure tip shows. */
    private fun restoreFails(path: String) {
        // Builds the Photo directly and opens JSTensileActivity without the album.
        val photo = Photo(mutableListOf(path), "拉伸图像恢复", "拉伸", "", 0, 1L)
        val tensile = Robolectric.buildActivity(JSTensileActivity::class.java, Intent(context, JSTensileActivity::class.java).putExtra("photos", photo)).setup().get()
        click(tensile, R.id.tv_right)
        idleUntil { tensile.commonTipDialogJS?.isShowing == true }
        // On failure the progress dialog is removed before the tip shows.
        assertFalse(tensile.progressDialog!!.isAdded)
    }

    @Test
    fun stretchRestoreOfAPictureThatDoesNotCompressOrWithoutATokenShowsTheFailureTip() {
        // The first file holds 200,000 zero bytes and no image; the second is a real picture, but
        // the token is refused.
        restoreFails(File.createTempFile("page", ".png").apply { writeBytes(ByteArray(200_000)) }.path)
        server.sk = "other-sk"
        restoreFails(picture("", 320, 240).path)
    }

    @Test
    fun wrongKeyOrNoNetworkGivesFalseAndAnEmptyToken() {
        server.sk = "other-sk"
        // A refused key gives false from init and an empty token, sets no gotTOKEN and shows no
        // toast.
        assertEquals(listOf(false, ""), initOcr())
        assertFalse(JSAppConfig.gotTOKEN)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ShadowToast.getTextOfLatestToast())

        server.stop()
        // The network error's toast no longer blocks the callbacks after it.
        assertEquals(listOf(false, ""), initOcr())
        shadowOf(Looper.getMainLooper()).idle()
        // With the server stopped the same answers come back, and the network toast shows.
        assertEquals("请检查网络是否连接!", ShadowToast.getTextOfLatestToast())
    }
}
