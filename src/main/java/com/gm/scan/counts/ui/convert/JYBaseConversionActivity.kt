/*
 * Runs a two-field number base converter, where the selected value field takes keypad input and
 * the other field shows that input converted between the bases named by the two base labels.
 * Keypad taps edit currentValue, updateCurrentValue writes it into the selected field, and
 * toConvertValue fills the opposite field through SysConvert.Convert. Picking a base in the shared
 * dialog, or switching the selected field, resets currentValue and count and enables only the keys
 * valid for the input base. Input starts in the top field because initData calls setDefaultStatus
 * first.
 */
package com.gm.scan.counts.ui.convert

import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.gm.scan.counts.R
import com.gm.scan.counts.ui.base.JSBaseActivity
import com.gm.scan.counts.util.StyleUtils
import com.gm.scan.counts.util.YDStatusBarUtil

class JYBaseConversionActivity : JSBaseActivity() {

    var selectBaseConvertDialog: SelectBaseConvertDialog? = null

    /**
     * Maps base label text to its radix: the four labels give 2, 8, 10 and 16, and any other text
     * gives 0.
     */
    private fun getFromValue(value: String): Int {
        return when (value) {
            "二进制" -> 2
            "八进制" -> 8
            "十进制" -> 10
            "十六进制" -> 16
            else -> 0
        }
    }

    /**
     * Same mapping as getFromValue, used for the target label. Both return 0 for unknown text, so
     * two unknown labels compare equal and toConvertValue just copies the value.
     */
    private fun getToValue(value: String): Int {
        return when (value) {
            "二进制" -> 2
            "八进制" -> 8
            "十进制" -> 10
            "十六进制" -> 16
            else -> 0
        }
    }

    /**
     * Resets the typing state and deselects both fields but leaves their text alone. The old
     * values stay on screen until the first key press overwrites the newly selected field.
     */
    private fun hideStatus() {
        currentValue = "0"
        count = 0
        findViewById<TextView>(R.id.tv_top_value).isSelected = false
        findViewById<TextView>(R.id.tv_down_value).isSelected = false
    }

    /**
     * Text entered by each letter key, by index into LATTER.buttonIds: index 0 enters F and index
     * 5 enters A.
     */
    val lattList = arrayListOf("F", "E", "D", "C", "B", "A")
    /**
     * Counts decimal points in the current entry. It stays at 0 or 1 because the decimal key only
     * appends while it is 0, and it returns to 0 on clear, on a base or field switch, or when the
     * point is erased.
     */
    var count = 0

    private fun onDigitBtnClicked(value: String) {
        // A lone 0 is replaced, not extended: typing 1 on "0" gives "1", and typing 1 on "10"
        // gives "101". "0." is not "0", so a digit after it appends to give "0.1".
        if (currentValue == "0")
            currentValue = ""
        currentValue += value
        updateCurrentValue()
    }

    /**
     * Initial state: the top field is the input with the dark text colour, the lower field uses
     * the style colour, and the keypad follows the top base.
     */
    private fun setDefaultStatus() {
        findViewById<TextView>(R.id.tv_top_value).isSelected = true
        findViewById<TextView>(R.id.tv_top_value).setTextColor(resources.getColor(R.color.color_484848))
        findViewById<TextView>(R.id.tv_down_value).setTextColor(StyleUtils.getTextColor(this))
        toUpdateBtnStatus(findViewById<TextView>(R.id.tv_top_base).text.toString())
    }


    /**
     * The selected field drives the other. Equal radixes copy the text unchanged. A value of
     * exactly "0" is also copied without calling SysConvert.Convert, so clearing shows 0 on both
     * sides.
     */
    private fun toConvertValue() {
        if (findViewById<TextView>(R.id.tv_top_value).isSelected)
            findViewById<TextView>(R.id.tv_down_value).text =
                if (getFromValue(findViewById<TextView>(R.id.tv_top_base).text.toString()) != getToValue(
                        findViewById<TextView>(R.id.tv_down_base).text.toString()
                    )
                ) {
                    if (findViewById<TextView>(R.id.tv_top_value).text.toString() != "0")
                        SysConvert.Convert(
                            getFromValue(findViewById<TextView>(R.id.tv_top_base).text.toString()),
                            getToValue(findViewById<TextView>(R.id.tv_down_base).text.toString()),
                            findViewById<TextView>(R.id.tv_top_value).text.toString()
                        )
                    else
                        findViewById<TextView>(R.id.tv_top_value).text.toString()
                } else {
                    findViewById<TextView>(R.id.tv_top_value).text.toString()
                }
        // Mirror of the branch above with the lower field as input. Only one field is selected at
        // a time through the click handlers, so only one branch writes.
        if (findViewById<TextView>(R.id.tv_down_value).isSelected)
            findViewById<TextView>(R.id.tv_top_value).text =
                if (getFromValue(findViewById<TextView>(R.id.tv_down_base).text.toString()) != getToValue(
                        findViewById<TextView>(R.id.tv_top_base).text.toString()
                    )
                ) {
                    if (findViewById<TextView>(R.id.tv_down_value).text.toString() != "0")
                        SysConvert.Convert(
                            getFromValue(findViewById<TextView>(R.id.tv_down_base).text.toString()),
                            getToValue(findViewById<TextView>(R.id.tv_top_base).text.toString()),
                            findViewById<TextView>(R.id.tv_down_value).text.toString()
                        )
                    else
                        findViewById<TextView>(R.id.tv_down_value).text.toString()
                } else {
                    findViewById<TextView>(R.id.tv_down_value).text.toString()
                }
    }

