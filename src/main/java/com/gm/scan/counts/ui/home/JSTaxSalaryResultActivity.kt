/*
 * Shows one month's salary breakdown for the bean passed in through actionStart, which fills both
 * the companion slot and the Intent extras so initData can read either. initData turns the
 * personal and employer rate strings into percentages of the bases that CalTaxTools returns for
 * the income and city. It then subtracts those contributions, 5000 and the special item from the
 * pre-tax income. The remainder is taxed through taxAwards on a yearly basis, and every amount is
 * written into the layout's text views.
 */
package com.gm.scan.counts.ui.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.gm.scan.counts.R
import com.gm.scan.counts.bean.JSTaxBean
import com.gm.scan.counts.ui.base.JSBaseActivity
import com.gm.scan.counts.util.CalTaxTools
import com.gm.scan.counts.util.YDStatusBarUtil
import kotlinx.android.synthetic.main.activity_tax_salary_result.*
import java.math.BigDecimal

class JSTaxSalaryResultActivity:JSBaseActivity() {

    companion object {
        /**
         * Shared slot that passes the bean to the activity. actionStart also puts it in the Intent
         * extras, which a restored activity still has after its process was killed.
         */
        var taxBean: JSTaxBean? = null

        /**
         * The bean goes into the slot and into the extras under "JSTaxBean", the same key initData
         * reads first.
         */
        fun actionStart(activity: Activity, taxBean: JSTaxBean) {
            this.taxBean = taxBean
            activity.startActivity(Intent(activity, JSTaxSalaryResultActivity::class.java).putExtra("JSTaxBean", taxBean))
        }
    }

    /**
     * Layout whose synthetic view ids (rl_top, tv_title, tv_incomeTax and so on) the other methods
     * use.
     */
    override fun setLayoutId(): Int = R.layout.activity_tax_salary_result

    /**
     * Pads rl_top for the status bar, switches it to dark mode, and makes the back arrow close the
     * screen.
     */
    override fun initView(savedInstanceState: Bundle?) {
        YDStatusBarUtil.setPaddingSmart(this, rl_top)
        YDStatusBarUtil.darkMode(this, true)
        tv_title.text = "个税计算"
        iv_back.setOnClickListener { finish() }

    }

