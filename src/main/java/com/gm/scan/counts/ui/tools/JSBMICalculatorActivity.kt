/*
 * Computes body-mass index from a height in centimetres and a weight, then shows the value, a
 * reference weight and a category with short remarks. initView wires the back, reset and calculate
 * buttons. Calculate validates the input in a fixed order: empty, not numeric, height range, then
 * weight range. It shows a toast for the first failure, and only when every check passes does it
 * hide the keyboard and call toShowData. toShowData reads the values straight from the EditTexts
 * instead of receiving parsed numbers. initData sets up the top bar and the title.
 */
package com.gm.scan.counts.ui.tools

import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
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
import java.math.BigDecimal

class JSBMICalculatorActivity : JSBaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.activity_bmi
    }

    override fun initView(savedInstanceState: Bundle?) {

        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })

        YDRxUtils.doubleClick(findViewById<TextView>(R.id.tv_reset), object : YDRxUtils.OnEvent {
            override fun onEventClick() {
                // Reset hides the result panel and clears both inputs. The panel stays hidden
                // until the next valid calculation.
                findViewById<ConstraintLayout>(R.id.con_result).visibility = View.GONE
                findViewById<EditText>(R.id.et_height).setText("")
                findViewById<EditText>(R.id.et_weight).setText("")
            }
        })
        YDRxUtils.doubleClick(findViewById<TextView>(R.id.bt_js), object : YDRxUtils.OnEvent {
            override fun onEventClick() {
                if (findViewById<EditText>(R.id.et_height).text.toString().length == 0 || findViewById<EditText>(
                        R.id.et_weight
                    ).text.toString().length == 0
                ) {
                    Toast.makeText(this@JSBMICalculatorActivity, "条件不足！", Toast.LENGTH_SHORT)
                        .show()
                } else if (!CheckNum.isNumber(findViewById<EditText>(R.id.et_height).text.toString())
                    || !CheckNum.isNumber(findViewById<EditText>(R.id.et_weight).text.toString())
                ) {
                    Toast.makeText(this@JSBMICalculatorActivity, "输入的数字不合法！", Toast.LENGTH_SHORT)
                        .show()
                } else if (findViewById<EditText>(R.id.et_height).text.toString()
                        .toDouble() < 50 || findViewById<EditText>(R.id.et_height).text.toString()
                        .toDouble() > 300
                ) {
                    Toast.makeText(this@JSBMICalculatorActivity, "请输入正常的身高！", Toast.LENGTH_SHORT)
                        .show()
                } else if (findViewById<EditText>(R.id.et_weight).text.toString()
                        .toDouble() < 0 || findViewById<EditText>(R.id.et_weight)
                        .text
                        .toString()
                        .toDouble() > 300
                ) {
                    Toast.makeText(this@JSBMICalculatorActivity, "请输入正常的体重！", Toast.LENGTH_SHORT)
                        .show()
                } else {
                    toHideSoft()
                    toShowData()
                }
            }
        })
    }

    private fun toShowData() {
        findViewById<ConstraintLayout>(R.id.con_result).setVisibility(View.VISIBLE)

        // Converts height to metres and squares it. BigDecimal(Double) keeps the full binary value
        // of h/100, so this product carries many digits until the divide rounds it.
        val heightSquared = BigDecimal(findViewById<EditText>(R.id.et_height).text.toString().toDouble() / 100)
            .multiply(
                BigDecimal(
                    findViewById<EditText>(R.id.et_height).text.toString()
                        .toDouble() / 100
                )
            )
        // Divides weight by height squared and rounds half-up to two decimals. For example, with
        // height 170 and weight 65: 1.7 × 1.7 = 2.89, and 65 / 2.89 = 22.491…, shown as 22.49.
        // That value falls in the band from 18.5 up to 23.
        val bmi = BigDecimal(findViewById<EditText>(R.id.et_weight).text.toString()).divide(
            heightSquared,
            2,
            BigDecimal.ROUND_HALF_UP
        )

        findViewById<TextView>(R.id.tv_bmi_value).setText(bmi.toString())
        // The reference weight is (height − 100) × 0.9, formatted to two decimals. For a height of
        // 170 this gives 63.00, and any height under 100 gives a negative value.
        findViewById<TextView>(R.id.tv_bz_weight).setText(
            String.format(
                "%.2f",
                (findViewById<EditText>(R.id.et_height).text.toString().toDouble() - 100) * 0.9
            )
        )

        // Bands are below 18.5, 18.5 up to but not including 23, 23 through 29.9, and above 29.9.
        // Because bmi has two decimals, 29.91 already falls into the last band.
        if (bmi.toDouble() < 18.5) {
            findViewById<TextView>(R.id.tv_zk).setText("偏瘦")
            findViewById<TextView>(R.id.tv_jb).setText("低")
            findViewById<TextView>(R.id.tv_hs).setText("你的体型适合当模特")
        } else if (bmi.toDouble() >= 18.5 && bmi.toDouble() < 23) {
            findViewById<TextView>(R.id.tv_zk).setText("正常")
            findViewById<TextView>(R.id.tv_jb).setText("低")
            findViewById<TextView>(R.id.tv_hs).setText("哇，你的体型好标准")
        } else if (bmi.toDouble() >= 23 && bmi.toDouble() <= 29.9) {
            findViewById<TextView>(R.id.tv_zk).setText("过重")
            findViewById<TextView>(R.id.tv_jb).setText("略高")
            findViewById<TextView>(R.id.tv_hs).setText("您的体型在大唐是标准身材哦")
        } else {
            findViewById<TextView>(R.id.tv_zk).setText("肥胖")
            findViewById<TextView>(R.id.tv_jb).setText("高")
            findViewById<TextView>(R.id.tv_hs).setText("额～自己开心就好！o(π--π)o")
        }
    }

    private fun toHideSoft() {
        // The decor view's window token identifies this activity's window, which is what
        // hideSoftInputFromWindow needs to close the keyboard. The flag 0 requests no extra hide
        // conditions.
        val v = window.peekDecorView()
        val imm: InputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(
            v.windowToken,
            0
        ) //隐藏键盘
    }

    override fun initData() {
        // Passes the top bar to YDStatusBarUtil.setPaddingSmart and calls darkMode with true. This
        // runs after initView, which has already wired the buttons.
        YDStatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        YDStatusBarUtil.darkMode(this, true)
        findViewById<TextView>(R.id.tv_title).text = "BMI指数计算"
    }
}
