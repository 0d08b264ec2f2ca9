package com.gm.scan.counts.ui.mine

import com.gm.scan.counts.dao.FileDaoBean
import com.gm.scan.counts.ext.getPinYin
import java.util.Comparator
import kotlin.comparisons.compareValues

/**
 * Orders by the pinyin form of each title, so Chinese titles sort by pronunciation.
 */
class JSMineDocumentFragmentSortDataInlinedCompareBy6<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues(getPinYin((a as FileDaoBean).title), getPinYin((b as FileDaoBean).title))
    }
}