    private fun toShowDialog(status: String) {
        // The dialog is built once and reused. The listener is replaced on every call, so status
        // always comes from the base label tapped last.
        if (selectBaseConvertDialog == null) selectBaseConvertDialog = SelectBaseConvertDialog(this)
        selectBaseConvertDialog?.setOnSelectButtonListener(object :
            SelectBaseConvertDialog.OnSelectButtonListener {
            override fun sure(type: String) {
                when (status) {
                    "top" -> {
                        findViewById<TextView>(R.id.tv_top_base).text = type
                        // Changing the base of the input side makes the typed digits invalid, so
                        // both fields go back to 0 and the keypad follows the new base. Changing
                        // the output side keeps the input and only reconverts it.
                        if (findViewById<TextView>(R.id.tv_top_value).isSelected) {
                            currentValue = "0"
                            count = 0
                            findViewById<TextView>(R.id.tv_top_value).text = currentValue
                            findViewById<TextView>(R.id.tv_down_value).text = currentValue
                            toUpdateBtnStatus(type)
                        }
                        toConvertValue()
                    }
                    "down" -> {
                        findViewById<TextView>(R.id.tv_down_base).text = type
                        if (findViewById<TextView>(R.id.tv_down_value).isSelected) {
                            currentValue = "0"
                            count = 0
                            findViewById<TextView>(R.id.tv_top_value).text = currentValue
                            findViewById<TextView>(R.id.tv_down_value).text = currentValue
                            toUpdateBtnStatus(type)
                        }
                        toConvertValue()
                    }
                }
            }
        })
        selectBaseConvertDialog?.show()
    }

    /**
     * Enables the keys valid for the given base label and dims the rest to 30% alpha. Text that
     * matches none of the four labels leaves every button as it was.
     */
    private fun toUpdateBtnStatus(type: String) {
        when (type) {
            "二进制" -> {
                for (i in 0..9) {
                    val btn = findViewById<TextView>(CalcNumpadLayout.CALCULATOR.buttonIds[i])
                    // Binary allows only the 0 and 1 keys.
                    if (i == 0 || i == 1) {
                        btn.isEnabled = true
                        btn.alpha = 1f
                    } else {
                        btn.isEnabled = false
                        btn.alpha = .3f
                    }
                }
                for (i in 0..5) {
                    val btn = findViewById<TextView>(CalcNumpadLayout.LATTER.buttonIds[i])
                    btn.isEnabled = false
                    btn.alpha = .3f
                }
            }
            "八进制" -> {
                for (i in 0..9) {
                    val btn = findViewById<TextView>(CalcNumpadLayout.CALCULATOR.buttonIds[i])
                    // Octal allows 0 to 7, so only the 8 and 9 keys are disabled.
                    if (i == 8 || i == 9) {
                        btn.isEnabled = false
                        btn.alpha = .3f
                    } else {
                        btn.isEnabled = true
                        btn.alpha = 1f
                    }
                }
                for (i in 0..5) {
                    val btn = findViewById<TextView>(CalcNumpadLayout.LATTER.buttonIds[i])
                    btn.isEnabled = false
                    btn.alpha = .3f
                }
            }
            "十进制" -> {
                for (i in 0..9) {
                    val btn = findViewById<TextView>(CalcNumpadLayout.CALCULATOR.buttonIds[i])
                    btn.isEnabled = true
                    btn.alpha = 1f
                }
                for (i in 0..5) {
                    val btn = findViewById<TextView>(CalcNumpadLayout.LATTER.buttonIds[i])
                    btn.isEnabled = false
                    btn.alpha = .3f
                }
            }
            "十六进制" -> {
                for (i in 0..9) {
                    val btn = findViewById<TextView>(CalcNumpadLayout.CALCULATOR.buttonIds[i])
                    btn.isEnabled = true
                    btn.alpha = 1f
                }
                for (i in 0..5) {
                    val btn = findViewById<TextView>(CalcNumpadLayout.LATTER.buttonIds[i])
                    btn.isEnabled = true
                    btn.alpha = 1f
                }
            }
        }
    }

    /**
     * Writes currentValue into whichever field is selected and reconverts. An empty string, for
     * example after erasing the last digit, becomes "0" here.
     */
    private fun updateCurrentValue() {
        if (findViewById<TextView>(R.id.tv_top_value).isSelected) {
            if (TextUtils.isEmpty(currentValue))
                currentValue = "0"
            findViewById<TextView>(R.id.tv_top_value).text = currentValue
            toConvertValue()
        }
        if (findViewById<TextView>(R.id.tv_down_value).isSelected) {
            if (TextUtils.isEmpty(currentValue))
                currentValue = "0"
            findViewById<TextView>(R.id.tv_down_value).text = currentValue
            toConvertValue()
        }
    }

