/*
 * Drives the scanning screens end to end under Robolectric: camera, photo preview with crop,
 * watermark, delete and export, the save screen with its folder picker, sharing and gallery
 * saving, the photo album, and QR detection in the camera frame. Before each test a blank 300 by
 * 400 PNG is written and its path is put in the camera.image system property, and the tests take
 * that picture as the one the camera returns. The document store is reopened before each test and
 * Koin is stopped after it. Media is a content provider that a test registers under the MediaStore
 * authority to feed the album fixed rows. The helpers build screens from intents, lay lists out so
 * their rows exist, and idle the main looper after every click.
 */
package com.gm.scan.counts.camera

import android.Manifest
import android.content.ClipboardManager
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
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.gm.scan.counts.R
import com.gm.scan.counts.click
import com.gm.scan.counts.idleUntil
import com.gm.scan.counts.next
import com.gm.scan.counts.stored
import com.gm.scan.counts.dao.AppDatabase
import com.gm.scan.counts.dao.FileDaoBean
import com.gm.scan.counts.dao.Photo
import com.gm.scan.counts.dao.restartStore
import com.gm.scan.counts.ui.camera.JSCameraNewActivity
import com.gm.scan.counts.ui.camera.JSPhotoAlbumActivity
import com.gm.scan.counts.ui.camera.JSPhotoPreviewActivity
import com.gm.scan.counts.ui.home.JSScanComplateActivity
import com.gm.scan.counts.ui.home.JSScanSaveActivity
import com.gm.scan.counts.ui.main.JSMainActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** The device's picture index, answering every query with the rows a test gives. */
class Media : ContentProvider() {
    /**
     * Each path becomes one row of the DATA column in every query's answer, in list order.
     */
    var paths = listOf<String>()
    /**
     * The last cursor handed out, kept so a test can check that the caller closed it.
     */
    var cursor: Cursor? = null
    override fun onCreate() = true
    /**
     * The uri, projection, selection, arguments and sort order are all ignored; each query gets a
     * new one-column cursor.
     */
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
        MatrixCursor(arrayOf(MediaStore.MediaColumns.DATA)).apply { paths.forEach { addRow(arrayOf(it)) }; cursor = this }
    override fun getType(uri: Uri): String? = null
    /**
     * Writes change nothing: insert returns no uri, and delete and update report zero rows.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class ScanFlowTest {
    private lateinit var picture: File

    @Before
    fun setUp() {
        // A new temp file for each test, so a test that redraws the picture leaves the others
        // unaffected.
        picture = File.createTempFile("page", ".png")
        ImageIO.write(BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB), "png", picture)
        // Every camera shot in these tests yields this file.
        System.setProperty("camera.image", picture.path)
        // Closes and drops the database instance so this test's application opens its store again.
        restartStore()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun tap(view: View) {
        view.performClick()
        // Runs the work the click posted to the main looper before the test reads the result.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun preview(pages: Int): JSPhotoPreviewActivity {
        // Each page is its own copy with a unique temp name, so editing one page's file leaves the
        // others unchanged.
        val paths = MutableList(pages) { picture.copyTo(File.createTempFile("page$it", ".png"), true).path }
        // As in ScanComplateTest.open, the fifth and sixth arguments are the level (0) and the
        // creation time.
        val photo = Photo(paths, "文档扫描", "文档扫描1", "", 0, 1L)
        val intent = Intent(RuntimeEnvironment.getApplication(), JSPhotoPreviewActivity::class.java).putExtra("photos", photo)
        return Robolectric.buildActivity(JSPhotoPreviewActivity::class.java, intent).setup().get()
    }

    /** Lays the list out and taps its row at the given place. */
    private fun tapRow(list: RecyclerView, index: Int) {
        // A RecyclerView only makes view holders after layout, so it is measured exactly to 1080
        // by 1920 and laid out first; the non-null assertion fails the test when the row has no
        // holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        tap(list.findViewHolderForAdapterPosition(index)!!.itemView)
    }

