/*
 * Runs the main screen. Four tab buttons each build a new fragment and swap it into fl_container,
 * and five scan buttons open the camera with their contentType extra. The stretched-picture entry
 * goes through the album first: when the album answers with result code 701, its intent is passed
 * on to JSTensileActivity. On start, initData shows the first tab's fragment.
 */
package com.gm.scan.counts.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.gm.scan.counts.R
import com.gm.scan.counts.ui.base.JSBaseActivity
import com.gm.scan.counts.ui.home.JSTaxFragment
import com.gm.scan.counts.ui.home.JSTensileActivity
import com.gm.scan.counts.ui.mine.JSMineDocumentFragment
import com.gm.scan.counts.ui.mine.MineFragment
import com.gm.scan.counts.ui.tools.ToolsFragment
import com.gm.scan.counts.ui.camera.JSCameraNewActivity
import com.gm.scan.counts.ui.camera.JSPhotoAlbumActivity

/**
 * The main screen: a tab bar over the tab fragments.
 */
class JSMainActivity : JSBaseActivity() {
    /**
     * Factories rather than instances: each tap builds a new fragment, so a tab's state is not
     * kept when the user switches away and back.
     */
    private val tabs = listOf<Pair<Int, () -> Fragment>>(
        R.id.tv_tab_document to { JSMineDocumentFragment() },
        R.id.tv_tab_tax to { JSTaxFragment() },
        R.id.tv_tab_tools to { ToolsFragment() },
        R.id.tv_tab_mine to { MineFragment() },
    )

    /** The scan entries: the camera for these content types. */
    private val scans = listOf(
        R.id.tv_scan_document to 0,
        R.id.tv_scan_card to 1,
        R.id.tv_scan_car to 7,
        R.id.tv_scan_landmark to 8,
        R.id.tv_scan_text to 9,
    )

    override fun setLayoutId() = R.layout.ac_main

    override fun initView(savedInstanceState: Bundle?) {
        tabs.forEach { (id, fragment) ->
            findViewById<View>(id).setOnClickListener { show(fragment()) }
        }
        scans.forEach { (id, contentType) ->
            findViewById<View>(id).setOnClickListener {
                startActivity(Intent(this, JSCameraNewActivity::class.java).putExtra("contentType", contentType))
            }
        }
        // The stretched-picture repair (5) starts from one picture of the album.
        findViewById<View>(R.id.tv_scan_tensile).setOnClickListener {
            // Only the result code is checked on return; the request code 700 is not read in
            // onActivityResult.
            startActivityForResult(Intent(this, JSPhotoAlbumActivity::class.java).putExtra("contentType", 5), 700)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 701 && data != null) {
            // Intent(data) copies the album's extras, and setClass points the copy at
            // JSTensileActivity, so the chosen picture travels on unchanged.
            startActivity(Intent(data).setClass(this, JSTensileActivity::class.java))
        }
    }

    override fun initData() {
        show(tabs.first().second())
    }

    private fun show(fragment: Fragment) {
        // replace removes whatever fragment was in the container, so only one tab's fragment is
        // attached at a time.
        supportFragmentManager.beginTransaction().replace(R.id.fl_container, fragment).commit()
    }
}
