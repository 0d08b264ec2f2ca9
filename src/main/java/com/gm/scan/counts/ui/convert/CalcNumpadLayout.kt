package com.gm.scan.counts.ui.convert

import com.gm.scan.counts.R

/**
 * Key ids of the keypad: CALCULATOR holds the digit keys, index i typing digit i; LATTER holds the
 * letter keys F to A.
 */
enum class CalcNumpadLayout(val buttonIds: IntArray) {
    CALCULATOR(intArrayOf(R.id.calc_btn_0, R.id.calc_btn_1, R.id.calc_btn_2, R.id.calc_btn_3, R.id.calc_btn_4,
        R.id.calc_btn_5, R.id.calc_btn_6, R.id.calc_btn_7, R.id.calc_btn_8, R.id.calc_btn_9)),
    /**
     * LATTER runs from F down to A, so index 0 is F and index 5 is A.
     */
    LATTER(intArrayOf(R.id.calc_btn_f, R.id.calc_btn_e, R.id.calc_btn_d, R.id.calc_btn_c, R.id.calc_btn_b, R.id.calc_btn_a))
}
