/*
 * Exercises the document detail screen opened over rows in the store: selecting and deleting
 * pages, deleting a document nested two folders down, the share sheet's PDF export, gallery save,
 * system share and rename, the storage permission tip, and the edit and add round trips. RxJava's
 * computation scheduler is swapped for a TestScheduler that tap moves 3 s forward before each
 * click. setUp writes three blue PNG pages, 30, 60 and 90 px wide and 40 px high, into the app's
 * files folder; their widths tell the PDF pages apart. The store is reopened before each test, and
 * the hooks and Koin are reset after it.
 */
package com.gm.scan.counts.home

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.gm.scan.counts.R
import com.gm.scan.counts.idleUntil
import com.gm.scan.counts.dao.AppDatabase
import com.gm.scan.counts.dao.FileDaoBean
import com.gm.scan.counts.dao.Photo
import com.gm.scan.counts.dao.restartStore
import com.gm.scan.counts.dialog.ShareDialogJS
import com.gm.scan.counts.ui.camera.JSCameraNewActivity
import com.gm.scan.counts.ui.camera.JSPhotoPreviewActivity
import com.gm.scan.counts.ui.home.JSScanComplateActivity
import com.gm.scan.counts.util.YDFileUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tom_roush.pdfbox.pdmodel.PDDocument
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import rx.plugins.RxJavaHooks
import rx.schedulers.TestScheduler
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