    /** Opens the folder dialog of the save screen, walks into the folders at these places and saves there. */
    private fun chooseFolder(save: JSScanSaveActivity, vararg places: Int) {
        click(save, R.id.tv_save_index)
        // The folder dialog is found by its fragment tag; requireView throws if the fragment has
        // no view yet.
        val view = save.supportFragmentManager.findFragmentByTag("fileButtomDialog")!!.requireView()
        val list = view.findViewById<RecyclerView>(R.id.rv_folder)
        // The folders load in the background, so taps wait until the adapter has rows.
        idleUntil { list.adapter!!.itemCount > 0 }
        // Each place taps one row and goes one level deeper: 0 and then 0 opens the first folder
        // and then its first entry.
        places.forEach { tapRow(list, it) }
        tap(view.findViewById(R.id.tv_sure))
    }

    @Test
    fun documentScanTakesTwoPagesCropsWatermarksAndIsSavedIntoANewFolder() {
        val main = Robolectric.buildActivity(JSMainActivity::class.java).setup().get()
        // Creates a folder through the add dialog of the main screen, then waits until the store
        // holds a folder row before the scan starts.
        click(main, R.id.iv_add_fold)
        ShadowDialog.getLatestDialog().apply { findViewById<EditText>(R.id.tv_content).setText("新建") }.findViewById<View>(R.id.tv_confirm).performClick()
        idleUntil { stored().any { it.isFolder } }
        click(main, R.id.tv_scan_document)
        val camera = next(main, JSCameraNewActivity::class.java)
        // Two shots; the done button must then show a count of 2.
        click(camera, R.id.tv_take)
        click(camera, R.id.tv_take)
        assertEquals("完成(2)", camera.findViewById<TextView>(R.id.tv_done).text.toString())
        click(camera, R.id.tv_done)
        val preview = next(camera, JSPhotoPreviewActivity::class.java)
        // The paths are copied now because cropping replaces an entry of the preview's own list,
        // as the checks below show.
        val taken = preview.photos!!.paths!!.toList()
        assertEquals(2, taken.size)

        // Cropping acts on the current page only: the first path becomes a new file and the second
        // stays the same.
        click(preview, R.id.tv_corp_photo)
        click(preview, R.id.iv_corp_complate)
        assertNotEquals(taken[0], preview.photos!!.paths!![0])
        assertEquals(taken[1], preview.photos!!.paths!![1])

        click(preview, R.id.tv_wate_matermark)
        val edit = ShadowDialog.getLatestDialog()
        edit.findViewById<EditText>(R.id.tv_content).setText("仅供办理使用")
        edit.findViewById<View>(R.id.tv_confirm).performClick()
        // Watermarking ends in the background; it counts as done when each marked path differs
        // from its source path, pair by pair in order. The safe calls treat a missing marked set
        // as not done yet.
        idleUntil { preview.marketPhotos?.paths?.zip(preview.photos!!.paths!!)?.all { (m, p) -> m != p } == true }
        val marked = preview.marketPhotos!!.paths!!.toList()
        assertTrue(marked.all { File(it).length() > 0 })

        click(preview, R.id.ly_complte)
        // Completing returns result code 999 with the marked pages, not the cropped originals.
        assertEquals(999, shadowOf(preview).resultCode)
        val result = shadowOf(preview).resultIntent
        assertEquals(marked, result.getParcelableExtra<Photo>("photos")!!.paths)

        // Delivers the preview's result to the camera as if the preview had just closed; the
        // request intent falls back to an empty Intent when no start for result was recorded.
        shadowOf(camera).receiveResult(shadowOf(camera).peekNextStartedActivityForResult()?.intent ?: Intent(), 999, result)
        // The camera then passes the marked pages to the save screen with content type 0 and
        // finishes.
        val save = next(camera, JSScanSaveActivity::class.java)
        assertEquals(marked, save.intent.getParcelableExtra<Photo>("photos")!!.paths)
        assertEquals(0, save.intent.getIntExtra("contentType", -1))
        assertTrue(camera.isFinishing)

        // Place 0 is the folder made above, the only row in the fresh store.
        chooseFolder(save, 0)
        assertEquals("新建", save.findViewById<TextView>(R.id.tv_save_index).text.toString())
        click(save, R.id.tv_complate)
        // Saving writes the store in the background; the save screen finishes once it is done.
        idleUntil { save.isFinishing }
        val detail = next(save, JSScanComplateActivity::class.java)
        // The detail screen lists both saved pages.
        assertEquals(2, detail.findViewById<RecyclerView>(R.id.ry_photo).adapter!!.itemCount)

        // A new main screen reads the store again; its document list has to reach exactly one row.
        val documents = Robolectric.buildActivity(JSMainActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.rv_document)
        idleUntil { documents.adapter!!.itemCount == 1 }
        // tapRow also lays the list out, which is what creates the row's holder read below.
        tapRow(documents, 0)
        val document = documents.findViewHolderForAdapterPosition(0)!!.itemView
        // The row's page count reads 2, the two scanned pages.
        assertEquals("2", document.findViewById<TextView>(R.id.tv_image_number).text.toString())
    }

