/*
 * Drives a unit-conversion screen where a keypad edits the top value and the bottom value is
 * recomputed from it. Key taps go to a CalcPresenter. Its onCurrentValue callback writes the top
 * text, splits it into integer and fraction parts for the digit-length guard, and calls
 * toUpdateDownValue. That method reads the top and bottom unit labels and, only for type 9,
 * converts through evaluateTemperature, which maps the source unit to Kelvin and then to the
 * target. Picking a unit in JYSelectUnitActivity returns through onActivityResult, which relabels
 * one side and recomputes.
 */
package com.gm.scan.counts.ui.convert

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.gm.scan.counts.R
import com.gm.scan.counts.bean.UnitBean
import com.gm.scan.counts.ui.base.JSBaseActivity
import com.gm.scan.counts.util.YDRxUtils
import com.gm.scan.counts.util.YDStatusBarUtil
import java.math.BigDecimal
import java.text.NumberFormat

class JYUnitConversionActivity : JSBaseActivity() {

    /**
     * Created in initView; the keypad listeners call it with ?. so taps made while it is null do
     * nothing.
     */
    private var presenter: CalcPresenter? = null
    /**
     * Conversion kind read from the launching intent's "type" extra; 9 is the only value that
     * relabels the screen and produces a bottom result.
     */
    private var type = 0
    /**
     * Integer and fraction parts of the top value as last reported by the presenter; the
     * digit-length guard reads them before the next digit is passed on.
     */
    private var integerStr = ""
    private var decimalStr = ""

    /**
     * Distinct request codes tell onActivityResult which side's unit was picked.
     */
    private val REQUEST_CODE_UNIT_TOP = 4097
    private val REQUEST_CODE_UNIT_DOWN = 4098

    private val caTemp = ConvertingUnits.Temperature()

    /**
     * Default-locale formatter shared by every recompute; its fraction-digit limit is set just
     * before each use.
     */
    private val nbFormat: NumberFormat = NumberFormat.getInstance()

    override fun setLayoutId(): Int {
        return R.layout.activity_unit
    }


