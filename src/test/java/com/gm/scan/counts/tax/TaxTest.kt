/*
 * Drives the tax tab of the main screen under Robolectric and checks the figures its result
 * screens show. Each flow opens the tab, fills fields and clicks. It then builds the next screen
 * from the intent the current one started, and hands a picker's result intent back with
 * receiveResult, so screens run in the order a user visits them. The bonusTax and salaryTax
 * helpers skip the main screen and build a result screen directly, one from intent extras and one
 * from the static JSTaxSalaryResultActivity.taxBean, to probe bracket edges.
 */
package com.gm.scan.counts.tax

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.gm.scan.counts.R
import com.gm.scan.counts.bean.JSTaxBean
import com.gm.scan.counts.ui.home.JSItemExplainActivity
import com.gm.scan.counts.ui.home.JSSelectCityActivity
import com.gm.scan.counts.ui.home.JSSelectItemActivity
import com.gm.scan.counts.ui.home.JSTaxAwardsResultActivity
import com.gm.scan.counts.ui.home.JSTaxSalaryResultActivity
import com.gm.scan.counts.ui.main.JSMainActivity
import com.gm.scan.counts.view.ContactListViewImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TaxTest {
    @After
    fun tearDown() {
        // Koin's context is global to the JVM, so it is stopped after each test to let the next
        // test's application start it again.
        stopKoin()
    }

    private fun openTaxTab(): JSMainActivity {
        val main = Robolectric.buildActivity(JSMainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tv_tab_tax).performClick()
        // Runs the work the tab click posted to the main looper, so the tax views exist before
        // they are looked up.
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun salaryWithPickedCityAndDeductionsShowsEveryLineTaxAndTakeHome() {
        val main = openTaxTab()

        main.findViewById<View>(R.id.tv_select_location).performClick()
        val cityIntent = shadowOf(main).nextStartedActivity
        val city = Robolectric.buildActivity(JSSelectCityActivity::class.java, cityIntent).setup().get()
        val list = city.findViewById<ContactListViewImpl>(R.id.listview)
        // Row views are built through the adapter's getView from position 1 on, so each city name
        // can be read without the list being drawn.
        val rows = (1 until list.adapter.count).map { it to list.adapter.getView(it, null, list) }
        val (position, row) = rows.first { it.second.findViewById<TextView>(R.id.tv_city_name).text == "合肥" }
        // Clicking the row at its own position makes the city screen set its result, which the
        // next line delivers to the main screen as if the picker had finished.
        list.performItemClick(row, position, 0)
        shadowOf(main).receiveResult(cityIntent, Activity.RESULT_OK, shadowOf(city).resultIntent)
        assertEquals("合肥", text(main, R.id.tv_select_location))
        // Picking the city also fills the unit provident fund rate, here 5.
        assertEquals("5", text(main, R.id.et_unit_provident_fund))

        main.findViewById<View>(R.id.tv_select_item).performClick()
        val itemIntent = shadowOf(main).nextStartedActivity
        val items = Robolectric.buildActivity(JSSelectItemActivity::class.java, itemIntent).setup().get()
        items.findViewById<View>(R.id.tv_item_explain).performClick()
        // The explanation screen is built from the intent the items screen started, only to check
        // its title.
        val explain = Robolectric.buildActivity(JSItemExplainActivity::class.java, shadowOf(items).nextStartedActivity).setup().get()
        assertEquals("专项附加扣除说明", text(explain, R.id.tv_title))
        val special = items.findViewById<RecyclerView>(R.id.rcv_special_item)
        for (position in listOf(0, 4)) { // 子女教育 1000, 住房租金 1500
            // Measuring and laying out makes the RecyclerView create view holders, without which
            // findViewHolderForAdapterPosition gives null. A height spec of 0 is UNSPECIFIED, so
            // all rows are laid out. It is redone before each click so the holders match the list
            // as the previous click left it.
            special.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
            special.layout(0, 0, 1080, special.measuredHeight)
            special.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        }
        // The back icon is clicked before reading the items screen's result intent, so the result
        // passed back is the one set on leaving.
        items.findViewById<View>(R.id.iv_back).performClick()
        shadowOf(main).receiveResult(itemIntent, Activity.RESULT_OK, shadowOf(items).resultIntent)
        // Two items, 1000 + 1500 = 2500.
        assertEquals("2项(2500元)", text(main, R.id.tv_select_item))

        main.findViewById<EditText>(R.id.et_salary).setText("20000")
        main.findViewById<View>(R.id.bt_start_1).performClick()
        // Clearing the static bean leaves the result screen only the started intent to work from.
        JSTaxSalaryResultActivity.taxBean = null // as in a process started again
        val result = Robolectric.buildActivity(JSTaxSalaryResultActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // 合肥: personal 8+2+1+0+0 %, unit 20+8+1+0.5+0.8 %, fund 5 % each; taxable 20000-2200-1000-7500 = 9300: 10 % - 210
        val expected = mapOf(
            R.id.tv_personal_pension to "1600.00", R.id.tv_unit_pension to "4000.00",
            R.id.tv_personal_treatment to "400.00", R.id.tv_unit_treatment to "1600.00",
            R.id.tv_personal_unemployment to "200.00", R.id.tv_unit_unemployment to "200.00",
            R.id.tv_personal_injury to "0.00", R.id.tv_unit_injury to "100.00",
            R.id.tv_personal_fertility to "0.00", R.id.tv_unit_fertility to "160.00",
            R.id.tv_personal_provident_fund to "1000.00", R.id.tv_unit_provident_fund to "1000.00",
            R.id.tv_total_personal_social_security to "2200.00", R.id.tv_total_personal_provident_fund to "1000.00",
            R.id.tv_incomeTax to "720.00", R.id.tv_personal_amount to "3920.00",
            R.id.tv_hand_salary to "16080.00", R.id.tv_unit_amount to "7060.00"
        )
        // Comparing whole maps reports every wrong field in one failure. Traced: social security
        // 1600 + 400 + 200 = 2200, tax 9300 × 10 % − 210 = 720, personal amount 2200 + 1000 + 720
        // = 3920, take-home 20000 − 3920 = 16080, unit amount 4000 + 1600 + 200 + 100 + 160 + 1000
        // = 7060.
        assertEquals(expected, expected.mapValues { text(result, it.key) })
    }

    @Test
    fun emptySalaryIsRefused() {
        val main = openTaxTab()
        main.findViewById<View>(R.id.bt_start_1).performClick()
        assertEquals("请输入税前工资！", ShadowToast.getTextOfLatestToast())
        // No result screen was started.
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun lonePointSalaryIsRefused() {
        val main = openTaxTab()
        main.findViewById<EditText>(R.id.et_salary).setText(".")
        main.findViewById<View>(R.id.bt_start_1).performClick()
        // A lone point is refused as zero, with a message different from the one for an empty
        // field.
        assertEquals("税前工资不能为0！", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun bonusWithMonthSalaryShowsTaxAndTakeHome() {
        val main = openTaxTab()
        main.findViewById<View>(R.id.tax_radio_two).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The second radio button moves the pager to page 1, the bonus form.
        assertEquals(1, main.findViewById<ViewPager>(R.id.viewPager).currentItem)
        main.findViewById<EditText>(R.id.et_awards).setText("36000")
        main.findViewById<EditText>(R.id.et_month_salary).setText("8000")
        main.findViewById<View>(R.id.bt_start_2).performClick()
        val result = Robolectric.buildActivity(JSTaxAwardsResultActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // 36000 / 12 is 3000 a month, in the 10 % − 105 band: 3600 − 105 = 3495, and 36000 − 3495
        // = 32505.
        assertEquals("3495.00", text(result, R.id.tv_incomeTax))
        assertEquals("32505.00", text(result, R.id.tv_hand_salary))
    }

    private fun bonusTax(bonus: String, salary: String): String {
        // Builds the bonus result screen straight from an intent holding both amounts as strings.
        val intent = Intent().putExtra("preTaxIncome", bonus).putExtra("monthSalary", salary)
        return text(Robolectric.buildActivity(JSTaxAwardsResultActivity::class.java, intent).setup().get(), R.id.tv_incomeTax)
    }

    @Test
    fun bonusBracketsAtTheirEdgesAndBelowTheAllowance() {
        assertEquals("540.00", bonusTax("18000", "8000")) // 1500 a month: 3 %
        assertEquals("5295.00", bonusTax("54000", "8000")) // 4500: still 10 % - 105
        // 420006 × 30 % − 2755 = 123246.80, so 35000.50 a month already takes the 30 % band.
        assertEquals("123246.80", bonusTax("420006", "8000")) // 35000.50, between 25 % and 30 %
        // 660006 × 35 % − 5505 = 225497.10.
        assertEquals("225497.10", bonusTax("660006", "8000")) // 55000.50, between 30 % and 35 %
        // 11500 / 12 is about 958 a month, so 3 % of 11500 gives 345.
        assertEquals("345.00", bonusTax("12000", "3000")) // 500 short of 3500: 11500 taxed
    }

    private fun salaryTax(salary: String): String {
        // Only the salary and a 0 are set and the screen gets no intent, so it reads this static
        // bean. The 5000 case giving 0.00 shows that 5000 is taken off before the brackets apply.
        JSTaxSalaryResultActivity.taxBean = JSTaxBean("", salary, 0, "", "", "", "", "", "", "", "", "", "", "", "")
        return text(Robolectric.buildActivity(JSTaxSalaryResultActivity::class.java).setup().get(), R.id.tv_incomeTax)
    }

    @Test
    fun salaryBracketsAtTheirEdges() {
        assertEquals("0.00", salaryTax("5000"))
        assertEquals("90.00", salaryTax("8000")) // taxable 3000 a month: 3 %
        // 3001 × 10 % − 210 = 90.10, so a taxable 3000 itself stays in the 3 % band.
        assertEquals("90.10", salaryTax("8001")) // 10 % - 210
        assertEquals("990.00", salaryTax("17000")) // 12000: 10 % - 210
        // 80001 × 45 % − 15160 = 20840.45.
        assertEquals("20840.45", salaryTax("85001")) // above 80000: 45 % - 15160
    }
}
