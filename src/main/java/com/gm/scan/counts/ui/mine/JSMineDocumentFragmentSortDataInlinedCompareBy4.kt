package com.gm.scan.counts.ui.mine

import com.gm.scan.counts.dao.FileDaoBean
import java.util.Comparator
import kotlin.comparisons.compareValues

/**
 * Orders FileDaoBean items by updateTime ascending; a null time sorts first.
 */
class JSMineDocumentFragmentSortDataInlinedCompareBy4<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues((a as FileDaoBean).updateTime, (b as FileDaoBean).updateTime)
    }
}
