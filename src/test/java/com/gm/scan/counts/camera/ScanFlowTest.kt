package com.gm.scan.counts.camera

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.database.MatrixCursor
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.gm.scan.counts.R
import com.gm.scan.counts.dao.Photo
import com.gm.scan.counts.ui.camera.JSCameraNewActivity
import com.gm.scan.counts.ui.camera.JSPhotoAlbumActivity
import com.gm.scan.counts.ui.camera.JSPhotoPreviewActivity
import com.gm.scan.counts.ui.main.JSMainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** The device's picture index, answering every query with the rows a test gives. */
class Media : ContentProvider() {
    var paths = listOf<String>()
    override fun onCreate() = true
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
        MatrixCursor(arrayOf(MediaStore.MediaColumns.DATA)).apply { paths.forEach { addRow(arrayOf(it)) } }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class ScanFlowTest {
    private lateinit var picture: File

    @Before
    fun setUp() {
        picture = File.createTempFile("page", ".png")
        ImageIO.write(BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB), "png", picture)
        System.setProperty("camera.image", picture.path)
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun idleUntil(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    private fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun preview(pages: Int): JSPhotoPreviewActivity {
        val paths = MutableList(pages) { picture.copyTo(File.createTempFile("page$it", ".png"), true).path }
        val photo = Photo(paths, "文档扫描", "文档扫描1", "", 0, 1L)
        val intent = Intent(RuntimeEnvironment.getApplication(), JSPhotoPreviewActivity::class.java).putExtra("photos", photo)
        return Robolectric.buildActivity(JSPhotoPreviewActivity::class.java, intent).setup().get()
    }

    @Test
    fun documentScanTakesTwoPagesCropsWatermarksAndGoesOnToSave() {
        val main = Robolectric.buildActivity(JSMainActivity::class.java).setup().get()
        click(main, R.id.tv_scan_document)
        val camera = next(main, JSCameraNewActivity::class.java)
        click(camera, R.id.tv_take)
        click(camera, R.id.tv_take)
        assertEquals("完成(2)", camera.findViewById<TextView>(R.id.tv_done).text.toString())
        click(camera, R.id.tv_done)
        val preview = next(camera, JSPhotoPreviewActivity::class.java)
        val taken = preview.photos!!.paths!!.toList()
        assertEquals(2, taken.size)

        click(preview, R.id.tv_corp_photo)
        click(preview, R.id.iv_corp_complate)
        assertNotEquals(taken[0], preview.photos!!.paths!![0])
        assertEquals(taken[1], preview.photos!!.paths!![1])

        click(preview, R.id.tv_wate_matermark)
        val edit = ShadowDialog.getLatestDialog()
        edit.findViewById<EditText>(R.id.tv_content).setText("仅供办理使用")
        edit.findViewById<View>(R.id.tv_confirm).performClick()
        idleUntil { preview.marketPhotos?.paths?.zip(preview.photos!!.paths!!)?.all { (m, p) -> m != p } == true }
        val marked = preview.marketPhotos!!.paths!!.toList()
        assertTrue(marked.all { File(it).length() > 0 })

        click(preview, R.id.ly_complte)
        assertEquals(999, shadowOf(preview).resultCode)
        val result = shadowOf(preview).resultIntent
        assertEquals(marked, result.getParcelableExtra<Photo>("photos")!!.paths)

        shadowOf(camera).receiveResult(shadowOf(camera).peekNextStartedActivityForResult()?.intent ?: Intent(), 999, result)
        val save = shadowOf(camera).nextStartedActivity
        assertEquals("com.gm.scan.counts.ui.home.JSScanSaveActivity", save.component!!.className)
        assertEquals(marked, save.getParcelableExtra<Photo>("photos")!!.paths)
        assertEquals(0, save.getIntExtra("contentType", -1))
        assertTrue(camera.isFinishing)
    }

    @Test
    fun deletingAPageShowsThePageThatTakesItsPlace() {
        val preview = preview(3)
        preview.findViewById<ViewPager2>(R.id.imgs_viewpager).setCurrentItem(1, false)
        click(preview, R.id.iv_delete)
        assertEquals("2/2", preview.findViewById<TextView>(R.id.tv_photo_number).text.toString())
        preview.findViewById<ViewPager2>(R.id.imgs_viewpager).setCurrentItem(1, false)
        click(preview, R.id.iv_delete)
        assertEquals("1/1", preview.findViewById<TextView>(R.id.tv_photo_number).text.toString())
    }

    @Test
    fun albumPicksFromMediaStoreUpToTheCardLimit() {
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        Robolectric.buildContentProvider(Media::class.java).create(MediaStore.AUTHORITY).get().paths =
            List(3) { picture.copyTo(File.createTempFile("album$it", ".jpg"), true).path }
        val intent = Intent(RuntimeEnvironment.getApplication(), JSPhotoAlbumActivity::class.java)
            .putExtra("contentType", 1).putExtra("cardType", "身份证")
        val album = Robolectric.buildActivity(JSPhotoAlbumActivity::class.java, intent).setup().get()
        assertEquals(3, album.paths.size)
        val list = album.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_photo_album)
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        repeat(3) { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.iv_choose_state).performClick() }
        assertEquals("最多支持选择2张", ShadowToast.getTextOfLatestToast())
        assertEquals("已选择图片2张", album.findViewById<TextView>(R.id.tv_selector_number).text.toString())
        click(album, R.id.tv_next_step)
        assertEquals(701, shadowOf(album).resultCode)
        assertEquals(2, shadowOf(album).resultIntent.getParcelableExtra<Photo>("photos")!!.paths!!.size)
    }
}