    private fun saveScreen(pages: Int): JSScanSaveActivity {
        // Unlike preview, every page here is the same picture path, so nothing is copied.
        val photo = Photo(MutableList(pages) { picture.path }, "文档扫描", "扫描件", "", 0, 1L)
        val intent = Intent(RuntimeEnvironment.getApplication(), JSScanSaveActivity::class.java).putExtra("photos", photo)
        return Robolectric.buildActivity(JSScanSaveActivity::class.java, intent).setup().get()
    }

    @Test
    fun theSaveScreenSharesAPdfOrTheImagesAndSavesThePagesToTheGallery() {
        // Storage permissions are granted up front, as the gallery save below needs them.
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val save = saveScreen(2)
        // Each share goes through a chooser, which carries the real send intent in EXTRA_INTENT.
        fun shared() = shadowOf(save).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        click(save, R.id.tv_share_pdf)
        assertEquals("application/pdf", shared().type)
        click(save, R.id.tv_share_photo)
        // Sharing images sends one stream per page: two here.
        assertEquals(2, shared().getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.size)
        click(save, R.id.tv_save_album)
        // Reads back the DATA path of each gallery row and turns it into a file size; two sizes
        // equal to the picture's show that both pages were written in full.
        val saved = save.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media.DATA), null, null, null)!!
            .use { c -> List(c.count) { c.moveToPosition(it); File(c.getString(0)).length() } }
        assertEquals(List(2) { picture.length() }, saved)
    }

    @Test
    fun aScanSavedIntoASubfolderJoinsItAndTheFolderKeepsItsFiles() {
        // One top folder whose children, stored as JSON in fileDaoBeans, are a document and a
        // level-1 subfolder; the generated row id is kept for the checks below.
        val children = listOf(FileDaoBean().apply { title = "报告"; images = "[]" }, FileDaoBean().apply { title = "子目录"; isFolder = true; level = 1 })
        val folderId = runBlocking { AppDatabase.getInstance().FileDao().insertFile(FileDaoBean().apply { title = "项目"; isFolder = true; fileDaoBeans = Gson().toJson(children) }) }.toInt()
        val save = saveScreen(1)
        // The same walk runs twice, reopening the dialog each time, and the label must still name
        // the subfolder afterwards.
        chooseFolder(save, 0, 0)
        chooseFolder(save, 0, 0)
        assertEquals("子目录", save.findViewById<TextView>(R.id.tv_save_index).text.toString())
        click(save, R.id.tv_complate)
        idleUntil { save.isFinishing }
        // The detail screen gets the top folder's id and level 2 for a scan inside the subfolder.
        val detail = shadowOf(save).nextStartedActivity
        assertEquals(folderId, detail.getIntExtra("id", 0))
        assertEquals(2, detail.getParcelableExtra<Photo>("photos")!!.level)
        val type = object : TypeToken<List<FileDaoBean>>() {}.type
        // The store still holds a single row; its children now come back with the subfolder first
        // and the document second.
        val kept = Gson().fromJson<List<FileDaoBean>>(stored().single().fileDaoBeans, type)
        assertEquals(listOf("子目录", "报告"), kept.map { it.title })
        // The new scan is stored inside the subfolder's own JSON.
        assertEquals(listOf("扫描件"), Gson().fromJson<List<FileDaoBean>>(kept[0].fileDaoBeans, type).map { it.title })
    }

    @Test
    fun deletingAPageShowsThePageThatTakesItsPlace() {
        // Three pages, then the second one (index 1) becomes current.
        val preview = preview(3)
        preview.findViewById<ViewPager2>(R.id.imgs_viewpager).setCurrentItem(1, false)
        // Deleting index 1 leaves two pages; the old third page moves into index 1, so the counter
        // reads 2 of 2.
        click(preview, R.id.iv_delete)
        assertEquals("2/2", preview.findViewById<TextView>(R.id.tv_photo_number).text.toString())
        // Index 1 again and one more delete leaves a single page, shown as 1 of 1.
        preview.findViewById<ViewPager2>(R.id.imgs_viewpager).setCurrentItem(1, false)
        click(preview, R.id.iv_delete)
        assertEquals("1/1", preview.findViewById<TextView>(R.id.tv_photo_number).text.toString())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theWatermarkProgressClosesWhenEveryPageIsMarked() {
        val preview = preview(2)
        // A large first page is compressed last; once drawing is warmed up the small page is marked first.
        val noise = BufferedImage(2400, 2400, BufferedImage.TYPE_INT_RGB)
        val random = java.util.Random(1)
        // A seeded Random fills all 5,760,000 pixels with noise that PNG hardly compresses, so
        // this page takes far longer than the second.
        for (x in 0 until 2400) for (y in 0 until 2400) noise.setRGB(x, y, random.nextInt())
        ImageIO.write(noise, "png", File(preview.photos!!.paths!![0]))
        // Two rounds, so the check also runs with drawing warmed up, as the comment above
        // describes.
        repeat(2) {
            Thread.sleep(2000) // the buttons let one click through in two seconds
            click(preview, R.id.tv_wate_matermark)
            ShadowDialog.getLatestDialog().apply { findViewById<EditText>(R.id.tv_content).setText("仅供办理使用") }.findViewById<View>(R.id.tv_confirm).performClick()
            // The safe call turns a missing dialog into null, which is not false, so the wait goes
            // on until a progress dialog has existed and been removed.
            idleUntil { preview.dialog?.isAdded == false }
            // When the progress dialog is gone, each page must already have its own marked file.
            assertTrue(preview.marketPhotos!!.paths!!.zip(preview.photos!!.paths!!).all { (m, p) -> m != p })
        }
    }

    private fun camera(): JSCameraNewActivity {
        val main = Robolectric.buildActivity(JSMainActivity::class.java).setup().get()
        click(main, R.id.tv_scan_document)
        return next(main, JSCameraNewActivity::class.java)
    }

    @Test
    fun theModeTabsSwitchBetweenDocumentAndTextScan() {
        val camera = camera()
        val tabs = camera.findViewById<LinearLayout>(R.id.ll_functions)
        // The second tab sets content type 9 and leaves only that tab selected.
        tap(tabs.getChildAt(1))
        assertEquals(9, camera.contentType)
        assertEquals(listOf(false, true), List(2) { tabs.getChildAt(it).isSelected })
        // Going back to the first tab restores type 0 and hides the card type list.
        tap(tabs.getChildAt(0))
        assertEquals(0, camera.contentType)
        assertEquals(View.GONE, camera.findViewById<View>(R.id.rv_card_type).visibility)
    }

    @Test
    fun theAlbumButtonOpensOneAlbum() {
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val camera = camera()
        click(camera, R.id.tv_album)
        // Each read of nextStartedActivity takes one recorded start, and generateSequence stops at
        // the first null, so this lists every start in order; exactly one album screen is allowed.
        val started = generateSequence { shadowOf(camera).nextStartedActivity }.map { it.component!!.className }
        assertEquals(listOf(JSPhotoAlbumActivity::class.java.name), started.toList())
    }

    /** Makes the camera's picture this code, black on white. */
    private fun show(code: BitMatrix) {
        val image = BufferedImage(code.width, code.height, BufferedImage.TYPE_INT_RGB)
        // Black (0) where the matrix bit is set, white elsewhere.
        for (x in 0 until code.width) for (y in 0 until code.height) image.setRGB(x, y, if (code[x, y]) 0 else 0xFFFFFF)
        ImageIO.write(image, "png", picture)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aProductBarcodeInAFrameIsNotReportedAsAQrCode() {
        // A 300 by 120 EAN-13 code holds no QR code, so opening the camera must show no toast.
        show(MultiFormatWriter().encode("4006381333931", BarcodeFormat.EAN_13, 300, 120))
        camera()
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theQrTextOfAFrameIsCopiedAndExportedInThePreview() {
        // A 300 by 300 QR code as the camera picture; its text is expected on the clipboard and in
        // the exported file.
        show(MultiFormatWriter().encode("https://example.com/qr", BarcodeFormat.QR_CODE, 300, 300))
        val camera = camera()
        click(camera, R.id.tv_take)
        click(camera, R.id.tv_done)
        val preview = next(camera, JSPhotoPreviewActivity::class.java)
        click(preview, R.id.tv_copy)
        val clipboard = preview.getSystemService(ClipboardManager::class.java)
        assertEquals("https://example.com/qr", clipboard.primaryClip!!.getItemAt(0).text)
        click(preview, R.id.tv_export)
        // Picks the text format row and then confirms.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.rl_txt))
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure))
        // The chooser's inner send intent carries the exported file as its stream; its whole
        // content must be the QR text.
        val shared = shadowOf(preview).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("https://example.com/qr", preview.contentResolver.openInputStream(shared)!!.reader().readText())
    }

    @Test
    fun exportAsksForAFormatFirst() {
        val preview = preview(1)
        click(preview, R.id.tv_export)
        // Confirming with no format chosen shows a toast and keeps the dialog open.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure))
        assertEquals("请选择导出格式", ShadowToast.getTextOfLatestToast())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun albumPicksFromMediaStoreUpToTheCardLimit() {
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Registered under the MediaStore authority, so the album's queries are answered by this
        // provider's rows.
        val media = Robolectric.buildContentProvider(Media::class.java).create(MediaStore.AUTHORITY).get()
        media.paths = List(3) { picture.copyTo(File.createTempFile("album$it", ".jpg"), true).path }
        val intent = Intent(RuntimeEnvironment.getApplication(), JSPhotoAlbumActivity::class.java)
            .putExtra("contentType", 1).putExtra("cardType", "身份证")
        val album = Robolectric.buildActivity(JSPhotoAlbumActivity::class.java, intent).setup().get()
        assertEquals(3, album.paths.size)
        // The album must close the cursor it read its three paths from.
        assertTrue(media.cursor!!.isClosed)
        val list = album.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_photo_album)
        // A measure spec of 0 is UNSPECIFIED for both sides; the layout to 1000 by 1000 creates
        // holders for the three rows.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        // Three picks against a limit of two: the third is refused with a toast and the count
        // stays at 2.
        repeat(3) { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.iv_choose_state).performClick() }
        assertEquals("最多支持选择2张", ShadowToast.getTextOfLatestToast())
        assertEquals("已选择图片2张", album.findViewById<TextView>(R.id.tv_selector_number).text.toString())
        click(album, R.id.tv_next_step)
        // Next step returns result code 701 with only the two chosen paths.
        assertEquals(701, shadowOf(album).resultCode)
        assertEquals(2, shadowOf(album).resultIntent.getParcelableExtra<Photo>("photos")!!.paths!!.size)
    }
}
