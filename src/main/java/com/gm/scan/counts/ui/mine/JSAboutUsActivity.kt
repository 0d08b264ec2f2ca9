/*
 * Shows the about screen: the back icon closes it, the status bar helpers adjust the top bar
 * (rl_top) and turn dark mode off, then the title and version label are filled in.
 */
package com.gm.scan.counts.ui.mine

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.gm.scan.counts.R
import com.gm.scan.counts.ui.base.JSBaseActivity
import com.gm.scan.counts.util.YDAppUtils
import com.gm.scan.counts.util.YDStatusBarUtil

class JSAboutUsActivity : JSBaseActivity() {

    override fun setLayoutId(): Int = R.layout.yd_activity_about_us_sup

    override fun initView(savedInstanceState: Bundle?) {
        // finish() closes only this activity.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }
    override fun initData() {
        val rl_top: RelativeLayout = findViewById(R.id.rl_top)
        YDStatusBarUtil.setPaddingSmart(this, rl_top)
        YDStatusBarUtil.darkMode(this, false)

        val tv_title: TextView = findViewById(R.id.tv_title)
        tv_title.text = "关于我们"
        val tv_version: TextView = findViewById(R.id.tv_version)
        // The app's version name gets a "V" prefix, so a version name of 1.2.0 shows as V1.2.0.
        tv_version.text = "V${YDAppUtils.getAppVersionName()}"
    }

}
