/*
 * Builds styled text piece by piece. append records where the newest piece starts, and each style
 * spans from there to the current end, so a style set before any append covers the empty range 0
 * to 0. create puts the text into the TextView and returns it.
 */
package com.gm.scan.counts.util

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView

/**
 * Builds a TextView's text piece by piece; each style applies to the piece appended last.
 */
class YDSpanUtils private constructor(private val textView: TextView) {
    private val builder = SpannableStringBuilder()
    private var start = 0

    fun append(text: CharSequence): YDSpanUtils {
        start = builder.length
        builder.append(text)
        return this
    }

    fun setForegroundColor(color: Int) = span(ForegroundColorSpan(color))

    fun setClickSpan(span: ClickableSpan): YDSpanUtils {
        // Without LinkMovementMethod, taps on the TextView would not reach the ClickableSpan.
        textView.movementMethod = LinkMovementMethod.getInstance()
        return span(span)
    }

    private fun span(what: Any): YDSpanUtils {
        // Exclusive bounds keep text appended later out of this span: after append("Agree ") and
        // append("terms"), start is 6 and the span covers characters 6 to 11 only.
        builder.setSpan(what, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun create(): SpannableStringBuilder {
        textView.text = builder
        return builder
    }

    companion object {
        @JvmStatic
        fun with(textView: TextView) = YDSpanUtils(textView)
    }
}
