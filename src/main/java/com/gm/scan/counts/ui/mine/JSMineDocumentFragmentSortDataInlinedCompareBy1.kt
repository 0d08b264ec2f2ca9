package com.gm.scan.counts.ui.mine

import com.gm.scan.counts.dao.FileDaoBean
import java.util.Comparator
import kotlin.comparisons.compareValues

/**
 * Orders FileDaoBean items by creatTime ascending; a null time sorts first.
 */
class JSMineDocumentFragmentSortDataInlinedCompareBy1<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues((a as FileDaoBean).creatTime, (b as FileDaoBean).creatTime)
    }
}
