/*
 * Exercises the Tools tab: the ideal-figure, BMI and health-index calculators and the number-base
 * and temperature converters. Each screen is reached through open, which clicks the tab and a tile
 * and builds the screen from the intent the tile started. Every click goes through tap, which
 * moves the test clock past the app's tap throttle and drains the main looper, so consecutive taps
 * are all handled. The clock is hooked in as RxJava's computation scheduler before each test and
 * unhooked after it. Dialog pickers are driven through the latest shown dialog, and messages are
 * read from the latest toast.
 */
package com.gm.scan.counts.tools

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gm.scan.counts.R
import com.gm.scan.counts.bean.UnitBean
import com.gm.scan.counts.dialog.DataErrorDialogJS
import com.gm.scan.counts.ui.convert.CalcNumpadLayout
import com.gm.scan.counts.ui.convert.JYBaseConversionActivity
import com.gm.scan.counts.ui.convert.JYSelectUnitActivity
import com.gm.scan.counts.ui.convert.JYUnitConversionActivity
import com.gm.scan.counts.ui.main.JSMainActivity
import com.gm.scan.counts.ui.tools.JSBMICalculatorActivity
import com.gm.scan.counts.ui.tools.JSCalHealthActivity
import com.gm.scan.counts.ui.tools.JSCalSCActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import rx.plugins.RxJavaHooks
import rx.schedulers.TestScheduler
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ToolsTabTest {
    /** The clock of the app's 2 s tap throttle (YDRxUtils.doubleClick). */
    private val clock = TestScheduler()

    @Before
    fun setUp() {
        // RxJava 1's hook makes every use of the computation scheduler get clock, so throttle time
        // passes only when a test advances it.
        RxJavaHooks.setOnComputationScheduler { clock }
    }

    @After
    fun tearDown() {
        // Puts the real schedulers back for later tests, then stops Koin's global context so the
        // next application can start it.
        RxJavaHooks.reset()
        stopKoin()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** From the main screen: the Tools tab, then the tile, then the screen that the tile starts. */
    private fun <T : Activity> open(tile: Int, screen: Class<T>): T {
        val main = Robolectric.buildActivity(JSMainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tv_tab_tools).performClick()
        idle()
        main.findViewById<View>(tile).performClick()
        val intent = shadowOf(main).nextStartedActivity
        // Fails early if the tile started a different screen.
        assertEquals(screen.name, intent.component!!.className)
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    private fun Activity.tap(vararg ids: Int) = ids.forEach {
        findViewById<View>(it).performClick()
        // Three seconds is longer than the throttle window, so the next click in the same call is
        // not dropped.
        clock.advanceTimeBy(3, TimeUnit.SECONDS)
        idle()
    }

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The top and bottom values of a converter. */
    private fun Activity.values() = text(R.id.tv_top_value) to text(R.id.tv_down_value)

    private fun toast() = ShadowToast.getTextOfLatestToast()

    /** Types the value and taps 计算; gives the latest toast. */
    private fun Activity.calculate(field: Int, value: String): String? {
        type(field, value)
        tap(R.id.bt_js)
        // If this calculation shows no toast, an earlier toast's text comes back.
        return toast()
    }

    private fun pickInDialog(position: Int) {
        ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rcv_cly)
            .findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private fun clickInDialog(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()

    @Test
    fun idealFigureChecksTheHeightAndGivesSixMeasuresInCmOrInch() {
        val a = open(R.id.cl_stature, JSCalSCActivity::class.java)
        assertEquals(listOf("条件不足！", "输入的数字不合法！", "请输入正常的身高！"),
            listOf("", "1.7.0", "251").map { a.calculate(R.id.et_height, it) })

        a.calculate(R.id.et_height, "170")
        val results = listOf(R.id.tv_bz_weight, R.id.tv_bz_yw, R.id.tv_bz_xw, R.id.tv_bz_tw, R.id.tv_bz_dt, R.id.tv_bz_xt)
        assertEquals(listOf("63.00kg", "62.90cm", "90.10cm", "91.80cm", "52.00cm", "30.60cm"), results.map { a.text(it) })

        a.tap(R.id.rl_select_unit)
        // Row 1 of the unit dialog switches to inches, changing both the unit label and the field
        // suffix.
        pickInDialog(1)
        assertEquals("英寸" to "in", a.text(R.id.tv_select_unit) to a.text(R.id.tv_height_unit))
        a.calculate(R.id.et_height, "70")
        assertEquals("70.02kg", a.text(R.id.tv_bz_weight))

        a.tap(R.id.tv_reset)
        assertEquals(View.GONE, a.findViewById<View>(R.id.ll_result).visibility)
        // Reset also returns the height unit to cm.
        assertEquals("" to "cm", a.text(R.id.et_height) to a.text(R.id.tv_height_unit))
    }

    @Test
    fun bmiChecksBothFieldsAndNamesTheBand() {
        val a = open(R.id.cl_bmi, JSBMICalculatorActivity::class.java)
        a.type(R.id.et_height, "170")
        assertEquals(listOf("条件不足！", "输入的数字不合法！", "请输入正常的体重！"),
            listOf("", "6x", "301").map { a.calculate(R.id.et_weight, it) })

        // BMI is weight over height in metres squared, for example 50 / 1.7² = 17.30; the standard
        // weight stays 63.00 whatever the weight.
        for ((weight, bmi, band) in listOf(Triple("50", "17.30", "偏瘦"), Triple("65", "22.49", "正常"),
                Triple("80", "27.68", "过重"), Triple("90", "31.14", "肥胖"))) {
            a.calculate(R.id.et_weight, weight)
            assertEquals(listOf(bmi, "63.00", band), listOf(R.id.tv_bmi_value, R.id.tv_bz_weight, R.id.tv_zk).map { a.text(it) })
        }
        a.tap(R.id.tv_reset)
        assertEquals(View.GONE, a.findViewById<View>(R.id.con_result).visibility)
    }

    @Test
    fun healthIndexGivesBodyFatBmrAndKcalAndWarnsOfNegativeFat() {
        val a = open(R.id.cl_heath, JSCalHealthActivity::class.java)
        a.type(R.id.et_height, "175")
        a.type(R.id.et_weight, "70")
        a.type(R.id.et_old, "30")
        a.type(R.id.et_yw, "90")
        a.tap(R.id.bt_js)
        // The exercise level is asked for before the sex.
        assertEquals("请选择运动等级！", toast())
        a.tap(R.id.rl_select_dj)
        pickInDialog(1)
        a.tap(R.id.bt_js)
        assertEquals("请选择性别！", toast())
        a.tap(R.id.rl_select_sex)
        pickInDialog(0)
        assertEquals("男", a.text(R.id.tv_select_sex))

        a.tap(R.id.bt_js)
        // 1648.75 equals 10 × 70 + 6.25 × 175 − 5 × 30 + 5, and 2267.03 is 1.375 times it.
        assertEquals(listOf("23.00%", "1648.75大卡", "2267.03大卡"),
            listOf(R.id.tv_ber_value, R.id.tv_bmr_value, R.id.tv_kll_value).map { a.text(it) })

        a.type(R.id.et_yw, "30")
        a.tap(R.id.bt_js)
        val dialog = ShadowDialog.getLatestDialog()
        // A waist of 30 is answered with a DataErrorDialogJS instead of a toast.
        assertTrue(dialog is DataErrorDialogJS && dialog.isShowing)

        a.tap(R.id.tv_reset)
        assertEquals(listOf("", "", View.GONE), listOf(a.text(R.id.et_height), a.text(R.id.tv_select_sex), a.findViewById<View>(R.id.ll_result).visibility))
    }

    @Test
    fun healthIndexNamesTheFirstBadField() {
        val a = open(R.id.cl_heath, JSCalHealthActivity::class.java)
        val good = listOf("175", "70", "30", "90")
        val fields = listOf(R.id.et_height, R.id.et_weight, R.id.et_old, R.id.et_yw)
        for ((field, value, message) in listOf(Triple(1, "", "条件不足！"), Triple(2, "3o", "输入的数字不合法！"),
                Triple(0, "49", "请输入正常的身高！"), Triple(1, "0", "请输入正常的体重！"),
                Triple(2, "151", "请输入正常的年龄！"), Triple(3, "101", "请输入正常的腰围！"))) {
            // All four fields get good values except the one at index field, so each message comes
            // from that field alone.
            fields.forEachIndexed { i, id -> a.type(id, if (i == field) value else good[i]) }
            a.tap(R.id.bt_js)
            assertEquals(message, toast())
        }
    }

    @Test
    fun baseConverterConvertsEitherFieldThroughItsKeypad() {
        val a = open(R.id.cl_conversion_scale, JYBaseConversionActivity::class.java)
        a.tap(R.id.calc_btn_2, R.id.calc_btn_5, R.id.calc_btn_5)
        // The top field takes keypad input at first; 255 is eight ones in binary.
        assertEquals("255" to "11111111", a.values())

        a.tap(R.id.tv_down_base)
        clickInDialog(R.id.tv_base_16)
        assertEquals("十六进制" to "FF", a.text(R.id.tv_down_base) to a.text(R.id.tv_down_value))

        // Tapping a value field makes it the input and restarts it, so A then B give AB rather
        // than extending FF; AB is 10 × 16 + 11 = 171.
        a.tap(R.id.tv_down_value, R.id.calc_btn_a, R.id.calc_btn_b)
        assertEquals("171", a.text(R.id.tv_top_value))

        a.tap(R.id.tv_top_value, R.id.calc_btn_1, R.id.calc_btn_decimal, R.id.calc_btn_5)
        // 0.5 is 8/16, so 1.5 shows as 1.8 in hexadecimal.
        assertEquals("1.5" to "1.8", a.values())
        a.tap(R.id.calc_btn_erase, R.id.calc_btn_decimal)
        // Erase removes the 5 and a second point is ignored, leaving 1., which converts to 1.
        assertEquals("1." to "1", a.values())
        a.tap(R.id.tv_down_value, R.id.calc_btn_decimal, R.id.calc_btn_8)
        // A point typed first gets a leading 0; hexadecimal 0.8 is 0.5.
        assertEquals("0.5" to "0.8", a.values())
        a.tap(R.id.calc_btn_clear)
        assertEquals("0" to "0", a.values())
    }

    @Test
    fun baseConverterKeepsOnlyTheDigitsOfTheInputBase() {
        val a = open(R.id.cl_conversion_scale, JYBaseConversionActivity::class.java)
        // The check pairs index i of keys with digits[i], so for base n exactly the first n keys
        // must be enabled.
        val keys = CalcNumpadLayout.CALCULATOR.buttonIds + CalcNumpadLayout.LATTER.buttonIds.reversed()
        val digits = "0123456789ABCDEF"
        for ((base, radix) in listOf(R.id.tv_base_2 to 2, R.id.tv_base_8 to 8, R.id.tv_base_16 to 16, R.id.tv_base_10 to 10)) {
            a.tap(R.id.tv_top_base)
            clickInDialog(base)
            val enabled = keys.indices.filter { a.findViewById<View>(keys[it]).isEnabled }
            assertEquals(digits.take(radix), enabled.map { digits[it] }.joinToString(""))
            // Besides being disabled, F is dimmed to 0.3 alpha in every base but 16.
            assertEquals(if (radix == 16) 1f else 0.3f, a.findViewById<View>(R.id.calc_btn_f).alpha, 0f)
        }
    }

    @Test
    fun temperatureConverterTypesAndConvertsToThePickedUnit() {
        val a = open(R.id.cl_conversion_temp, JYUnitConversionActivity::class.java)
        assertEquals("摄氏度" to "华氏度", a.text(R.id.tv_top_select) to a.text(R.id.tv_down_select))
        a.tap(R.id.calc_btn_decimal)
        // A lone point counts as 0, which is 32.0 °F.
        assertEquals("0." to "32.0", a.values())
        a.tap(R.id.calc_btn_erase, R.id.calc_btn_erase, R.id.calc_btn_1, R.id.calc_btn_0, R.id.calc_btn_0)
        // The two erases remove "0.", so the digits that follow start a new number; 100 °C is
        // 212.0 °F.
        assertEquals("100" to "212.0", a.values())

        a.tap(R.id.tv_top_select)
        val request = shadowOf(a).nextStartedActivityForResult
        // The unit picker is a separate screen started for a result; its row 2 is clicked, and its
        // result code and intent are handed back.
        val picker = Robolectric.buildActivity(JYSelectUnitActivity::class.java, request.intent).setup().get()
        picker.findViewById<RecyclerView>(R.id.rcv_unit).findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        shadowOf(a).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        // The top value 100 is kept across the unit change: 100 K is −173.15 °C, and −173.15 × 1.8
        // + 32 = −279.67 °F.
        assertEquals("K" to "-279.67", a.text(R.id.tv_top_unit) to a.text(R.id.tv_down_value))

        a.tap(R.id.calc_btn_clear)
        // 0 K is −459.67 °F.
        assertEquals("0" to "-459.67", a.values())
    }

    @Test
    fun temperatureGoesThroughKelvinBetweenAnyTwoUnits() {
        val a = open(R.id.cl_conversion_temp, JYUnitConversionActivity::class.java)
        val units = listOf(UnitBean(0, "摄氏度", "°C"), UnitBean(1, "华氏度", "°F"), UnitBean(2, "开尔文", "K"),
            UnitBean(3, "兰氏度", "°R"), UnitBean(4, "列氏度", "°Re"))
        fun pick(label: Int, unit: Int) {
            a.tap(label)
            val request = shadowOf(a).nextStartedActivityForResult.intent
            // Skips the picker screen and delivers a UnitBean extra directly, so any unit can be
            // set on either side.
            shadowOf(a).receiveResult(request, Activity.RESULT_OK, Intent().putExtra("UnitBean", units[unit]))
        }
        a.tap(R.id.calc_btn_1, R.id.calc_btn_0, R.id.calc_btn_0)
        // 100 °C is 212 °F, 373.15 K, 671.67 °R and 80 °Re.
        for ((unit, value) in listOf(0 to "100", 2 to "373.15", 3 to "671.67", 4 to "80.0")) {
            // Only the bottom unit changes, so the top stays 100 °C.
            pick(R.id.tv_down_select, unit)
            assertEquals(value, a.text(R.id.tv_down_value))
        }
        // 100 °Re is 125 °C, 100 °R is 500/9 K and 100 °F is 340/9 °C.
        for ((top, down, value) in listOf(Triple(4, 0, "125"), Triple(3, 2, "55.55555555555556"), Triple(1, 0, "37.77777777777778"))) {
            // Both sides are set before reading, with 100 kept in the top field under its new
            // unit.
            pick(R.id.tv_top_select, top)
            pick(R.id.tv_down_select, down)
            assertEquals(value, a.text(R.id.tv_down_value))
        }
    }
}
