/*
 * Builds a two-page tax calculator screen in which a ViewPager holds a salary page and a
 * year-end-award page, switched either by a two-button radio group or by swiping. Both ways of
 * switching end in the same updateTaxRadioOne/updateTaxRadioTwo styling calls. The salary page's
 * twelve contribution fields and its location label are filled from a city picked in
 * JSSelectCityActivity, and its item label and the shared sum field come from
 * JSSelectItemActivity; both results return through onActivityResult and are told apart by the two
 * request codes. Each page's start button checks its inputs first, then either builds a JSTaxBean
 * for JSTaxSalaryResultActivity or passes raw text extras to JSTaxAwardsResultActivity.
 */
package com.gm.scan.counts.ui.home

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.gm.scan.counts.R
import com.gm.scan.counts.bean.JSCityBean
import com.gm.scan.counts.bean.JSTaxBean
import com.gm.scan.counts.ui.base.JSBaseFragment
import com.gm.scan.counts.util.YDRxUtils
import com.gm.scan.counts.util.YDStatusBarUtil
import kotlinx.android.synthetic.main.fragment_tax.*
import org.jetbrains.anko.sdk27.coroutines.onCheckedChange
import java.util.ArrayList

class JSTaxFragment : JSBaseFragment() {

    /**
     * Underline shown below whichever tab is selected; its bounds are set once in initView and it
     * is reused by both update methods.
     */
    private var drawable: Drawable? = null
    /**
     * These twelve fields point at views inside the inflated salary page, not the fragment layout;
     * until initView binds them, the ?. writes in onActivityResult do nothing.
     */
    private var et_personal_fertility: EditText? = null
    private var et_personal_injury: EditText? = null
    private var et_personal_pension: EditText? = null
    private var et_personal_provident_fund: EditText? = null
    private var et_personal_treatment: EditText? = null
    private var et_personal_unemployment: EditText? = null
    private var et_unit_fertility: EditText? = null
    private var et_unit_injury: EditText? = null
    private var et_unit_pension: EditText? = null
    private var et_unit_provident_fund: EditText? = null
    private var et_unit_treatment: EditText? = null
    private var et_unit_unemployment: EditText? = null
    /**
     * Starts false, so the first tap on rl_pay_item expands the list; each tap flips it after
     * updating the arrow and visibility.
     */
    private var isShowItem = false
    private var mAdapter: PagerAdapter? = null
    /**
     * Page views in pager order, so index 0 is the salary page and index 1 the award page,
     * matching the radio buttons and the onPageSelected cases.
     */
    private val mViews: MutableList<View> = ArrayList()
    /**
     * Nullable because it is assigned from data?.getIntExtra, which yields null when the result
     * carries no Intent; JSTaxBean receives sum ?: 0.
     */
    private var sum: Int? = 0

    /**
     * Two distinct codes let onActivityResult tell the city result from the item result.
     */
    private val REQUEST_CODE_TAX_SELECT_CITY = 10000
    private val REQUEST_CODE_TAX_SELECT_ITEM = 10001
    private var tv_select_item: TextView? = null
    private var tv_select_location: TextView? = null

