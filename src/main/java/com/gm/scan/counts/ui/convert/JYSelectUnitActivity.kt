/*
 * Unit-picker screen that reads unitType from its intent and lists units in a vertical
 * RecyclerView. Only unitType 9 fills the list, with five temperature units; tapping one returns
 * that UnitBean under the extra "UnitBean" with RESULT_OK and closes the screen. Any other
 * unitType leaves the list empty and returns nothing.
 */
package com.gm.scan.counts.ui.convert

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gm.scan.counts.R
import com.gm.scan.counts.bean.UnitBean
import com.gm.scan.counts.ui.base.JSBaseActivity
import com.gm.scan.counts.util.YDStatusBarUtil

@Suppress("DEPRECATION")
class JYSelectUnitActivity : JSBaseActivity() {

    private var unitAdapter: JYUnitAdapter? = null

    private var unitType = 0

    /**
     * Ids 0 to 4 equal each entry's position in the list.
     */
    private val tempList = arrayListOf(
        UnitBean(0, "摄氏度", "°C"),
        UnitBean(1, "华氏度", "°F"),
        UnitBean(2, "开尔文", "K"),
        UnitBean(3, "兰氏度", "°R"),
        UnitBean(4, "列氏度", "°Re"),
    )

    override fun setLayoutId(): Int {
        return R.layout.activity_select_unit
    }

    override fun initView(savedInstanceState: Bundle?) {
        YDStatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        YDStatusBarUtil.darkMode(this, true)

        findViewById<TextView>(R.id.tv_title).text = "选择单位"

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        // A missing extra gives 0, which falls into the empty-list case.
        unitType = intent.getIntExtra("unitType", 0)

        findViewById<RecyclerView>(R.id.rcv_unit).layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        unitAdapter = JYUnitAdapter()
        findViewById<RecyclerView>(R.id.rcv_unit).adapter = unitAdapter

        if (unitType == 9) {
            unitAdapter?.setNewInstance(tempList)

            // The adapter was given tempList itself, so a tapped position indexes the same entry
            // shown in that row.
            unitAdapter?.setOnItemClickListener { _, _, position ->
                val resultIntent = Intent()
                resultIntent.putExtra("UnitBean", tempList[position])
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            }
        }
    }

    override fun initData() {

    }
}
