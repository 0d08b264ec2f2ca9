package com.gm.scan.counts.ui.main

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.gm.scan.counts.R
import com.gm.scan.counts.ui.base.JSBaseActivity
import com.gm.scan.counts.ui.home.JSTaxFragment
import com.gm.scan.counts.ui.mine.JSMineDocumentFragment
import com.gm.scan.counts.ui.mine.MineFragment
import com.gm.scan.counts.ui.tools.ToolsFragment

/**
 * The main screen: a tab bar over the tab fragments.
 */
class JSMainActivity : JSBaseActivity() {
    private val tabs = listOf<Pair<Int, () -> Fragment>>(
        R.id.tv_tab_document to { JSMineDocumentFragment() },
        R.id.tv_tab_tax to { JSTaxFragment() },
        R.id.tv_tab_tools to { ToolsFragment() },
        R.id.tv_tab_mine to { MineFragment() },
    )

    override fun setLayoutId() = R.layout.ac_main

    override fun initView(savedInstanceState: Bundle?) {
        tabs.forEach { (id, fragment) ->
            findViewById<View>(id).setOnClickListener { show(fragment()) }
        }
    }

    override fun initData() {
        tabs.firstOrNull()?.let { show(it.second()) }
    }

    private fun show(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.fl_container, fragment).commit()
    }
}
