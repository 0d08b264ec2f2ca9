/*
 * Checks that isUpdata compares versions part by part as numbers, so 1.9.0 is below 1.10.0, that a
 * missing trailing part counts as lower, and that only a strictly newer second argument is an
 * update.
 */
package com.gm.scan.counts.mine

import com.gm.scan.counts.util.YDAppSizeUtils
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class YDAppSizeUtilsTest {
    @Test
    fun onlyANewerServerVersionIsAnUpdate() {
        assertTrue(YDAppSizeUtils.isUpdata("1.0.0", "1.0.1"))
        assertTrue(YDAppSizeUtils.isUpdata("1.9.2", "2.0.0"))
        assertTrue(YDAppSizeUtils.isUpdata("1.9.0", "1.10.0"))
        assertTrue(YDAppSizeUtils.isUpdata("1.0", "1.0.1"))
        assertFalse(YDAppSizeUtils.isUpdata("1.0.0", "1.0.0"))
        assertFalse(YDAppSizeUtils.isUpdata("1.0.0", "1.0"))
        assertFalse(YDAppSizeUtils.isUpdata("1.10.0", "1.9.9"))
    }
}
