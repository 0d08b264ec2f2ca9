/*
 * The tools tab presents five tiles, and each one opens a separate calculator or conversion
 * screen. initView finds every tile in the inflated layout and registers it through
 * YDRxUtils.doubleClick with an OnEvent callback that starts the target activity. Four tiles use
 * Anko's startActivity with no extras. The temperature tile builds an explicit Intent so it can
 * add a "type" extra. initData does nothing.
 */
package com.gm.scan.counts.ui.tools

import android.content.Intent

import androidx.constraintlayout.widget.ConstraintLayout

import com.gm.scan.counts.R
import com.gm.scan.counts.ui.base.JSBaseFragment
import com.gm.scan.counts.ui.convert.JYBaseConversionActivity
import com.gm.scan.counts.ui.convert.JYUnitConversionActivity
import com.gm.scan.counts.util.YDRxUtils
import com.gm.scan.counts.util.YDStatusBarUtil

import org.jetbrains.anko.support.v4.startActivity

class ToolsFragment : JSBaseFragment() {
    override fun setLayoutResId(): Int = R.layout.fragment_tool

    override fun initView() {
        // requireView() throws if the fragment has no view, so initView must run only after the
        // layout has been inflated.
        YDStatusBarUtil.setPaddingSmart(requireActivity(),requireView().findViewById(R.id.tv_title))

        // Each tile's tap goes through YDRxUtils.doubleClick rather than a plain click listener,
        // and onEventClick fires from that helper.
        YDRxUtils.doubleClick(
            requireView().findViewById<ConstraintLayout>(R.id.cl_stature),
            object : YDRxUtils.OnEvent {
                override fun onEventClick() {
                    startActivity<JSCalSCActivity>()
                }

            })

        YDRxUtils.doubleClick(
            requireView().findViewById<ConstraintLayout>(R.id.cl_bmi),
            object : YDRxUtils.OnEvent {
                override fun onEventClick() {
                    startActivity<JSBMICalculatorActivity>()
                }

            })
        YDRxUtils.doubleClick(
            requireView().findViewById<ConstraintLayout>(R.id.cl_heath),
            object : YDRxUtils.OnEvent {
                override fun onEventClick() {
                    startActivity<JSCalHealthActivity>()
                }

            })
        YDRxUtils.doubleClick(
            requireView().findViewById<ConstraintLayout>(R.id.cl_conversion_scale),
            object : YDRxUtils.OnEvent {
                override fun onEventClick() {
                    startActivity<JYBaseConversionActivity>()
                }

            })
        YDRxUtils.doubleClick(
            requireView().findViewById<ConstraintLayout>(R.id.cl_conversion_temp),
            object : YDRxUtils.OnEvent {
                override fun onEventClick() {
                    // An explicit Intent is used here because Anko's reified startActivity call is
                    // given no extras elsewhere, while this screen needs the integer "type" set to
                    // 9.
                    startActivity(Intent(requireActivity(),JYUnitConversionActivity::class.java).putExtra("type",9))

                }

            })
    }

    /**
     * Nothing is loaded here, because all setup happens in initView.
     */
    override fun initData() {
    }
}