    override fun initData() {

        //数字键
        for (i in 0..9) {
            val digitBtn = findViewById<TextView>(CalcNumpadLayout.CALCULATOR.buttonIds[i])
            digitBtn.setOnClickListener {
                Log.e("digitBtn ", "integerStr=$integerStr--decimalStr=$decimalStr")
                val tvTopValue = findViewById<TextView>(R.id.tv_top_value)
                // The guard checks the shown text for a decimal point but takes the lengths from
                // the cached parts. Example: with "12.3456789012" the fraction part has 10
                // characters, so another digit is ignored. Without a point, a 10-character integer
                // part blocks further digits.
                val pointIndex = tvTopValue.text.toString().indexOf(".")
                if (pointIndex > 0) {
                    if (integerStr.length <= 10 && decimalStr.length > 9) {
                        return@setOnClickListener
                    }
                } else {
                    if (integerStr.length > 9) {
                        return@setOnClickListener
                    }
                }
                presenter?.onDigitBtnClicked(i)
            }
        }
        //删除键
        val eraseBtn = findViewById<CalcEraseButton>(R.id.calc_btn_erase)
        eraseBtn.setOnEraseListener(object : CalcEraseButton.EraseListener {
            override fun onErase() {
                presenter?.onErasedOnce()
            }
        })
        //清除键
        val clearBtn = findViewById<TextView>(R.id.calc_btn_clear)
        clearBtn.setOnClickListener {
            presenter?.onClearBtnClicked()
        }
        //小数点键
        val decimalBtn = findViewById<TextView>(R.id.calc_btn_decimal)
        decimalBtn.setOnClickListener {
            presenter?.onDecimalSepBtnClicked()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        val rl_top = findViewById<RelativeLayout>(R.id.rl_top)
        YDStatusBarUtil.setPaddingSmart(this, rl_top)
        YDStatusBarUtil.darkMode(this, true)

        val iv_back = findViewById<ImageView>(R.id.iv_back)
        iv_back.setOnClickListener { finish() }
        // Defaults to 0 when the extra is missing, which keeps the layout's own labels and makes
        // toUpdateDownValue leave the bottom value alone.
        type = intent.getIntExtra("type", 0)
        // The preset labels are names that evaluateTemperature matches on, so the first conversion
        // works before any unit is picked.
        if (type == 9) {
            val tv_title = findViewById<TextView>(R.id.tv_title)
            tv_title.text = "温度换算"
            val tv_top_select = findViewById<TextView>(R.id.tv_top_select)
            tv_top_select.text = "摄氏度"
            val tv_top_unit = findViewById<TextView>(R.id.tv_top_unit)
            tv_top_unit.text = "°C"

            val tv_down_select = findViewById<TextView>(R.id.tv_down_select)
            tv_down_select.text = "华氏度"
            val tv_down_unit = findViewById<TextView>(R.id.tv_down_unit)
            tv_down_unit.text = "°F"
        }
        //选择顶部类型
        val tv_top_select = findViewById<TextView>(R.id.tv_top_select)
        // Both pickers receive the same type, and the request code marks which side is being set.
        YDRxUtils.doubleClick(tv_top_select, object : YDRxUtils.OnEvent {
            override fun onEventClick() {
                startActivityForResult(Intent(this@JYUnitConversionActivity, JYSelectUnitActivity::class.java).putExtra("unitType", type), REQUEST_CODE_UNIT_TOP)
            }
        })
        //选择底部类型
        val tv_down_select = findViewById<TextView>(R.id.tv_down_select)
        YDRxUtils.doubleClick(tv_down_select, object : YDRxUtils.OnEvent {
            override fun onEventClick() {
                startActivityForResult(Intent(this@JYUnitConversionActivity, JYSelectUnitActivity::class.java).putExtra("unitType", type), REQUEST_CODE_UNIT_DOWN)

            }
        })
        presenter = CalcPresenter()
        presenter?.setOnInputListener(object : CalcPresenter.InputListener {
            override fun onExpression(expression: String?) {

            }

            override fun onCurrentValue(value: String?) {

                value?.let {
                    //显示当前值
                    val tvTopValue = findViewById<TextView>(R.id.tv_top_value)
                    // Grouping commas from the presenter are removed so the text can be parsed as
                    // a number during conversion.
                    tvTopValue.setText(it.replace(",", ""));

                    val index = findViewById<TextView>(R.id.tv_top_value).text.toString().indexOf(".")

                    // A point at index 0 falls into the else branch, so the whole text becomes the
                    // integer part.
                    if (index > 0) {
                        integerStr = findViewById<TextView>(R.id.tv_top_value).text.toString().substring(0, findViewById<TextView>(R.id.tv_top_value).text.toString().indexOf("."))
                        decimalStr = findViewById<TextView>(R.id.tv_top_value).text.toString().substring(findViewById<TextView>(R.id.tv_top_value).text.toString().indexOf(".") + 1)
                    } else {
                        integerStr = findViewById<TextView>(R.id.tv_top_value).text.toString()
                        decimalStr = ""
                    }

                    toUpdateDownValue()
                }
            }
        })


    }

    /**
     * Recomputes the bottom value from the current top text and both unit labels. For any type
     * other than 9 the result stays null and the bottom text is left as it was.
     */
    private fun toUpdateDownValue() {

        var newResult: BigDecimal? = null

        val tv_top_value = findViewById<TextView>(R.id.tv_top_value)
        val topNum = tv_top_value.text.toString()

        if (type == 9) {
            val topTypeName = findViewById<TextView>(R.id.tv_top_select).text.toString()
            val downTypeName = findViewById<TextView>(R.id.tv_down_select).text.toString()
            newResult = evaluateTemperature(topTypeName, downTypeName, topNum)
        }

        if (newResult == null) {
            return
        }

        // Splits BigDecimal's string at the point to measure both parts; a minus sign counts
        // toward the integer part.
        var integerResultStr = newResult.toString().replace(",", "")
        var decimalResultStr = ""
        if (integerResultStr.indexOf(".") > 0) {
            decimalResultStr = integerResultStr.substring(integerResultStr.indexOf(".") + 1)
            integerResultStr = integerResultStr.substring(0, integerResultStr.indexOf("."))
        }
        // Example: "123456789.5" has a 9-character integer part, so it is shown through
        // Double.toString. "98.6" passes the check and is formatted with at most 10 fraction
        // digits, and the formatter may add grouping separators.
        if (integerResultStr.length > 8 || decimalResultStr.length > 10) {
            val tvDownValue = findViewById<TextView>(R.id.tv_down_value)
            tvDownValue.setText(newResult.toDouble().toString())
        } else {
            nbFormat.maximumFractionDigits = 10
            val tvDownValue = findViewById<TextView>(R.id.tv_down_value)
            tvDownValue.setText(nbFormat.format(newResult))
        }
    }

    /**
     * Temperature convert
     */
    private fun evaluateTemperature(srcUnit: String, targetUnit: String, value: String): BigDecimal {

        // Converts through Kelvin as a pivot: the source branch turns the text into Kelvin, then
        // the target branch turns Kelvin into the target unit. A source name that is not listed
        // leaves zero, and a Kelvin target keeps the Kelvin value.
        var result = BigDecimal.ZERO
        //相同类型
        if (srcUnit == targetUnit) {
            result = BigDecimal(value)
            return result
        }

        when (srcUnit) {
            "华氏度" -> {
                result = caTemp.FerToKelvin(value)
            }
            "摄氏度" -> {
                result = caTemp.CelsiTokelvin(value)
            }
            "兰氏度" -> {
                result = caTemp.RanToKelvin(value)
            }
            "列氏度" -> {
                result = caTemp.ReToKelvin(value)
            }
            "开尔文" -> {
                result = BigDecimal(value)
            }
        }


        when (targetUnit) {
            "华氏度" -> {
                result = caTemp.KelvinToFer(result)
            }
            "摄氏度" -> {
                result = caTemp.KelvinToCelsi(result)
            }
            "兰氏度" -> {
                result = caTemp.KelvinToRan(result)
            }
            "列氏度" -> {
                result = caTemp.KelvinToRe(result)
            }
            "开尔文" -> {

            }
        }
        return result
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null intent, as when the picker closes without setting a result, skips everything.
        // Otherwise the "UnitBean" extra is expected to hold a UnitBean.
        if (data != null) {
            val unitBean = data.getSerializableExtra("UnitBean") as UnitBean
            if (requestCode == REQUEST_CODE_UNIT_TOP && resultCode == RESULT_OK) {
                val tv_top_select = findViewById<TextView>(R.id.tv_top_select)
                // evaluateTemperature matches on this label text, so the bean's name must equal
                // one of its unit names for a result to appear.
                tv_top_select.text = unitBean.name
                val tv_top_unit = findViewById<TextView>(R.id.tv_top_unit)
                tv_top_unit.text = unitBean.unit
                toUpdateDownValue()
            } else if (requestCode == REQUEST_CODE_UNIT_DOWN && resultCode == RESULT_OK) {
                val tv_down_select = findViewById<TextView>(R.id.tv_down_select)
                tv_down_select.text = unitBean.name
                val tv_down_unit = findViewById<TextView>(R.id.tv_down_unit)
                tv_down_unit.text = unitBean.unit
                toUpdateDownValue()
            }
        }
    }


}
