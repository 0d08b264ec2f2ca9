/*
 * A health-index calculator screen. The user enters height, weight, age and waist, picks a sex and
 * an activity level from list dialogs, and taps a button that validates every input before showing
 * results. The two dialogs store the chosen index in mSexPosition and mDJPosition. Both stay -1
 * until chosen and are read later by the button handler and by toShowData. The handler runs its
 * checks in a fixed order, rejects inputs whose body-fat numerator is negative, hides the
 * keyboard, and then calls toShowData, which re-reads the fields to show body-fat rate, basal
 * metabolism and daily calories.
 */
package com.gm.scan.counts.ui.tools

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.gm.scan.counts.R
import com.gm.scan.counts.dialog.DataErrorDialogJS
import com.gm.scan.counts.ui.base.JSBaseActivity
import com.gm.scan.counts.util.CheckNum
import com.gm.scan.counts.util.YDRxUtils
import com.gm.scan.counts.util.YDStatusBarUtil

import java.math.BigDecimal

class JSCalHealthActivity: JSBaseActivity() {
    /**
     * Index of the chosen activity level, from 0 to 4. The value -1 means nothing is chosen yet
     * and blocks calculation; otherwise the index selects the multiplier in toShowData.
     */
    @JvmField var mDJPosition = -1
    /**
     * Index of the chosen sex: 0 for the first list entry and 1 for the second, with -1 meaning
     * unchosen. It picks the constants of the formulas in both the button handler and toShowData.
     */
    @JvmField var mSexPosition = -1

    override fun setLayoutId() = R.layout.ac_cal_health

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        val rlTop = findViewById<RelativeLayout>(R.id.rl_top)
        YDStatusBarUtil.setPaddingSmart(this,rlTop)
        YDStatusBarUtil.darkMode(this,true)

        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "健康指数计算器"

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        //选择性别
        val rlSelectSex = findViewById<RelativeLayout>(R.id.rl_select_sex)
        YDRxUtils.doubleClick(rlSelectSex,object : YDRxUtils.OnEvent {
            override fun onEventClick() {
                val list = arrayListOf("男", "女")
                // The list is rebuilt on each click, and the callback indexes that same list, so
                // the position the dialog reports must fall within its two entries.
                val sexDialog = JSUnitDialog(this@JSCalHealthActivity,list,"性别")
                sexDialog.setOnSelectClickListener(object :JSUnitDialog.OnSelectClickListener{
                    override fun onSelect(position: Int) {
                        val tvSelectSex = findViewById<TextView>(R.id.tv_select_sex)
                        tvSelectSex.text = list[position]
                        // The label and the index are updated together, but only the index is read
                        // by the later calculations.
                        mSexPosition = position
                    }
                })
                sexDialog.show()
            }
        })

        //选择等级
        val rlSelectDJ = findViewById<RelativeLayout>(R.id.rl_select_dj)
        YDRxUtils.doubleClick(rlSelectDJ,object :YDRxUtils.OnEvent{
            override fun onEventClick() {
                // The order of these five entries matters, because positions 0 to 4 map one-to-one
                // onto the multipliers 1.2, 1.375, 1.55, 1.725 and 1.9 in toShowData.
                val list = arrayListOf("无运动习惯者/久坐族",
                    "轻度运动者/每周1至3天运动",
                    "中度运动者/每周3至5天运动",
                    "激烈运动者/每周6至7天运动",
                    "超激烈运动者/体力活工作/每天训练2次")
                val levelDialog = JSUnitDialog(this@JSCalHealthActivity,list,"运动量等级")
                levelDialog.setOnSelectClickListener(object :JSUnitDialog.OnSelectClickListener{
                    override fun onSelect(position: Int) {
                        val tvSelectDJ = findViewById<TextView>(R.id.tv_select_dj)
                        tvSelectDJ.text = list[position]
                        mDJPosition = position
                    }
                })
                levelDialog.show()
            }
        })

