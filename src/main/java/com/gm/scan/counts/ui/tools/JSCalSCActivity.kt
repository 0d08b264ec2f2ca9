/*
 * Takes a height in cm or inches, checks it, and fills a result panel with six values derived from
 * it by fixed linear formulas. The unit is held as text in tv_height_unit, which UnitSelectEvent
 * or the reset button sets, and both the check and toShowData branch on that text. A tap on bt_js
 * runs the checks, hides the keyboard, then shows and fills ll_result. Reset hides the panel again
 * and restores cm.
 */
package com.gm.scan.counts.ui.tools

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.gm.scan.counts.R
import com.gm.scan.counts.ui.base.JSBaseActivity
import com.gm.scan.counts.util.CheckNum
import com.gm.scan.counts.util.YDRxUtils
import com.gm.scan.counts.util.YDStatusBarUtil

import kotlinx.android.synthetic.main.ac_cal_sc.*

class JSCalSCActivity : JSBaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.ac_cal_sc
    }

    override fun initView(savedInstanceState: Bundle?) {
        val rl_top = findViewById<RelativeLayout>(R.id.rl_top);
        YDStatusBarUtil.setPaddingSmart(this, rl_top);
        YDStatusBarUtil.darkMode(this, true)//修改文字颜色
        val tv_title = findViewById<TextView>(R.id.tv_title)
        tv_title.text = "最佳身材计算器"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        val rl_select_unit = findViewById<RelativeLayout>(R.id.rl_select_unit);
        YDRxUtils.doubleClick(rl_select_unit, UnitSelectEvent(this))

        findViewById<TextView>(R.id.bt_js).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (et_height.text.toString().isEmpty()) {
                    Toast.makeText(this@JSCalSCActivity, "条件不足！", Toast.LENGTH_SHORT).show()
                    return
                }
                if (!CheckNum.isNumber(et_height.text.toString())) {
                    Toast.makeText(this@JSCalSCActivity, "输入的数字不合法！", Toast.LENGTH_SHORT).show()
                    return
                }
                // Range 50–250 cm is checked after inches are turned into cm (× 2.54).
                val height = et_height.text.toString().toDouble() * (if (tv_height_unit.text.toString() == "in") 2.54 else 1.0)
                // Example: 20 in becomes 50.8 cm and passes, while 19 in is 48.26 cm and is
                // rejected.
                if (height < 50 || height > 250) {
                    Toast.makeText(this@JSCalSCActivity, "请输入正常的身高！", Toast.LENGTH_SHORT).show()
                    return
                }
                // toShowData re-reads et_height rather than taking this height, so the field must
                // not change between the check and this call.
                toHideSoft()
                toShowData()
            }
        })
        findViewById<TextView>(R.id.tv_reset).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Reset restores the same cm state that position 0 of the unit dialog sets, so the
                // next calculation treats the input as centimetres.
                findViewById<ConstraintLayout>(R.id.ll_result).visibility = View.GONE
                et_height.setText("")
                findViewById<TextView>(R.id.tv_height_unit).text = "cm"
                findViewById<TextView>(R.id.tv_select_unit).text = "厘米"
            }
        })

    }

    private fun toHideSoft() {
        // 隐藏键盘
        val view: View = window.peekDecorView()
        // It uses the decor view's window token, so the keyboard is hidden whichever field in the
        // window holds focus.
        val inputmanger =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputmanger.hideSoftInputFromWindow(
            view.windowToken,
            0
        ) //强制隐藏键盘
    }

    private fun toShowData() {
        // All six start empty. If the unit text is neither cm nor in, no branch runs and each view
        // shows only its unit suffix.
        var td: String = ""
        var yw: String = ""
        var xw: String = ""
        var tw: String = ""
        var dt: String = ""
        var xt: String = ""
        findViewById<ConstraintLayout>(R.id.ll_result).visibility = View.VISIBLE

        // 标准体重 = (身高cm - 100) × 0.9，其余围度按身高比例计算；英寸先换算为厘米
        tv_height_unit.text.run {
            if (this == "cm") {
                // Worked example for 170 cm: td 63.00, yw 62.90, xw 90.10, tw 91.80, dt 52.00, xt
                // 30.60, each rounded to two decimals by %.2f.
                td = String.format("%.2f", (et_height.text.toString().toDouble() - 100) * 0.9)
                yw =
                    String.format("%.2f", et_height.text.toString().toDouble() * 0.37)
                xw = String.format("%.2f", et_height.text.toString().toDouble() * 0.53)
                tw = String.format("%.2f", et_height.text.toString().toDouble() * 0.54)
                dt = String.format("%.2f", 7.8 + et_height.text.toString().toDouble() * 0.26)
                xt = String.format("%.2f", et_height.text.toString().toDouble() * 0.18)
            } else if (this == "in") {
                // These are the same formulas after converting to cm. For example, 65 in is 165.10
                // cm, so td = 65.10 × 0.9 = 58.59; the results are still in kg and cm.
                td =
                    String.format("%.2f", ((et_height.text.toString().toDouble() * 2.54) - 100) * 0.9)
                yw =
                    String.format("%.2f", (et_height.text.toString().toDouble() * 2.54) * 0.37)
                xw = String.format("%.2f", (et_height.text.toString().toDouble() * 2.54) * 0.53)
                tw = String.format("%.2f", (et_height.text.toString().toDouble() * 2.54) * 0.54)
                dt = String.format(
                    "%.2f",
                    7.8 + (et_height.text.toString().toDouble() * 2.54) * 0.26
                )
                xt = String.format("%.2f", (et_height.text.toString().toDouble() * 2.54) * 0.18)
            }

            // The suffixes are fixed as kg and cm whatever the input unit was.
            findViewById<TextView>(R.id.tv_bz_weight).text = td + "kg"
            findViewById<TextView>(R.id.tv_bz_yw).text = yw + "cm"
            findViewById<TextView>(R.id.tv_bz_xw).text = xw + "cm"
            findViewById<TextView>(R.id.tv_bz_tw).text = tw + "cm"
            findViewById<TextView>(R.id.tv_bz_dt).text = dt + "cm"
            findViewById<TextView>(R.id.tv_bz_xt).text = xt + "cm"
        }
    }



    override fun initData() {
    }
}
