/*
 * Tests the mine tab of the main screen against a local AppServer that is started before each test
 * and stopped after it. Covered are the version labels and the about screen, the push switch
 * stored across starts, the update dialog's download and install path and its two failure paths,
 * feedback submission, and the account cancel and consent revoke flows that reset settings and
 * finish the activity. openMine builds a new main activity on the mine tab each time it is called,
 * which the tests use as the next start of the app. follow asserts which activity the main screen
 * started, then builds it from that same intent.
 */
package com.gm.scan.counts.mine

import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.gm.scan.counts.R
import com.gm.scan.counts.idleUntil
import com.gm.scan.counts.config.JSAC
import com.gm.scan.counts.config.JSAppConfig
import com.gm.scan.counts.dialog.NewVersionDialogJS
import com.gm.scan.counts.ui.main.JSMainActivity
import com.gm.scan.counts.ui.mine.JSAboutUsActivity
import com.gm.scan.counts.ui.mine.JSFeedbackActivity
import com.gm.scan.counts.ui.splash.JSSplashActivity
import com.gm.scan.counts.util.YDMmkvUtil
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import server.AppServer
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MineTest {
    private lateinit var server: AppServer

    @Before
    fun setUp() {
        // Each test gets its own server; feedback is checked through its received list.
        server = AppServer.start()
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    private fun openMine(): JSMainActivity {
        val main = Robolectric.buildActivity(JSMainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tv_tab_mine).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    /**
     * nextStartedActivity consumes the intent, so each start can be followed once.
     */
    private fun <T : android.app.Activity> follow(from: JSMainActivity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun versionLabelAndAboutScreen() {
        val main = openMine()
        // The mine tab's label has a space after the V; the about screen's label has none.
        assertEquals("V 1.0.0", main.findViewById<TextView>(R.id.tv_version).text.toString())
        main.findViewById<View>(R.id.rl_gywm).performClick()
        val about = follow(main, JSAboutUsActivity::class.java)
        assertEquals("关于我们", about.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("V1.0.0", about.findViewById<TextView>(R.id.tv_version).text.toString())
    }

    @Test
    fun pushSwitchIsStoredAndShownOnTheNextStart() {
        // Starts off; the tap stores true in the JSAC singleton, and a newly built main activity
        // shows it selected.
        val check = openMine().findViewById<View>(R.id.iv_check)
        assertFalse(check.isSelected)
        check.performClick()
        assertTrue(JSAC.getInstance().push)
        assertTrue(openMine().findViewById<View>(R.id.iv_check).isSelected)
    }

    @Test
    fun newerVersionOnTheServerDownloadsAndOpensTheInstaller() {
        // Mounted storage lets the download go ahead.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val main = openMine()
        main.findViewById<View>(R.id.rl_update1).performClick()
        idleUntil { ShadowDialog.getLatestDialog() is NewVersionDialogJS }
        val dialog = ShadowDialog.getLatestDialog() as NewVersionDialogJS
        // The server offers 1.1.0, newer than the app's 1.0.0, so the dialog appears.
        assertEquals("V1.1.0", dialog.findViewById<TextView>(R.id.tv_new_version).text.toString())
        dialog.findViewById<View>(R.id.bt_update).performClick()
        var install: Intent? = null
        // The intent is saved on the first non-null poll, because reading nextStartedActivity
        // removes it.
        idleUntil { shadowOf(main).nextStartedActivity?.also { install = it } != null }
        assertEquals(Intent.ACTION_VIEW, install!!.action)
        assertEquals("application/vnd.android.package-archive", install!!.type)
        assertEquals("升级中(100%)", dialog.findViewById<TextView>(R.id.tv_updatedialog_msg).text.toString())
        // The install intent points at the downloaded file, whose content is what the server
        // served.
        assertEquals("APK 1.1.0 (stand-in download)", File(install!!.data!!.path!!).readText())
    }

    private fun updateDialog(): NewVersionDialogJS {
        openMine().findViewById<View>(R.id.rl_update1).performClick()
        idleUntil { ShadowDialog.getLatestDialog() is NewVersionDialogJS }
        return ShadowDialog.getLatestDialog() as NewVersionDialogJS
    }

    @Test
    fun updateWithoutStorageKeepsTheButtons() {
        // With storage unmounted the update stops at a toast and keeps its buttons.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED)
        val dialog = updateDialog()
        dialog.findViewById<View>(R.id.bt_update).performClick()
        assertEquals("SDCard不存在或者写保护", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.ll_button).visibility)
    }

    @Test
    fun aFailedInstallGivesTheButtonsBack() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val dialog = updateDialog()
        // With this switch Robolectric throws when an intent resolves to no activity, so the
        // installer start fails and the dialog brings back its buttons and hides the progress bar.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        dialog.findViewById<View>(R.id.bt_update).performClick()
        idleUntil { dialog.findViewById<View>(R.id.ll_button).visibility == View.VISIBLE }
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.number_progress_bar).visibility)
    }

    @Test
    fun feedbackReachesTheServer() {
        val main = openMine()
        main.findViewById<View>(R.id.rl_yjfk).performClick()
        val feedback = follow(main, JSFeedbackActivity::class.java)
        feedback.findViewById<EditText>(R.id.et_content).setText("扫描很清楚")
        feedback.findViewById<EditText>(R.id.et_contact).setText("13800000000")
        feedback.findViewById<View>(R.id.tv_submit).performClick()
        idleUntil { feedback.isFinishing }
        // Content and contact must arrive together in one request body.
        assertTrue(server.received.any { it.contains("扫描很清楚") && it.contains("13800000000") })
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun cancellingTheAccountResetsAndTheNextStartAsksForConsent() {
        // Agreement, push and history are set first so the reset of each can be seen.
        JSAppConfig.saveAgreement(true)
        JSAC.getInstance().push = true
        YDMmkvUtil.set("history_manager", "[{\"id\":1}]")
        val main = openMine()
        main.findViewById<View>(R.id.rl_delete).performClick()
        // Cancelling the account takes two confirmations; the second dialog is titled 确认注销.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        val second = ShadowDialog.getLatestDialog()
        assertEquals("确认注销", second.findViewById<TextView>(R.id.tv_title).text.toString())
        second.findViewById<View>(R.id.tv_sure).performClick()
        // Lets delayed main-thread work of up to three seconds run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertFalse(JSAppConfig.isAgree())
        assertFalse(JSAC.getInstance().push)
        assertEquals("", YDMmkvUtil.getString("history_manager"))
        assertTrue(main.isFinishing)
        // Clears the dialog record so the dialog found next is the one the splash screen shows.
        ShadowDialog.reset()
        Robolectric.buildActivity(JSSplashActivity::class.java).setup()
        // With the agreement cleared, the splash screen asks for consent again.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun revokingConsentResetsTheAgreement() {
        JSAppConfig.saveAgreement(true)
        val main = openMine()
        // Revoking consent needs one confirmation, then clears only the agreement and finishes.
        main.findViewById<View>(R.id.rl_delete_user).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertFalse(JSAppConfig.isAgree())
        assertTrue(main.isFinishing)
    }
}
