/*
 * Orders FileDaoBean entries ascending by the string getPinYin returns for each title, compared
 * with compareValues.
 */
package com.gm.scan.counts.ui.mine

import com.gm.scan.counts.dao.FileDaoBean
import com.gm.scan.counts.ext.getPinYin
import java.util.Comparator
import kotlin.comparisons.compareValues

class TitlePinYinComparator : Comparator<FileDaoBean> {
    override fun compare(a: FileDaoBean, b: FileDaoBean): Int {
        return compareValues(getPinYin(a.title), getPinYin(b.title))
    }
}
