package com.gm.scan.counts.util

/**
 * "5." and ".5" pass, while "+5", "1e3" and "" fail.
 */
object CheckNum {
    /**
     * True for a plain decimal number such as "170", "-3" or "65.5", which toDouble reads.
     */
    fun isNumber(s: String): Boolean = s.matches(Regex("-?(\\d+(\\.\\d*)?|\\.\\d+)"))
}
