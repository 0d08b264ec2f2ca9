/*
 * Shows a fixed explanation page for the special additional deductions: it calls YDStatusBarUtil
 * on the top bar, sets the title and closes when the back arrow is tapped, with its content coming
 * from the activity_item_explain layout.
 */
package com.gm.scan.counts.ui.home

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.gm.scan.counts.R
import com.gm.scan.counts.ui.base.JSBaseActivity
import com.gm.scan.counts.util.YDStatusBarUtil

class JSItemExplainActivity : JSBaseActivity() {
    override fun initView(savedInstanceState: Bundle?) {
        YDStatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        YDStatusBarUtil.darkMode(this, true)
        findViewById<TextView>(R.id.tv_title).text = "专项附加扣除说明"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()

            }

        })
    }

    /**
     * Nothing to load, because everything on this page comes from the layout.
     */
    override fun initData() {

    }

    override fun setLayoutId(): Int {
        return R.layout.activity_item_explain
    }
}