    override fun initData() {
        // Throws if the activity starts without going through actionStart, because the extra and
        // the slot are then both missing.
        val bean = intent.getSerializableExtra("JSTaxBean") as JSTaxBean? ?: taxBean!!
        // preTaxIncome must be numeric text here; for example "8000.125" becomes 8000.13 after
        // rounding half up to two places.
        var preTaxIncomeDec = BigDecimal(bean.preTaxIncome).setScale(2, BigDecimal.ROUND_HALF_UP)

        // A null or empty rate counts as 0, and so does other non-numeric text such as a lone
        // point.
        val personalPension = if (!bean.personalPension.isNullOrEmpty()) bean.personalPension!!.toDoubleOrNull() ?: 0.0 else 0.0 //个人养老金

        val personalTreatment = if (!bean.personalTreatment.isNullOrEmpty()) bean.personalTreatment!!.toDoubleOrNull() ?: 0.0 else 0.0

        val personalUnemployment = if (!bean.personalUnemployment.isNullOrEmpty()) bean.personalUnemployment!!.toDoubleOrNull() ?: 0.0 else 0.0

        val personalInjury = if (!bean.personalInjury.isNullOrEmpty()) bean.personalInjury!!.toDoubleOrNull() ?: 0.0 else 0.0

        val personalFertility = if (!bean.personalFertility.isNullOrEmpty()) bean.personalFertility!!.toDoubleOrNull() ?: 0.0 else 0.0

        // preTaxIncome has already been parsed as a BigDecimal above, so this gives the same
        // number as a double for the CalTaxTools base lookups.
        val basicMoney = if (!bean.preTaxIncome.isNullOrEmpty()) bean.preTaxIncome!!.toDouble() else 0.0            //税前基本收入
        val providentFund = if (!bean.personalProvidentFund.isNullOrEmpty()) bean.personalProvidentFund!!.toDoubleOrNull() ?: 0.0 else 0.0 //个人公积金

        tv_preTaxIncome.text = preTaxIncomeDec.toString() //收入总额（税前）

        // Rates are percentages. Rates 8, 2, 0.5, 0 and 0 sum to 10.5, and 10.5 × 0.01 × a base of
        // 8000 gives 840.
        val totalPersonSocialSecurity = (personalPension + personalTreatment + personalUnemployment + personalInjury + personalFertility) * 0.01 * CalTaxTools.getFiveInsurance(
            basicMoney, bean.city
        ) //个人五险总额

        // Only the text is rounded; the unrounded double feeds the BigDecimal sums below.
        tv_total_personal_social_security.text = String.format("%.2f", totalPersonSocialSecurity) //个人五险总和

        val totalPersonProvidentFund = providentFund * 0.01 * CalTaxTools.getProvidentFund(basicMoney, bean.city)

        tv_total_personal_provident_fund.text = String.format("%.2f", totalPersonProvidentFund) //个人公积金

        // BigDecimal(double) keeps the double's full binary value, so these stay unrounded until
        // the final setScale calls.
        val totalPersonSocialSecurityDec = BigDecimal(totalPersonSocialSecurity)
        val totalPersonProvidentFundDec = BigDecimal(totalPersonProvidentFund)
        // specialItem must be numeric text; it is added to the flat 5000 deduction, so 1000 gives
        // 6000.
        val tempParticularlyDec = BigDecimal(bean.specialItem)
        val sumParticularlyDec = BigDecimal("5000").plus(tempParticularlyDec)

        // For example, 10000 − 840 − 1200 − 6000 leaves 1960 taxable for the month.
        val incomeTaxSumDec = preTaxIncomeDec.subtract(totalPersonSocialSecurityDec)
            .subtract(totalPersonProvidentFundDec)
            .minus(sumParticularlyDec)
        // A zero or negative taxable amount is replaced by zero so the band formulas never produce
        // a negative tax.
        // taxAwards takes a year's amount, so the month's is taxed as twelve months and the
        // month's tax is a twelfth of that.
        var incomeTaxValues: BigDecimal = if (incomeTaxSumDec.toDouble() <= 0.0) BigDecimal.ZERO else taxAwards(incomeTaxSumDec.times(BigDecimal(12))).divide(BigDecimal(12), 2, BigDecimal.ROUND_HALF_UP)


        // With 1960 taxable, the year amount is 23520, which is in the 3% band and gives 705.60;
        // divided by 12 that is 58.80.
        tv_incomeTax.text = incomeTaxValues.setScale(2, BigDecimal.ROUND_HALF_UP).toString() //计算个税

        // The personal total is insurance plus provident fund plus this month's tax, and it is the
        // amount withheld from pay.
        val totalPersonal = totalPersonSocialSecurityDec.plus(totalPersonProvidentFundDec).plus(incomeTaxValues)

        tv_personal_amount.text = totalPersonal.setScale(2, BigDecimal.ROUND_HALF_UP).toString()

        // Take-home pay is the rounded pre-tax income minus that total; in the example 10000 −
        // (840 + 1200 + 58.80) = 7901.20.
        tv_hand_salary.text = preTaxIncomeDec.subtract(totalPersonal).setScale(2, BigDecimal.ROUND_HALF_UP).toString()

        //单位部分数据
        val unitPension = if (!bean.unitPension.isNullOrEmpty()) bean.unitPension!!.toDoubleOrNull() ?: 0.0 else 0.0

        val unitTreatment = if (!bean.unitTreatment.isNullOrEmpty()) bean.unitTreatment!!.toDoubleOrNull() ?: 0.0 else 0.0

        val unitUnemployment = if (!bean.unitUnemployment.isNullOrEmpty()) bean.unitUnemployment!!.toDoubleOrNull() ?: 0.0 else 0.0

        val unitInjury = if (!bean.unitInjury.isNullOrEmpty()) bean.unitInjury!!.toDoubleOrNull() ?: 0.0 else 0.0

        val unitFertility = if (!bean.unitFertility.isNullOrEmpty()) bean.unitFertility!!.toDoubleOrNull() ?: 0.0 else 0.0

        val unitProvidentFund = if (!bean.unitProvidentFund.isNullOrEmpty()) bean.unitProvidentFund!!.toDoubleOrNull() ?: 0.0 else 0.0


        // Employer amounts use the same bases as the personal ones, so equal rates give equal
        // amounts; they are only displayed and never reduce take-home pay.
        val totalUnitSocialSecurity = (unitPension + unitTreatment + unitUnemployment + unitInjury + unitFertility) * 0.01 * CalTaxTools.getFiveInsurance(
             basicMoney,  bean.city
        )
        val totalUnitProvidentFund = unitProvidentFund * 0.01 * CalTaxTools.getProvidentFund(basicMoney,  bean.city)

        tv_unit_amount.text = String.format("%.2f", (totalUnitProvidentFund + totalUnitSocialSecurity))

        // Each row multiplies its own rate by the base again and rounds on its own, so the rows
        // can differ by a cent from the rounded totals above.
        tv_personal_pension.text = String.format(
            "%.2f", personalPension * 0.01 * CalTaxTools.getFiveInsurance(
                basicMoney,  bean.city
            )
        )
        tv_unit_pension.text = String.format(
            "%.2f", unitPension * 0.01 * CalTaxTools.getFiveInsurance(
                basicMoney,  bean.city
            )
        )
        tv_personal_treatment.text = String.format(
            "%.2f", personalTreatment * 0.01 * CalTaxTools.getFiveInsurance(
                basicMoney,  bean.city
            )
        )
        tv_unit_treatment.text = String.format(
            "%.2f", unitTreatment * 0.01 * CalTaxTools.getFiveInsurance(
                basicMoney,  bean.city
            )
        )
        tv_personal_unemployment.text = String.format(
            "%.2f", personalUnemployment * 0.01 * CalTaxTools.getFiveInsurance(
                basicMoney, bean.city
            )
        )
        tv_unit_unemployment.text = String.format(
            "%.2f", unitUnemployment * 0.01 * CalTaxTools.getFiveInsurance(
                basicMoney,  bean.city
            )
        )
        tv_personal_injury.text = String.format(
            "%.2f", personalInjury * 0.01 * CalTaxTools.getFiveInsurance(
                basicMoney,  bean.city

            )
        )
        tv_unit_injury.text = String.format(
            "%.2f", unitInjury * 0.01 * CalTaxTools.getFiveInsurance(
                basicMoney, bean.city
            )
        )
        tv_personal_fertility.text = String.format(
            "%.2f", personalFertility * 0.01 * CalTaxTools.getFiveInsurance(
                basicMoney,  bean.city

            )
        )
        tv_unit_fertility.text = String.format(
            "%.2f", unitFertility * 0.01 * CalTaxTools.getFiveInsurance(
                basicMoney,  bean.city
            )
        )
        // Both provident fund rows use the provident fund base, not the insurance base.
        tv_personal_provident_fund.text = String.format(
            "%.2f", providentFund * 0.01 * CalTaxTools.getProvidentFund(basicMoney, bean.city)
        )
        tv_unit_provident_fund.text = String.format(
            "%.2f", unitProvidentFund * 0.01 * CalTaxTools.getProvidentFund(basicMoney, bean.city)
        )

    }