        val btJS = findViewById<TextView>(R.id.bt_js)
        YDRxUtils.doubleClick(btJS,object : YDRxUtils.OnEvent {
            override fun onEventClick() {
                if (findViewById<EditText>(R.id.et_height).text.toString().isEmpty()) {
                    Toast.makeText(this@JSCalHealthActivity, "条件不足！", Toast.LENGTH_SHORT).show()
                    return
                }

                if (findViewById<EditText>(R.id.et_weight).text.toString().isEmpty()) {
                    Toast.makeText(this@JSCalHealthActivity, "条件不足！", Toast.LENGTH_SHORT).show()
                    return
                }

                if (findViewById<EditText>(R.id.et_old).text.toString().isEmpty()) {
                    Toast.makeText(this@JSCalHealthActivity, "条件不足！", Toast.LENGTH_SHORT).show()
                    return
                }

                if (findViewById<EditText>(R.id.et_yw).text.toString().isEmpty()) {
                    Toast.makeText(this@JSCalHealthActivity, "条件不足！", Toast.LENGTH_SHORT).show()
                    return
                }

                if (!CheckNum.isNumber(findViewById<EditText>(R.id.et_height).text.toString())) {
                    Toast.makeText(this@JSCalHealthActivity, "输入的数字不合法！", Toast.LENGTH_SHORT).show()
                    return
                }

                if (!CheckNum.isNumber(findViewById<EditText>(R.id.et_weight).text.toString())) {
                    Toast.makeText(this@JSCalHealthActivity, "输入的数字不合法！", Toast.LENGTH_SHORT).show()
                    return
                }

                if (!CheckNum.isNumber(findViewById<EditText>(R.id.et_old).text.toString())) {
                    Toast.makeText(this@JSCalHealthActivity, "输入的数字不合法！", Toast.LENGTH_SHORT).show()
                    return
                }

                if (!CheckNum.isNumber(findViewById<EditText>(R.id.et_yw).text.toString())) {
                    Toast.makeText(this@JSCalHealthActivity, "输入的数字不合法！", Toast.LENGTH_SHORT).show()
                    return
                }

                // The range bounds are: height 50 to 300 inclusive, weight above 0 up to 300, age
                // 0 to 150 inclusive, and waist above 0 up to 100.
                if (findViewById<EditText>(R.id.et_height).text.toString().toDouble() < 50) {
                    Toast.makeText(this@JSCalHealthActivity, "请输入正常的身高！", Toast.LENGTH_SHORT).show()
                    return
                }

                if (findViewById<EditText>(R.id.et_height).text.toString().toDouble()> 300) {
                    Toast.makeText(this@JSCalHealthActivity, "请输入正常的身高！", Toast.LENGTH_SHORT).show()
                    return
                }

                if (findViewById<EditText>(R.id.et_weight).text.toString().toDouble() <= 0) {
                    Toast.makeText(this@JSCalHealthActivity, "请输入正常的体重！", Toast.LENGTH_SHORT).show()
                    return
                }

                if (findViewById<EditText>(R.id.et_weight).text.toString().toDouble()> 300) {
                    Toast.makeText(this@JSCalHealthActivity, "请输入正常的体重！", Toast.LENGTH_SHORT).show()
                    return
                }

                if (findViewById<EditText>(R.id.et_old).text.toString().toDouble() < 0) {
                    Toast.makeText(this@JSCalHealthActivity, "请输入正常的年龄！", Toast.LENGTH_SHORT).show()
                    return
                }

                if (findViewById<EditText>(R.id.et_old).text.toString().toDouble() > 150) {
                    Toast.makeText(this@JSCalHealthActivity, "请输入正常的年龄！", Toast.LENGTH_SHORT).show()
                    return
                }

                if (findViewById<EditText>(R.id.et_yw).text.toString().toDouble() <= 0) {
                    Toast.makeText(this@JSCalHealthActivity, "请输入正常的腰围！", Toast.LENGTH_SHORT).show()
                    return
                }

                if (findViewById<EditText>(R.id.et_yw).text.toString().toDouble()> 100) {
                    Toast.makeText(this@JSCalHealthActivity, "请输入正常的腰围！", Toast.LENGTH_SHORT).show()
                    return
                }

                // The activity level is checked before sex, so when neither is chosen the user is
                // asked for the level first.
                if (mDJPosition == -1) {
                    Toast.makeText(this@JSCalHealthActivity, "请选择运动等级！", Toast.LENGTH_SHORT).show()
                    return
                }

                if (mSexPosition == -1) {
                    Toast.makeText(this@JSCalHealthActivity, "请选择性别！", Toast.LENGTH_SHORT).show()
                    return
                }

                toHideSoft()

                // This body-fat numerator is computed only to reject inputs that make it negative;
                // it is not passed on, and toShowData recomputes the same expression. For sex 0
                // with waist 80 and weight 60: 80*0.74 - (60*0.082 + 44.74) = 59.2 - 49.66 = 9.54,
                // which passes. A result of exactly 0 also passes.
                val result: Double
                when(mSexPosition) {
                    0->{
                        result = findViewById<EditText>(R.id.et_yw).text.toString().toDouble() * 0.74 - (findViewById<EditText>(R.id.et_weight).text.toString().toDouble() * 0.082 + 44.74)

                        if (result < 0) {
                            DataErrorDialogJS(this@JSCalHealthActivity).show()
                            return
                        }
                    }
                    1->{
                        // Same formula with 34.89 in place of 44.74, so waist 80 and weight 60
                        // give 59.2 - 39.81 = 19.39.
                        result = findViewById<EditText>(R.id.et_yw).text.toString().toDouble() * 0.74 - (findViewById<EditText>(R.id.et_weight).text.toString().toDouble() * 0.082 + 34.89)

                        if (result < 0) {
                            DataErrorDialogJS(this@JSCalHealthActivity).show()
                            return
                        }
                    }
                }

                // Reached only when every check passed and the numerator was not negative. On any
                // earlier return, the result panel is left untouched.
                toShowData()
            }
        })

