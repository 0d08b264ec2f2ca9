package com.gm.scan.counts.view

/**
 * The pinyin of a text, the key the city list sorts by.
 */
object PinYin {
    /**
     * A null text is treated as empty.
     */
    fun getPinYin(input: String?): String = com.gm.scan.counts.ext.getPinYin(input ?: "")
}