    /**
     * Each band applies its rate to the whole year amount and subtracts a fixed deduction that
     * keeps the bands continuous. At 36000, 3% gives 1080 and 10% − 2520 also gives 1080; at
     * 144000, both 10% − 2520 and 20% − 16920 give 11880.
     */
    private fun taxAwards(totalAmount: BigDecimal): BigDecimal {
        /**
         * 计算全年综合所得税
         */

        return when {
            totalAmount.toDouble() <= 36000.0 -> {

                totalAmount.times(0.03.toBigDecimal())          //0.03,0

            }
            totalAmount.toDouble() <= 144000.0 -> {

                totalAmount.times(0.1.toBigDecimal()).minus(2520.toBigDecimal())    //0.1,2520

            }
            totalAmount.toDouble() <= 300000.0 -> {

                totalAmount.times(0.2.toBigDecimal()).minus(16920.toBigDecimal())   //0.2,16920

            }
            totalAmount.toDouble() <= 420000.0 -> {

                totalAmount.times(0.25.toBigDecimal()).minus(31920.toBigDecimal())  //0.25,31920

            }
            totalAmount.toDouble() <= 660000.0 -> {

                totalAmount.times(0.3.toBigDecimal()).minus(52920.toBigDecimal())   //0.3,52920

            }
            totalAmount.toDouble() <= 960000.0 -> {

                // At 660000, both 30% − 52920 and 35% − 85920 give 145080.
                totalAmount.times(0.35.toBigDecimal()).minus(85920.toBigDecimal())

            }
            // For example, 1000000 gives 450000 − 181920 = 268080.
            totalAmount.toDouble() > 960000.0 -> {

                totalAmount.times(0.45.toBigDecimal()).minus(181920.toBigDecimal()) //0.45,181920

            }
            else -> BigDecimal.ZERO

        }

    }

}
