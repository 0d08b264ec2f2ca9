/*
 * Orders FileDaoBean entries ascending by creatTime; compareValues places null before any value.
 */
package com.gm.scan.counts.ui.mine

import com.gm.scan.counts.dao.FileDaoBean
import java.util.Comparator
import kotlin.comparisons.compareValues

class CreateTimeComparator : Comparator<FileDaoBean> {
    override fun compare(a: FileDaoBean, b: FileDaoBean): Int {
        return compareValues(a.creatTime, b.creatTime)
    }
}
