package com.gm.scan.counts.ui.convert

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The keypad's erase key: each tap asks the listener to erase one character.
 */
class CalcEraseButton(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    /**
     * Each call replaces the earlier click listener; a null listener leaves taps doing nothing.
     */
    fun setOnEraseListener(listener: EraseListener?) {
        setOnClickListener { listener?.onErase() }
    }

    interface EraseListener {
        fun onErase()
    }
}