        //重置
        val tvReset = findViewById<TextView>(R.id.tv_reset)
        tvReset.setOnClickListener {
            // Hiding the panel removes stale results. Resetting both indices to -1 makes the
            // button handler demand new selections before it calculates again.
            findViewById<ConstraintLayout>(R.id.ll_result).visibility = View.GONE
            findViewById<EditText>(R.id.et_height).setText("")
            findViewById<EditText>(R.id.et_weight).setText("")
            findViewById<EditText>(R.id.et_old).setText("")
            findViewById<EditText>(R.id.et_yw).setText("")

            findViewById<TextView>(R.id.tv_select_dj).text = ""
            findViewById<TextView>(R.id.tv_select_sex).text = ""

            mDJPosition = -1
            mSexPosition = -1
        }
    }

    private fun toHideSoft() {
        //隐藏软键盘
        val view = window.peekDecorView()
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken,0)
    }

    /**
     * Relies on the button handler's checks having passed, since it converts the fields again
     * without re-validating them. It shows the result panel first and then fills three labels.
     */
    private fun toShowData() {
        findViewById<ConstraintLayout>(R.id.ll_result).visibility = View.VISIBLE
        val ber: String //体脂率
        val bmr: Double //基础代谢
        val kll: Double //每日所需卡路里

        when(mSexPosition) {
            0->{
                val resultBer = findViewById<EditText>(R.id.et_yw).text.toString().toDouble() * 0.74 - (findViewById<EditText>(R.id.et_weight).text.toString().toDouble() * 0.082 + 44.74)
                val bigBer = BigDecimal(resultBer)
                // The numerator is divided by the weight, rounded half-up to two decimals, and
                // then scaled by 100, so the text keeps two decimals. For example, 9.54 / 60 =
                // 0.159 rounds to 0.16 and becomes "16.00". The divisor is built from the field's
                // text, not from a double.
                ber = bigBer.divide(BigDecimal(findViewById<EditText>(R.id.et_weight).text.toString()), 2, BigDecimal.ROUND_HALF_UP).multiply(BigDecimal(100)).toString()

                // Basal metabolism for sex 0 uses weight, height, age and +5. Weight 60, height
                // 170 and age 30 give 600 + 1062.5 - 150 + 5 = 1517.5.
                bmr = 10 * findViewById<EditText>(R.id.et_weight).text.toString().toDouble() + 6.25 * findViewById<EditText>(R.id.et_height).text.toString().toDouble() - 5 * findViewById<EditText>(R.id.et_old).text.toString().toDouble() + 5
            }
            1->{
                val resultBer = findViewById<EditText>(R.id.et_yw).text.toString().toDouble() * 0.74 - (findViewById<EditText>(R.id.et_weight).text.toString().toDouble() * 0.082 + 34.89)
                val bigBer = BigDecimal(resultBer)
                ber = bigBer.divide(BigDecimal(findViewById<EditText>(R.id.et_weight).text.toString()), 2, BigDecimal.ROUND_HALF_UP).multiply(BigDecimal(100)).toString()

                // Same formula except the constant is -161 instead of +5, a difference of 166, so
                // the same inputs give 1351.5.
                bmr = 10 * findViewById<EditText>(R.id.et_weight).text.toString().toDouble() + 6.25 * findViewById<EditText>(R.id.et_height).text.toString().toDouble() - 5 * findViewById<EditText>(R.id.et_old).text.toString().toDouble() - 161
            }
            else->{
                // Only reachable with mSexPosition unset, which the button handler rules out; the
                // empty string would display as "%".
                bmr = 0.0
                ber = ""
            }
        }

        // Daily calories are basal metabolism times the chosen level's multiplier. With 1517.5 and
        // level 1, 1517.5 * 1.375 = 2086.5625.
        when(mDJPosition) {
            0->{//久坐
                kll = 1.2 * bmr
            }
            1->{//轻度
                kll = 1.375 * bmr
            }
            2->{//中度
                kll = 1.55 * bmr
            }
            3->{//激烈
                kll = 1.725 * bmr
            }
            4->{//超激
                kll = 1.9 * bmr
            }
            else->{
                kll = 0.0
            }
        }

        val tvBerValue = findViewById<TextView>(R.id.tv_ber_value)
        tvBerValue.text = "$ber%"

        val tvBmrValue = findViewById<TextView>(R.id.tv_bmr_value)
        // Both energy values are shown with two decimals through String.format in the default
        // locale, so 2086.5625 appears as "2086.56大卡".
        tvBmrValue.text = "${String.format("%.2f",bmr)}大卡"

        val tvKllValue = findViewById<TextView>(R.id.tv_kll_value)
        tvKllValue.text = "${String.format("%.2f",kll)}大卡"
    }
}
