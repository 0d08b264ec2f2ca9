/*
 * Computes income tax from two string extras and shows the pre-tax income, the tax and the
 * take-home amount, each rounded half-up to two decimals. initData parses preTaxIncome and
 * monthSalary and chooses the taxable amount by comparing the salary to 3500. It then divides that
 * amount by 12 to get a per-month figure and passes both values to taxAwards. taxAwards returns
 * the taxable amount times a bracket rate, minus that bracket's fixed deduction.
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
import java.math.BigDecimal

class JSTaxAwardsResultActivity : JSBaseActivity() {

    var preTaxIncome: BigDecimal? = null
    var monthSalary: String? = null
    override fun initView(savedInstanceState: Bundle?) {
        YDStatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        YDStatusBarUtil.darkMode(this, true)
        findViewById<TextView>(R.id.tv_title).text = "个人所得税计算结果"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
              finish()
            }

        })
    }

    override fun initData() {
        // The intent must carry preTaxIncome as a numeric string, or this constructor throws.
        preTaxIncome = BigDecimal(intent.getStringExtra("preTaxIncome"))

        // monthSalary is read with !! below, so it must be present and must parse as a number.
        monthSalary = intent.getStringExtra("monthSalary")

        var result:BigDecimal
        if(preTaxIncome != null){

            // Above 3500 the whole income is taxed. For example, income 60000 gives 5000.00 per
            // month, which is the 0.2 bracket, so the tax is 60000 × 0.2 − 555 = 11445 and the
            // take-home is 48555.00.
            if(monthSalary!!.toDouble() > 3500){
                val perMonthSum = preTaxIncome!!.divide(BigDecimal("12"), 2, BigDecimal.ROUND_HALF_UP)

                result = taxAwards(perMonthSum, preTaxIncome!!)
            }
            else{
                // Below 3500, the shortfall (3500 − salary) is taken off the income, which both
                // picks the bracket (divided by 12) and is taxed. For example, income 12000 with
                // salary 3000 gives 11500 / 12 = 958.33, so 11500 × 0.03 = 345.
                val taxable = preTaxIncome!!.subtract(BigDecimal(3500.0-monthSalary!!.toDouble())).max(BigDecimal.ZERO)
                // The max(ZERO) above keeps taxable at zero when the shortfall exceeds the income,
                // so the tax also comes out as zero.
                val perMonthSum = taxable.divide(BigDecimal("12"), 2, BigDecimal.ROUND_HALF_UP)
                result = taxAwards(perMonthSum, taxable)
            }
             // 实际到手的工资
            findViewById<TextView>(R.id.tv_hand_salary).text = (preTaxIncome!!.subtract(result)).setScale(2,BigDecimal.ROUND_HALF_UP).toString()
            // The take-home shown above subtracts the tax from the full preTaxIncome, not from the
            // taxable amount.
            findViewById<TextView>(R.id.tv_incomeTax).text = result.setScale(2,BigDecimal.ROUND_HALF_UP).toString()
            findViewById<TextView>(R.id.tv_preTaxIncome).text = (preTaxIncome!!.setScale(2,BigDecimal.ROUND_HALF_UP)).toString()

        }

    }

    override fun setLayoutId(): Int {
        return R.layout.activity_tax_awards_result
    }
    /**
     * perMonthSum picks the bracket, whose rate and deduction apply to the taxable amount. For
     * example, 1000 falls in the first bracket, so 12000 × 0.03 = 360 and the take-home shown is
     * 11640.00.
     */
    private fun taxAwards(perMonthSum:BigDecimal, taxable: BigDecimal): BigDecimal {

        // Branches are tried in order and the ranges are inclusive, so a boundary value such as
        // 4500 lands in the lower bracket (0.1, minus 105). For perMonthSum 3000 and taxable
        // 36000, the tax is 36000 × 0.1 − 105 = 3495.
        val result = if (perMonthSum.toDouble() <= 1500) {
            taxable.multiply(BigDecimal("0.03"))

        } else if (perMonthSum.toDouble() in 1500.0..4500.0) {
            taxable.multiply(BigDecimal("0.1"))
                .subtract(BigDecimal("105"))
        } else if (perMonthSum.toDouble() in 4500.0..9000.0) {
            taxable.multiply(BigDecimal("0.2"))
                .subtract(BigDecimal("555"))
        } else if (perMonthSum.toDouble() in 9000.0..35000.0) {
            taxable.multiply(BigDecimal("0.25"))
                .subtract(BigDecimal("1005"))
        } else if (perMonthSum.toDouble() in 35000.0..55000.0) {
            taxable.multiply(BigDecimal("0.3"))
                .subtract(BigDecimal("2755"))
        } else if (perMonthSum.toDouble() in 55000.0..80000.0) {
            taxable.multiply(BigDecimal("0.35"))
                .subtract(BigDecimal("5505"))
        } else {
            if (perMonthSum.toDouble() > 80000.0) {
                taxable.multiply(BigDecimal("0.45"))
                    .subtract(BigDecimal("13505"))
            } else {
                BigDecimal.ZERO
            }
        }
        return result

    }

}