    override fun initData() {
        // 设置第一个为默认的ViewPager对象
        viewPager.currentItem = 0
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun initView() {
        // activity!! throws if the fragment is not attached when initView runs.
        YDStatusBarUtil.setPaddingSmart(activity!!, rl_top)
        YDStatusBarUtil.darkMode(requireActivity(), true)
        // setCompoundDrawables draws a drawable using its current bounds, so the bounds are set
        // here from the drawable's minimum size.
        drawable = resources.getDrawable(R.drawable.bg_64dace, null)
        // 这一步必须要做，否则不会显示
        drawable?.setBounds(0, 0, drawable?.minimumWidth!!, drawable?.minimumHeight!!)

        // RadioGroup按钮控制
        tax_radio_group.onCheckedChange { _, checkedId ->
            when (checkedId) {
                // Checking a tab moves the pager, and the pager's onPageSelected then calls the
                // same style update again; the repeat only re-applies identical styling.
                R.id.tax_radio_one -> {
                    viewPager.currentItem = 0
                    updateTaxRadioOne()
                }
                R.id.tax_radio_two -> {
                    viewPager.currentItem = 1
                    updateTaxRadioTwo()
                }
            }
        }

        // Both pages are inflated once with no parent, so attributes on their root layout params
        // are ignored; the adapter attaches them to the pager later.
        val mInflater = LayoutInflater.from(requireActivity())
        val tax1 = mInflater.inflate(R.layout.layout_tax_one, null)
        val tax2 = mInflater.inflate(R.layout.layout_tax_two, null)
        // These three views come from the salary page only and are captured by the toggle listener
        // below.
        val rl_pay_item = tax1.findViewById<RelativeLayout>(R.id.rl_pay_item)
        val iv_arrow = tax1.findViewById<ImageView>(R.id.iv_arrow)
        val ll_pay_item = tax1.findViewById<LinearLayout>(R.id.ll_pay_item)

        //城市绑定EditText
        tv_select_location = tax1.findViewById(R.id.tv_select_location)
        tv_select_item = tax1.findViewById(R.id.tv_select_item)
        et_personal_pension = tax1.findViewById(R.id.et_personal_pension)
        et_unit_pension = tax1.findViewById(R.id.et_unit_pension)
        et_personal_treatment = tax1.findViewById(R.id.et_personal_treatment)
        et_unit_treatment = tax1.findViewById(R.id.et_unit_treatment)
        et_personal_unemployment = tax1.findViewById(R.id.et_personal_unemployment)
        et_unit_unemployment = tax1.findViewById(R.id.et_unit_unemployment)
        et_personal_injury = tax1.findViewById(R.id.et_personal_injury)
        et_unit_injury = tax1.findViewById(R.id.et_unit_injury)
        et_personal_fertility = tax1.findViewById(R.id.et_personal_fertility)
        et_unit_fertility = tax1.findViewById(R.id.et_unit_fertility)
        et_personal_provident_fund = tax1.findViewById(R.id.et_personal_provident_fund)
        et_unit_provident_fund = tax1.findViewById(R.id.et_unit_provident_fund)

        // Toggles the contribution list, swapping the arrow icon to match the state it is about to
        // enter.
        rl_pay_item.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (isShowItem) {
                    iv_arrow.setImageResource(R.mipmap.iv_arrow_gray_down)
                    ll_pay_item.visibility = View.GONE
                } else {
                    iv_arrow.setImageResource(R.mipmap.iv_arrow_gray_up)
                    ll_pay_item.visibility = View.VISIBLE
                }
                isShowItem = !isShowItem
            }
        })

        // Opens the city picker; its choice comes back in onActivityResult under
        // REQUEST_CODE_TAX_SELECT_CITY.
        YDRxUtils.doubleClick(tv_select_location!!,
            object : YDRxUtils.OnEvent {
                override fun onEventClick() {
                    val intent = Intent(requireActivity(), JSSelectCityActivity::class.java)
                    startActivityForResult(intent, REQUEST_CODE_TAX_SELECT_CITY)
                }
            })

        // Opens the item picker; its count and sum come back under REQUEST_CODE_TAX_SELECT_ITEM.
        YDRxUtils.doubleClick(tv_select_item!!,
            object : YDRxUtils.OnEvent {
                override fun onEventClick() {
                    val intent = Intent(requireActivity(), JSSelectItemActivity::class.java)
                    startActivityForResult(intent, REQUEST_CODE_TAX_SELECT_ITEM)
                }
            })

        // The salary start button reads every value at tap time, so any edits made after the city
        // fill-in are included.
        YDRxUtils.doubleClick(tax1.findViewById<View>(R.id.bt_start_1),
            object : YDRxUtils.OnEvent {
                override fun onEventClick() {
                    //应该先判断信息是否填写完实整
                    if (tax1.findViewById<EditText>(R.id.et_salary).text.toString().length == 0) {
                        Toast.makeText(requireActivity(), "请输入税前工资！", Toast.LENGTH_SHORT)
                            .show()
                        return
                    }
                    // A lone point is no number and is refused like zero.
                    if ((tax1.findViewById<EditText>(R.id.et_salary).text.toString().toDoubleOrNull() ?: 0.0) <= 0) {
                        Toast.makeText(requireActivity(), "税前工资不能为0！", Toast.LENGTH_SHORT)
                            .show()
                        return
                    }

                    // Arguments follow this order: location, salary, sum, then personal/unit pairs
                    // for pension, treatment, unemployment, injury, fertility and provident fund.
                    // Only the salary is validated, so empty contribution fields pass through as
                    // empty strings.
                    val jsTaxBean = JSTaxBean(
                        tv_select_location?.text.toString(),
                        tax1.findViewById<EditText>(R.id.et_salary).text.toString(),
                        sum ?: 0,
                        et_personal_pension?.text.toString(),
                        tax1.findViewById<EditText>(R.id.et_unit_pension).text.toString(),
                        tax1.findViewById<EditText>(R.id.et_personal_treatment).text.toString(),
                        tax1.findViewById<EditText>(R.id.et_unit_treatment).text.toString(),
                        tax1.findViewById<EditText>(R.id.et_personal_unemployment).text.toString(),
                        tax1.findViewById<EditText>(R.id.et_unit_unemployment).text.toString(),
                        tax1.findViewById<EditText>(R.id.et_personal_injury).text.toString(),
                        tax1.findViewById<EditText>(R.id.et_unit_injury).text.toString(),
                        tax1.findViewById<EditText>(R.id.et_personal_fertility).text.toString(),
                        tax1.findViewById<EditText>(R.id.et_unit_fertility).text.toString(),
                        tax1.findViewById<EditText>(R.id.et_personal_provident_fund).text.toString(),
                        tax1.findViewById<EditText>(R.id.et_unit_provident_fund).text.toString()
                    )
                    // The bean is handed to the result screen, which does the calculation.
                    JSTaxSalaryResultActivity.actionStart(requireActivity(), jsTaxBean)
                }
            })

        // The award page checks both of its inputs in turn, and the first failure shows a toast
        // and stops.
        YDRxUtils.doubleClick(tax2.findViewById<View>(R.id.bt_start_2),
            object : YDRxUtils.OnEvent {
                override fun onEventClick() {
                    //应该先判断信息是否填写完实整
                    if (tax2.findViewById<EditText>(R.id.et_awards).text.toString().length == 0) {
                        Toast.makeText(requireActivity(), "请输入年终奖！", Toast.LENGTH_SHORT)
                            .show()
                        return
                    }

                    // Same parsing rule as the salary page: non-numeric text, zero or negative
                    // values are rejected with a toast.
                    if ((tax2.findViewById<EditText>(R.id.et_awards).text.toString().toDoubleOrNull() ?: 0.0) <= 0) {
                        Toast.makeText(requireActivity(), "年终奖不能为0！", Toast.LENGTH_SHORT)
                            .show()
                        return
                    }

                    // Month salary goes through the same two steps as the award: first a check for
                    // empty text, then a numeric check.
                    if (tax2.findViewById<EditText>(R.id.et_month_salary).text.toString().length == 0) {
                        Toast.makeText(requireActivity(), "请输入当月工资！", Toast.LENGTH_SHORT)
                            .show()
                        return
                    }

                    // For example, "0.00" parses to 0.0 and is rejected, while "3000" parses to
                    // 3000.0 and passes.
                    if ((tax2.findViewById<EditText>(R.id.et_month_salary).text.toString()
                            .toDoubleOrNull() ?: 0.0) <= 0
                    ) {
                        Toast.makeText(requireActivity(), "当月工资不能为0！", Toast.LENGTH_SHORT)
                            .show()
                        return
                    }
                    // Unlike the salary page, this path builds a plain Intent rather than a bean.
                    val intent = Intent(
                        requireActivity(),
                        JSTaxAwardsResultActivity::class.java
                    )
                    // The text is passed exactly as typed, not as the parsed number, so the
                    // receiving screen must parse it again.
                    intent.putExtra(
                        "preTaxIncome",
                        tax2.findViewById<EditText>(R.id.et_awards).text.toString()
                    )
                    intent.putExtra(
                        "monthSalary",
                        tax2.findViewById<EditText>(R.id.et_month_salary).text.toString()
                    )

                    startActivity(intent)
                }
            })

        // 需要关联的Viewpager的view（增加到mViews内）
        mViews.add(tax1)
        // The order of the add calls fixes the page positions used everywhere else in the
        // fragment.
        mViews.add(tax2)

        // Serves the two prebuilt views without recreating them, so text typed on a page survives
        // moving between pages.
        mAdapter = object : PagerAdapter() {
            // 销毁position位置的界面
            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                // The view is detached from the pager but stays in mViews, ready to be added
                // again.
                container.removeView(mViews[position])
            }

            override fun getCount(): Int {
                return mViews.size
            }

            // 初始化position位置的界面
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // Adds the same stored view each time; it must have no parent at that moment,
                // which destroyItem ensures.
                container.addView(mViews[position])
                return mViews[position]
            }

            override fun isViewFromObject(view: View, obj: Any): Boolean {
                // Identity comparison works because instantiateItem returns the page view itself
                // as the key.
                return view == obj
            }
        }
        viewPager.adapter = mAdapter

        // 给ViewPager添加页面切换监听
        viewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // setOnPageChangeListener replaces any listener set before it rather than adding
            // another one.
            override fun onPageSelected(position: Int) {
                // Reads currentItem instead of the position parameter; both hold the new page once
                // selection is reported.
                when (viewPager.currentItem) {
                    // Swiping to a page re-checks its radio button, which keeps the tabs in step
                    // with the pager.
                    0 -> {
                        updateTaxRadioOne()
                    }
                    1 -> {
                        updateTaxRadioTwo()
                    }
                }
            }

            // Scroll progress and scroll state are not used.
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    /**
     * Mirror of updateTaxRadioOne: the second tab is bold with the underline, and the first is
     * grey with no underline.
     */
    private fun updateTaxRadioTwo() {
        tax_radio_two.isSelected = true
        tax_radio_two.isChecked = true
        tax_radio_one.setTextColor(requireActivity().getColor(R.color.color_959595))
        tax_radio_two.setTextColor(requireActivity().getColor(R.color.color_484848))
        tax_radio_two.setTypeface(null, Typeface.BOLD)
        tax_radio_one.setTypeface(null, Typeface.NORMAL)
        tax_radio_two.setCompoundDrawables(null, null, null, drawable)
        tax_radio_one.setCompoundDrawables(null, null, null, null)
    }

    /**
     * Sets checked and selected state, colour, typeface and underline together, so both tabs
     * always show opposite styles.
     */
    private fun updateTaxRadioOne() {
        tax_radio_one.isSelected = true
        tax_radio_one.isChecked = true
        tax_radio_one.setTextColor(requireActivity().getColor(R.color.color_484848))
        tax_radio_two.setTextColor(requireActivity().getColor(R.color.color_959595))
        tax_radio_one.setTypeface(null, Typeface.BOLD)
        tax_radio_two.setTypeface(null, Typeface.NORMAL)
        tax_radio_one.setCompoundDrawables(null, null, null, drawable)
        tax_radio_two.setCompoundDrawables(null, null, null, null)
    }

    /**
     * Supplies the layout that the base fragment inflates before the synthetic view references are
     * used.
     */
    override fun setLayoutResId(): Int {
        return R.layout.fragment_tax
    }

    /**
     * Any result without RESULT_OK, or with another request code, changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_CODE_TAX_SELECT_CITY && resultCode == Activity.RESULT_OK) {
            val cityBean = (data?.getSerializableExtra("CityBean") as JSCityBean)
            // For ids below 8 the first two characters of the title are dropped; for example, a
            // title "ABCDE" shows as "CDE".
            if (cityBean.id < 8) {
                tv_select_location?.setText(cityBean.title.substring(2, cityBean.title.length))
            } else {
                tv_select_location?.setText(cityBean.title)
            }

            // Every contribution field is overwritten with the chosen city's values, replacing
            // anything the user typed.
            et_personal_pension?.setText(cityBean.personalPension)
            et_unit_pension?.setText(cityBean.unitPension)
            et_personal_treatment?.setText(cityBean.personalTreatment)
            et_unit_treatment?.setText(cityBean.unitTreatment)
            et_personal_unemployment?.setText(cityBean.personalUnemployment)
            et_unit_unemployment?.setText(cityBean.unitUnemployment)
            et_personal_injury?.setText(cityBean.personalInjury)
            et_unit_injury?.setText(cityBean.unitInjury)
            et_personal_fertility?.setText(cityBean.personalFertility)
            et_unit_fertility?.setText(cityBean.unitFertility)
            et_personal_provident_fund?.setText(cityBean.personalProvidentFund)
            et_unit_provident_fund?.setText(cityBean.unitProvidentFund)
        } else if (requestCode == REQUEST_CODE_TAX_SELECT_ITEM && resultCode == Activity.RESULT_OK) {
            // Both values default to 0 when an extra is absent.
            val count = data?.getIntExtra("count", 0)
            sum = data?.getIntExtra("sum", 0)
            // For example, count 3 and sum 1500 display as "3项(1500元)"; sum stays stored for the
            // next salary calculation.
            tv_select_item?.setText(count.toString() + "项" + "(" + sum + "元" + ")")
        }
    }
}
