/*
 * When the wrapped click fires, builds a two-entry unit dialog and writes the chosen unit into the
 * activity's two unit TextViews.
 */
package com.gm.scan.counts.ui.tools

import android.widget.TextView

import com.gm.scan.counts.R
import com.gm.scan.counts.util.YDRxUtils

class UnitSelectEvent(val activity: JSCalSCActivity) : YDRxUtils.OnEvent {
    override fun onEventClick() {
        val list = arrayListOf("厘米", "英寸")
        val unitDialog = JSUnitDialog(activity, list, "选择单位")
        unitDialog.setOnSelectClickListener(object : JSUnitDialog.OnSelectClickListener {
            override fun onSelect(pos: Int) {
                // Position 0 maps to cm and 1 to in. The calculator reads only the cm or in text
                // of tv_height_unit, so both views change together, and any other position leaves
                // them unchanged.
                when (pos) {
                    0 -> {
                        activity.findViewById<TextView>(R.id.tv_height_unit).text = "cm"
                        activity.findViewById<TextView>(R.id.tv_select_unit).text = "厘米"
                    }
                    1 -> {
                        activity.findViewById<TextView>(R.id.tv_height_unit).text = "in"
                        activity.findViewById<TextView>(R.id.tv_select_unit).text = "英寸"
                    }
                }
            }
        })
        unitDialog.show()
    }
}
