// Stand-in for the vendor's pinyin helper: the pinyin of one character, through pinyin4j.
package vendor.pinyin.helper.core

import net.sourceforge.pinyin4j.PinyinHelper

object PinyinUtil {
    fun getPinyin(c: Char): String =
        PinyinHelper.toHanyuPinyinStringArray(c)?.firstOrNull()?.filter { it.isLetter() }?.uppercase() ?: c.toString()
}