    /**
     * Restores the dark colour on both fields and sets the keypad for the base of the field about
     * to become the input.
     */
    private fun updateDefault(type: String) {
        findViewById<TextView>(R.id.tv_top_value).setTextColor(resources.getColor(R.color.color_484848))
        findViewById<TextView>(R.id.tv_down_value).setTextColor(resources.getColor(R.color.color_484848))
        toUpdateBtnStatus(type)
    }

    /**
     * Text typed into the selected field. It is shared by the keypad handlers, the dialog callback
     * and the field switch handlers, and it holds "0" when nothing has been typed.
     */
    var currentValue = "0"


    /**
     * Wires the keypad. Digit keys pass their index as text, and letter keys pass lattList at the
     * same index.
     */
    override fun initData() {
        setDefaultStatus()
        for (value in 0..9) {
            findViewById<TextView>(CalcNumpadLayout.CALCULATOR.buttonIds[value]).setOnClickListener {
                onDigitBtnClicked(value.toString())
            }
        }

        for (value in 0..5) {
            findViewById<TextView>(CalcNumpadLayout.LATTER.buttonIds[value]).setOnClickListener {
                onDigitBtnClicked(lattList[value])
            }
        }
        findViewById<CalcEraseButton>(R.id.calc_btn_erase).setOnEraseListener(object :
            CalcEraseButton.EraseListener {
            // 删除点击
            override fun onErase() {
                // Erasing on "0" only resets the point count and refreshes, so the value never
                // goes below a single 0.
                if (currentValue == "0") {
                    count = 0
                    updateCurrentValue()
                    return
                }
                // Erasing the point itself lets a point be typed again.
                if (currentValue.endsWith("."))
                    count = 0
                // Drops the last character. For example, "1A" becomes "1", and "1" becomes "",
                // which updateCurrentValue turns back into "0".
                currentValue = currentValue.substring(0, currentValue.length - 1)
                updateCurrentValue()
            }
        })
        // 清除点击
        findViewById<TextView>(R.id.calc_btn_clear).setOnClickListener {
            // Clear resets the entry and point count, and the "0" shortcut in toConvertValue then
            // puts 0 in both fields.
            currentValue = "0"
            count = 0
            updateCurrentValue()
        }
        findViewById<TextView>(R.id.calc_btn_decimal).setOnClickListener {
            // Only the first point is appended, so "0" becomes "0." and later taps change nothing
            // but still refresh the fields.
            if (count == 0) {
                currentValue += "."
                count++
            }
            updateCurrentValue()
        }


    }

    /**
     * Sets up the title bar, the base label taps that open the dialog for the top or lower side,
     * and the taps that choose which value field is the input.
     */
    override fun initView(savedInstanceState: Bundle?) {
        val topView = findViewById<RelativeLayout>(R.id.rl_top)
        YDStatusBarUtil.setPaddingSmart(this, topView)
        YDStatusBarUtil.darkMode(this, true)
        findViewById<TextView>(R.id.tv_title).text="进制转换"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_top_base).setOnClickListener { toShowDialog("top") }

        findViewById<TextView>(R.id.tv_down_base).setOnClickListener { toShowDialog("down") }

        findViewById<TextView>(R.id.tv_top_value).setOnClickListener {
            // Tapping the field that is already the input does nothing, so the typed value is
            // kept.
            if (findViewById<TextView>(R.id.tv_top_value).isSelected) {
                return@setOnClickListener
            }
            // Switching the input resets currentValue and count, then sets the keypad for this
            // field's base before the field is marked selected.
            hideStatus()
            updateDefault(findViewById<TextView>(R.id.tv_top_base).text.toString())
            findViewById<TextView>(R.id.tv_top_value).isSelected = true
            findViewById<TextView>(R.id.tv_top_value).setTextColor(resources.getColor(R.color.color_484848))
            findViewById<TextView>(R.id.tv_down_value).setTextColor(StyleUtils.getTextColor(this))
        }

        findViewById<TextView>(R.id.tv_down_value).setOnClickListener {
            if (findViewById<TextView>(R.id.tv_down_value).isSelected) {
                return@setOnClickListener
            }
            hideStatus()
            updateDefault(findViewById<TextView>(R.id.tv_down_base).text.toString())
            findViewById<TextView>(R.id.tv_down_value).isSelected = true
            findViewById<TextView>(R.id.tv_down_value).setTextColor(resources.getColor(R.color.color_484848))
            findViewById<TextView>(R.id.tv_top_value).setTextColor(StyleUtils.getTextColor(this))
        }
    }

    /**
     * Supplies the layout that holds every view id looked up in this activity.
     */
    override fun setLayoutId(): Int {
        return R.layout.activity_base_conversion
    }

}