/** The document detail, opened the way the Documents tab opens it, over a document in the store. */
@RunWith(RobolectricTestRunner::class)
class ScanComplateTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val clock = TestScheduler()
    private val storage = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    /**
     * A getter, so each use calls getInstance() again and gets the store reopened in setUp.
     */
    private val dao get() = AppDatabase.getInstance().FileDao()
    private lateinit var pages: List<String>

    @Before
    fun setUp() {
        restartStore()
        RxJavaHooks.setOnComputationScheduler { clock } // the 2-second double-click guard, on a clock the test moves
        pages = (1..3).map { n ->
            File(app.filesDir, "page$n.png").apply {
                // Page n is 30 times n pixels wide: 30, 60 and 90 px for pages 1 to 3.
                val bitmap = Bitmap.createBitmap(30 * n, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                FileOutputStream(this).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }.path
        }
    }

    @After
    fun tearDown() {
        RxJavaHooks.reset()
        stopKoin()
    }

    /**
     * The pages are stored as a JSON list of paths in the images column.
     */
    private fun doc(title: String, time: Long, images: List<String> = pages) = FileDaoBean().apply {
        this.title = title
        creatTime = time
        this.images = Gson().toJson(images)
    }

    private fun stored(id: Int) = runBlocking { dao.queryFile(id) }
    private fun images(bean: FileDaoBean): List<String> = Gson().fromJson(bean.images, object : TypeToken<List<String>>() {}.type)

    /** As OpenScanCompleteAction: the pages of the row, its level, and the id of the row (level 0) or of its top folder. */
    private fun open(id: Int, doc: FileDaoBean, level: Int = 0): JSScanComplateActivity {
        // The non-null assertion needs a creation time on the row, and the level is passed on as
        // given.
        val photo = Photo(images(doc).toMutableList(), "文档扫描", doc.title, doc.cardType, level, doc.creatTime!!)
        val intent = Intent(app, JSScanComplateActivity::class.java).putExtra("id", id).putExtra("photos", photo)
        // Waits until the view model has loaded the row, since the screen reads it in the
        // background.
        return Robolectric.buildActivity(JSScanComplateActivity::class.java, intent).setup().get()
            .also { a -> idleUntil { a.mViewModel.fileBean.value != null } }
    }

    private fun tap(view: View) {
        // Moving the clock 3 s past the last tap clears the 2-second guard, so every tap gets
        // through.
        clock.advanceTimeBy(3, TimeUnit.SECONDS)
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun JSScanComplateActivity.tap(id: Int) = tap(findViewById<View>(id))
    private fun JSScanComplateActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun JSScanComplateActivity.choose(vararg positions: Int) = positions.forEach {
        // Taps the choice icon of each listed position, in order; the list needs a holder at each
        // position.
        tap(findViewById<RecyclerView>(R.id.ry_photo_choose).findViewHolderForAdapterPosition(it)!!.itemView.findViewById(R.id.iv_choose_state))
    }

    private fun JSScanComplateActivity.shareSheet(): View {
        tap(R.id.tv_share)
        // The cast fails if the share sheet did not open under this tag.
        return (supportFragmentManager.findFragmentByTag("ShareDialogJS") as ShareDialogJS).requireView()
    }

    @Test
    fun deletingTwoOfThreePagesKeepsOneAndChoosingAllDeletesTheDocument() {
        val id = runBlocking { dao.insertFile(doc("合同", 100)) }.toInt()
        val a = open(id, stored(id))
        // The first tap on the right-hand text enters selection mode, and that text then offers
        // select all.
        a.tap(R.id.tv_right)
        assertEquals("全选", a.text(R.id.tv_right))
        // Choosing pages 0 and 1 puts a count of 2 in the title.
        a.choose(0, 1)
        assertEquals("已选择图片2张", a.text(R.id.tv_title))
        a.tap(R.id.tv_delete)
        // Deleting ends selection mode, which shows the document title again; only the third page
        // remains, both stored and on screen.
        idleUntil { a.text(R.id.tv_title) == "合同" }
        assertEquals(listOf(pages[2]), images(stored(id)))
        assertEquals(1, a.findViewById<RecyclerView>(R.id.ry_photo).adapter!!.itemCount)

        // Two taps: enter selection mode, then select all of the single remaining item, shown as
        // one item chosen.
        a.tap(R.id.tv_right)
        a.tap(R.id.tv_right)
        assertEquals("已选择1项", a.text(R.id.tv_title))
        // Deleting every page removes the whole row and closes the screen.
        a.tap(R.id.tv_delete)
        idleUntil { a.isFinishing }
        assertTrue(runBlocking { dao.queryFileAll() }.isEmpty())
    }

    @Test
    fun deletingAWholeDocumentInASubfolderRemovesItFromThatSubfolderOnly() {
        val gson = Gson()
        // Document x holds page 1, and y holds pages 2 and 3.
        val x = doc("甲", 11, pages.take(1))
        val y = doc("乙", 12, pages.drop(1))
        fun folder(title: String, time: Long, child: FileDaoBean) = FileDaoBean().apply {
            this.title = title; creatTime = time; isFolder = true; fileDaoBeans = gson.toJson(listOf(child))
        }
        // A top folder holding folder A with x and folder B with y, each level stored as nested
        // JSON in fileDaoBeans.
        val top = FileDaoBean().apply {
            title = "资料"; creatTime = 1; isFolder = true
            fileDaoBeans = gson.toJson(listOf(folder("A", 2, x), folder("B", 3, y)))
        }
        val id = runBlocking { dao.insertFile(top) }.toInt()
        // Opens y at level 2 under the top folder's id, as the Documents tab opens a document two
        // levels down.
        val a = open(id, y, level = 2)
        a.tap(R.id.tv_right)
        a.tap(R.id.tv_right)
        a.tap(R.id.tv_delete)
        idleUntil { a.isFinishing }
        val subfolders: List<FileDaoBean> = gson.fromJson(stored(id).fileDaoBeans, object : TypeToken<List<FileDaoBean>>() {}.type)
        val files = subfolders.map { s -> gson.fromJson<List<FileDaoBean>>(s.fileDaoBeans, object : TypeToken<List<FileDaoBean>>() {}.type).map { it.title } }
        // Only B loses its document; A still holds x.
        assertEquals(listOf(listOf("甲"), emptyList<String>()), files)
    }

    @Test
    fun shareSheetExportsAPdfSavesToTheGallerySharesAndRenames() {
        shadowOf(app).grantPermissions(*storage)
        val id = runBlocking { dao.insertFile(doc("合同", 100)) }.toInt()
        val a = open(id, stored(id))
        val folder = File(YDFileUtils.getRootPath(), "文档扫描")
        // Emptied first, so the single PDF found afterwards is the one this export wrote.
        folder.deleteRecursively()

        tap(a.shareSheet().findViewById(R.id.tv_save_ben))
        val pdf = folder.listFiles()!!.single { it.name.endsWith(".pdf") }
        // One PDF page per image, each as wide as its image: 30, 60 and 90.
        PDDocument.load(pdf).use { d -> assertEquals(listOf(30f, 60f, 90f), d.pages.map { it.mediaBox.width }) }

        val sheet = a.shareSheet()
        // Switches the sheet to pictures, then saves them to the gallery; the sizes must match the
        // three pages in order.
        tap(sheet.findViewById(R.id.tv_photo))
        tap(sheet.findViewById(R.id.tv_save_album))
        val saved = a.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media.DATA), null, null, null)!!
            .use { c -> List(c.count) { c.moveToPosition(it); File(c.getString(0)).length() } }
        assertEquals(pages.map { File(it).length() }, saved)

        // The more option opens a chooser around one multiple send with a stream for each of the
        // three pages.
        tap(a.shareSheet().findViewById(R.id.tv_more))
        val chooser = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        assertEquals(3, send.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.size)

        // Renaming through the sheet's title writes the new title to the store and then to the
        // screen title.
        tap(a.shareSheet().findViewById(R.id.tv_title))
        val rename = ShadowDialog.getLatestDialog()
        rename.findViewById<EditText>(R.id.tv_content).setText("发票")
        tap(rename.findViewById(R.id.tv_confirm))
        idleUntil { stored(id).title == "发票" }
        assertEquals("发票", a.text(R.id.tv_title))
    }

    @Test
    fun deniedStorageShowsThePermissionTipThatLeadsToTheAppSettings() {
        shadowOf(app).denyPermissions(*storage)
        val id = runBlocking { dao.insertFile(doc("合同", 100)) }.toInt()
        val a = open(id, stored(id))
        tap(a.shareSheet().findViewById(R.id.tv_save_ben))
        // The storage request must ask for both permissions in the order of the storage array.
        val asked = shadowOf(a).lastRequestedPermission
        assertEquals(storage.toList(), asked.requestedPermissions.toList())
        // The shadow only records the request, so a denial of both permissions is fed back by
        // hand.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(2) { PackageManager.PERMISSION_DENIED })
        shadowOf(Looper.getMainLooper()).idle()
        // The tip's settings button opens this app's details page in system settings with request
        // code 799.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_setting))
        val settings = shadowOf(a).nextStartedActivityForResult
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.action)
        assertEquals("package:com.gm.scan.counts", settings.intent.data.toString())
        assertEquals(799, settings.requestCode)
    }

    @Test
    fun editOpensThePreviewEditorAndAddOpensTheCameraAndTheirPagesAreKept() {
        val id = runBlocking { dao.insertFile(doc("合同", 100)) }.toInt()
        val a = open(id, stored(id))
        // Edit opens the preview editor for result with request code 1008, the isEdit flag,
        // content type 0 and the current pages.
        a.tap(R.id.tv_edit)
        val edit = shadowOf(a).nextStartedActivityForResult
        assertEquals(JSPhotoPreviewActivity::class.java.name, edit.intent.component!!.className)
        assertEquals(1008, edit.requestCode)
        assertEquals(true, edit.intent.getBooleanExtra("isEdit", false))
        assertEquals(0, edit.intent.getIntExtra("contentType", -1))
        assertEquals(pages, edit.intent.getParcelableExtra<Photo>("photos")!!.paths)
        val edited = Photo(mutableListOf(pages[1], pages[0]), "文档扫描", "合同", "", 0, 100)
        // Result 1009 with pages 2 and 1 replaces the stored list, so it keeps that order and
        // drops page 3.
        shadowOf(a).receiveResult(edit.intent, 1009, Intent().putExtra("photos", edited))
        idleUntil { images(stored(id)) == listOf(pages[1], pages[0]) }
        assertEquals(2, a.findViewById<RecyclerView>(R.id.ry_photo).adapter!!.itemCount)

        // Add opens the camera for result with request code 600 and the two extra values checked
        // here.
        a.tap(R.id.tv_add)
        val add = shadowOf(a).nextStartedActivityForResult
        assertEquals(JSCameraNewActivity::class.java.name, add.intent.component!!.className)
        assertEquals(600, add.requestCode)
        assertEquals(listOf(2, 18), listOf(add.intent.getIntExtra("isagin", 0), add.intent.getIntExtra("isSelectorqNumber", 0)))
        val taken = Photo(mutableListOf(pages[2]), "文档扫描", "", "", 0, 0)
        // Result 601 with one new page appends it after the two kept pages.
        shadowOf(a).receiveResult(add.intent, 601, Intent().putExtra("photos", taken))
        idleUntil { images(stored(id)) == listOf(pages[1], pages[0], pages[2]) }
    }
}
