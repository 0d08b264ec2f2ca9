package com.gm.scan.counts.ui.convert

/**
 * The keypad's typed number: digits, one decimal point, erase and clear. After each key it reports
 * the value, "0" while nothing is typed.
 */
class CalcPresenter {
    private var listener: InputListener? = null
    private val value = StringBuilder()

    fun setOnInputListener(listener: InputListener) {
        this.listener = listener
    }

    fun onDigitBtnClicked(digit: Int) {
        // A lone "0" is replaced, so typing 0 then 5 gives "5", not "05"; "0." is kept.
        if (value.toString() == "0") value.setLength(0)
        value.append(digit)
        report()
    }

    fun onDecimalSepBtnClicked() {
        // Only one point is allowed, and a point typed first becomes "0.", so the value never
        // starts with ".".
        if (!value.contains(".")) value.append(if (value.isEmpty()) "0." else ".")
        report()
    }

    fun onErasedOnce() {
        if (value.isNotEmpty()) value.setLength(value.length - 1)
        report()
    }

    fun onClearBtnClicked() {
        value.setLength(0)
        report()
    }

    private fun report() {
        listener?.onCurrentValue(if (value.isEmpty()) "0" else value.toString())
    }

    interface InputListener {
        fun onExpression(expression: String?)

        fun onCurrentValue(value: String?)
    }
}
