/*
 * Drives the document tab of the main screen under Robolectric against a freshly restarted store
 * that seed() fills with two files and one folder holding a file and a subfolder. The tests check
 * listing, sorting, folder navigation, rename, share, delete, search and opening against both the
 * adapter's data and the rows that stored() reads back. Every UI action goes through tap(), which
 * moves the RxJava test clock before clicking so the throttled handlers accept it, then drains the
 * main looper. A folder's contents live as JSON in its fileDaoBeans field, so nested edits are
 * checked by decoding that JSON with children(). openTab() must run before the view helpers,
 * because they default to the decor view of the activity it stores in main.
 */
package com.gm.scan.counts.mine

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gm.scan.counts.R
import com.gm.scan.counts.idleUntil
import com.gm.scan.counts.stored
import com.gm.scan.counts.adapter.JSMineDocumentAdapter
import com.gm.scan.counts.dao.AppDatabase
import com.gm.scan.counts.dao.FileDaoBean
import com.gm.scan.counts.dao.Photo
import com.gm.scan.counts.dao.restartStore
import com.gm.scan.counts.dialog.MoreFoldDialogJS
import com.gm.scan.counts.ui.home.JSScanComplateActivity
import com.gm.scan.counts.ui.main.JSMainActivity
import com.gm.scan.counts.ui.mine.JSMineDocumentFragment
import com.gm.scan.counts.ui.mine.JSPreviewPhotoActivity
import com.gm.scan.counts.ui.mine.JSSearchActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.runBlocking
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
import rx.plugins.RxJavaHooks
import rx.schedulers.TestScheduler
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DocumentsTest {
    // The 2 s click throttle of YDRxUtils runs on this clock; each tap moves it on.
    private val clock = TestScheduler()
    /**
     * Set by openTab; list, titles, row, tap by id and visible all default to this activity's
     * decor view, so they need openTab to have run first.
     */
    private lateinit var main: JSMainActivity
    /**
     * Row id that insertFile returned for the 项目 folder; nested edits are checked by reading this
     * row's JSON back from the store.
     */
    private var folderId = 0

    @Before
    fun setUp() {
        // Routes RxJava's computation scheduler to the test clock, so timed operators only move
        // when tap advances it.
        RxJavaHooks.setOnComputationScheduler { clock }
        // The first test expects an empty list when the tab opens, so each test starts from this
        // restarted store.
        restartStore()
    }

    @After
    fun tearDown() {
        // Undoes the scheduler hook so the next test starts with real schedulers, and stopKoin
        // clears the global Koin context the activities started.
        RxJavaHooks.reset()
        stopKoin()
    }

    /**
     * A leaf gets one image path built from its title, for example bean("附件", 2300, level = 2)
     * gets ["/sdcard/附件.jpg"]; passing children instead marks it a folder and stores them as JSON,
     * nesting again for grandchildren.
     */
    private fun bean(title: String, time: Long, type: Int = 0, level: Int = 0, children: List<FileDaoBean>? = null) = FileDaoBean().apply {
        this.title = title
        this.type = type
        this.level = level
        creatTime = time
        updateTime = time
        if (children == null) images = "[\"/sdcard/$title.jpg\"]" else {
            isFolder = true
            fileDaoBeans = Gson().toJson(children)
        }
    }

    /**
     * Seeds 合同 (created 1000), 发票 (type 2, created 3000 but updated 1500) and the folder 项目
     * (created 2000) holding 报告 and 子目录, which holds 附件; runBlocking makes the inserts finish
     * before the UI reads the store.
     */
    private fun seed() = runBlocking {
        val dao = AppDatabase.getInstance().FileDao()
        dao.insertFile(bean("合同", 1000))
        dao.insertFile(bean("发票", 3000, type = 2).apply { updateTime = 1500 })
        folderId = dao.insertFile(bean("项目", 2000, children = listOf(
            bean("报告", 2100, level = 1),
            bean("子目录", 2200, level = 1, children = listOf(bean("附件", 2300, level = 2)))
        ))).toInt()
    }

    /**
     * The anonymous TypeToken keeps the List<FileDaoBean> element type, which a plain class
     * literal would lose to erasure.
     */
    private fun children(json: String): List<FileDaoBean> = Gson().fromJson(json, object : TypeToken<List<FileDaoBean>>() {}.type)

    /**
     * Runs only the tasks queued on the main looper; the RxJava test clock is not moved here.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Builds a new main activity through its full lifecycle, switches to the document tab and
     * waits until the view model's fileList holds a value, even an empty list, so the adapter has
     * had its first load.
     */
    private fun openTab(): JSMineDocumentFragment {
        main = Robolectric.buildActivity(JSMainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tv_tab_document).performClick()
        idle()
        val fragment = main.supportFragmentManager.findFragmentById(R.id.fl_container) as JSMineDocumentFragment
        idleUntil { fragment.mViewModel.fileList.value != null }
        return fragment
    }

    private fun list(root: View = main.window.decorView) = root.findViewById<RecyclerView>(R.id.rv_document)

    private fun titles(root: View = main.window.decorView) = (list(root).adapter as JSMineDocumentAdapter).data.map { it.title }

    private fun row(title: String, root: View = main.window.decorView): View {
        val rv = list(root)
        // Robolectric gives the list no size on its own, so it is measured and laid out at
        // 1080x1920 to bind view holders; a title that is absent or not bound makes the !! below
        // throw.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        return rv.findViewHolderForAdapterPosition(titles(root).indexOf(title))!!.itemView
    }

    private fun tap(view: View) {
        // Three seconds is past the two-second throttle window, so no tap is ever dropped as a
        // repeat; idle then runs whatever the click posted.
        clock.advanceTimeBy(3, TimeUnit.SECONDS)
        view.performClick()
        idle()
    }

    private fun tap(id: Int, root: View = main.window.decorView) = tap(root.findViewById<View>(id))

    /** Types into the open edit dialog and confirms. */
    private fun enter(text: String) {
        // Acts on the latest dialog shown, so it must be called right after the tap that opens the
        // edit dialog.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.tv_content).setText(text)
        tap(dialog.findViewById<View>(R.id.tv_confirm))
    }

    /**
     * Presses tv_sure on the latest dialog, the confirmation that deletes wait for.
     */
    private fun confirmTip() = tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure))

    /**
     * Looks only in the main activity, not in dialogs or the search screen.
     */
    private fun visible(id: Int) = main.findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun listShowsTheEmptyViewThenRowsNewestFirstAfterAPullAndAfterARestart() {
        // The tab opens on an empty store, and seeding afterwards shows nothing until the pull
        // below reloads.
        openTab()
        val adapter = list().adapter as JSMineDocumentAdapter
        assertTrue(adapter.hasEmptyView() && adapter.data.isEmpty())
        seed()
        val fragment = main.supportFragmentManager.findFragmentById(R.id.fl_container) as JSMineDocumentFragment
        fragment.onRefresh(main.findViewById(R.id.sry_content))
        idleUntil { titles().size == 3 }
        // Default order is newest creation first: 发票 3000, 项目 2000, 合同 1000; by update time 发票
        // (1500) would come after 项目.
        assertEquals(listOf("发票", "项目", "合同"), titles())
        // The count is of direct children only: 报告 and 子目录, not 附件 inside 子目录.
        assertEquals("2项", row("项目").findViewById<TextView>(R.id.tv_fold_number).text.toString())

        // The rows are read again after the store restarts and a new main activity opens, so the
        // order holds after a restart.
        restartStore()
        openTab()
        assertEquals(listOf("发票", "项目", "合同"), titles())
    }

    @Test
    fun newFoldersAreStoredAndFoldersOpenThreeLevelsDeepAndBack() {
        seed()
        openTab()
        tap(R.id.iv_add_fold)
        enter("新建")
        idleUntil { "新建" in titles() }
        // The new folder was created last, so it heads the newest-first list.
        assertEquals("新建", titles()[0])

        tap(row("项目"))
        // Inside a folder the children also run newest first: 子目录 (2200) before 报告 (2100).
        assertEquals(listOf("子目录", "报告"), titles())
        assertTrue(visible(R.id.tv_back_level))
        tap(R.id.iv_add_fold)
        enter("二级")
        // A folder made inside 项目 gets no row of its own; it is written into 项目's stored JSON, so
        // the wait polls that JSON.
        idleUntil { stored().first { it.id == folderId }.fileDaoBeans.contains("二级") }
        assertEquals(listOf("二级", "子目录", "报告"), titles())

        tap(row("子目录"))
        assertEquals(listOf("附件"), titles())
        // At the third level, inside 子目录, the add-folder button is hidden.
        assertFalse(visible(R.id.iv_add_fold))
        tap(R.id.tv_back_level)
        assertEquals(listOf("二级", "子目录", "报告"), titles())
        tap(R.id.tv_back_level)
        assertEquals("新建", titles()[0])
        assertFalse(visible(R.id.tv_back_level))

        restartStore()
        // Compared as a set, because only membership is asserted, not the order of the children in
        // the stored JSON.
        assertEquals(setOf("二级", "报告", "子目录"), children(stored().first { it.id == folderId }.fileDaoBeans).map { it.title }.toSet())
        assertTrue(stored().any { it.title == "新建" && it.isFolder })
    }

    @Test
    fun selectedFilesAreRenamedSharedAndDeleted() {
        seed()
        openTab()
        // Selecting a row shows the bottom action bar.
        tap(row("合同").findViewById<View>(R.id.iv_choose_state))
        assertTrue(visible(R.id.ly_buttom_action))
        tap(R.id.tv_rename)
        // The rename dialog opens filled with the current title.
        assertEquals("合同", ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.tv_content).text.toString())
        enter("合同二")
        idleUntil { stored().any { it.title == "合同二" } }
        // After the rename the action bar is hidden again.
        assertFalse(visible(R.id.ly_buttom_action))

        tap(row("合同二").findViewById<View>(R.id.iv_choose_state))
        tap(row("发票").findViewById<View>(R.id.iv_choose_state))
        // With two rows selected the rename action is hidden.
        assertFalse(visible(R.id.tv_rename))
        tap(R.id.tv_share)
        // Sharing starts a chooser; the ACTION_SEND_MULTIPLE intent it wraps carries one stream
        // URI per selected file.
        val share = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.action)
        assertEquals(2, share.getParcelableArrayListExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.size)

        // As the remaining titles below show, 合同二 is the only selection after this tap, so only it
        // is deleted.
        tap(row("合同二").findViewById<View>(R.id.iv_choose_state))
        tap(R.id.tv_delete)
        confirmTip()
        idleUntil { stored().size == 2 }
        assertEquals(listOf("发票", "项目"), titles())
        assertEquals(setOf("发票", "项目"), stored().map { it.title }.toSet())
    }

    @Test
    fun aFolderMoreMenuRenamesAndDeletesTheFolder() {
        seed()
        val fragment = openTab()
        tap(row("项目").findViewById<View>(R.id.iv_fold_more))
        // The menu is a child fragment of the document fragment, found by its tag.
        val menu = fragment.childFragmentManager.findFragmentByTag("moreFoldDialog") as MoreFoldDialogJS
        assertEquals("2项", menu.requireView().findViewById<TextView>(R.id.tv_size).text.toString())
        tap(R.id.tv_rename, menu.requireView())
        enter("资料")
        idleUntil { stored().any { it.title == "资料" } }
        // Renaming keeps the creation time, so 资料 stays where 项目 was.
        assertEquals(listOf("发票", "资料", "合同"), titles())

        tap(row("资料").findViewById<View>(R.id.iv_fold_more))
        // The menu is looked up only once, so this relies on the second open showing the same
        // MoreFoldDialogJS instance.
        tap(R.id.tv_delete, menu.requireView())
        confirmTip()
        // Deleting the folder removes its single row, and its nested files go with it, leaving two
        // rows.
        idleUntil { stored().size == 2 }
        assertEquals(listOf("发票", "合同"), titles())
    }

    @Test
    fun theSortDialogOffersSixOrders() {
        seed()
        val fragment = openTab()
        // Worked against seed(): by creation time ascending 合同 1000, 项目 2000, 发票 3000, and
        // descending the reverse; by update time descending 项目 2000, 发票 1500, 合同 1000, and
        // ascending the reverse; the last two sort by title one way and then the other.
        val orders = mapOf(
            R.id.rv_sort_creat_u to listOf("合同", "项目", "发票"),
            R.id.rv_sort_creat to listOf("发票", "项目", "合同"),
            R.id.rv_sort_update to listOf("项目", "发票", "合同"),
            R.id.rv_sort_update_u to listOf("合同", "发票", "项目"),
            R.id.rb_sort_a to listOf("发票", "合同", "项目"),
            R.id.rb_sort_z to listOf("项目", "合同", "发票"),
        )
        for ((button, order) in orders) {
            tap(R.id.iv_sort)
            // The sort dialog is looked up again on each pass, since each tap on iv_sort shows it
            // anew.
            tap(button, fragment.childFragmentManager.findFragmentByTag("sortDialog")!!.requireView())
            assertEquals(order, titles())
        }
    }

    @Test
    fun searchFindsNestedFilesAndRenamesAndDeletesThemInTheirFolder() {
        seed()
        openTab()
        tap(R.id.iv_search)
        assertTrue(visible(R.id.ly_search))
        // The IME search action starts JSSearchActivity with the text as its keyword extra.
        main.findViewById<EditText>(R.id.et_search_content).apply { setText("附") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals("附", intent.getStringExtra("keyword"))
        // The search screen is built from the very intent the main activity started.
        val search = Robolectric.buildActivity(JSSearchActivity::class.java, intent).setup().get()
        val root = search.window.decorView
        idleUntil { titles(root).isNotEmpty() }
        // The search reaches 附件, two levels down inside 项目 and 子目录.
        assertEquals(listOf("附件"), titles(root))

        tap(row("附件", root).findViewById<View>(R.id.iv_choose_state))
        tap(R.id.tv_rename, root)
        enter("附录")
        // Index 1 is 子目录, because the stored JSON keeps 报告 first as seeded.
        fun nested() = children(children(stored().first { it.id == folderId }.fileDaoBeans)[1].fileDaoBeans).map { it.title }
        idleUntil { nested() == listOf("附录") }

        tap(row("附录", root).findViewById<View>(R.id.iv_choose_state))
        tap(R.id.tv_delete, root)
        confirmTip()
        idleUntil { nested().isEmpty() }
        // After the delete the search screen shows no rows.
        assertEquals(emptyList<String>(), titles(root))
    }

    @Test
    fun eachLoadOfTheSearchRebuildsItsResultsOnce() {
        seed()
        val search = Robolectric.buildActivity(JSSearchActivity::class.java, Intent().putExtra("keyword", "附")).setup().get()
        val root = search.window.decorView
        idleUntil { titles(root).isNotEmpty() }
        var rebuilds = 0
        list(root).adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { rebuilds++ }
        })
        // Two pulls: each shows the last results at once and rebuilds them when its load lands.
        repeat(2) { search.onRefresh(search.findViewById(R.id.sry_content)) }
        // Waiting for at least four and then asserting exactly four fails if a fifth rebuild has
        // already arrived by then.
        idleUntil { rebuilds >= 4 }
        assertEquals(4, rebuilds)
    }

    @Test
    fun openingADocumentShowsThePreviewOrTheDetailOfItsTopFolder() {
        seed()
        openTab()
        // 发票 (type 2) opens the preview with a Photo carrying its title and its image path.
        tap(row("发票"))
        val preview = shadowOf(main).nextStartedActivity
        val photo = preview.getParcelableExtra<Photo>("photos")!!
        assertEquals(listOf("发票", "/sdcard/发票.jpg"), listOf(photo.title, photo.paths!![0]))
        // The preview activity accepts that intent and stays open.
        assertFalse(Robolectric.buildActivity(JSPreviewPhotoActivity::class.java, preview).setup().get().isFinishing)

        // 合同 (type 0) opens JSScanComplateActivity with its row id.
        tap(row("合同"))
        val detail = shadowOf(main).nextStartedActivity
        assertEquals(JSScanComplateActivity::class.java.name, detail.component!!.className)
        assertEquals(stored().first { it.title == "合同" }.id, detail.getIntExtra("id", 0))

        tap(row("项目"))
        tap(row("报告"))
        val nested = shadowOf(main).nextStartedActivity
        // A file inside a folder has no row of its own, so the detail gets the top folder's id,
        // and the Photo carries the file's title and level.
        assertEquals(folderId, nested.getIntExtra("id", 0))
        assertEquals(listOf("报告", 1), nested.getParcelableExtra<Photo>("photos")!!.let { listOf(it.title, it.level) })
    }

    @Test
    fun deletingAndRenamingInsideFoldersRewritesTheParentsJson() {
        seed()
        openTab()
        tap(row("项目"))
        tap(row("报告").findViewById<View>(R.id.iv_choose_state))
        tap(R.id.tv_delete)
        confirmTip()
        // Deleting inside a folder rewrites the parent's JSON instead of removing a row.
        idleUntil { !stored().first { it.id == folderId }.fileDaoBeans.contains("报告") }
        assertEquals(listOf("子目录"), titles())

        tap(row("子目录"))
        tap(row("附件").findViewById<View>(R.id.iv_choose_state))
        tap(R.id.tv_rename)
        enter("附件二")
        idleUntil { stored().first { it.id == folderId }.fileDaoBeans.contains("附件二") }
        // Only 子目录 is left after the delete, so single() finds it, and its own JSON holds the
        // renamed grandchild.
        val sub = children(stored().first { it.id == folderId }.fileDaoBeans).single()
        assertEquals(listOf("附件二"), children(sub.fileDaoBeans).map { it.title })
    }
}
