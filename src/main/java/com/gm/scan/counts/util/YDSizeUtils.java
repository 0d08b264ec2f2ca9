/*
 * Converts between dp and px using the system display density, and scales byte counts into bytes,
 * KB, MB or GB wrapped in SizeEntry, whose toString formats the number with formatDouble. The
 * entry keeps only the scaled number, not its unit.
 */
package com.gm.scan.counts.util;

import android.content.res.Resources;

import java.text.DecimalFormat;

public class YDSizeUtils {

    //dp->px
    public static int dp2px(float dpValue) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel; at density
        // 2.75, 10 dp gives 27.5 + 0.5 = 28 px.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    //px->dp
    public static int px2dp(float pxValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 格式化单位
     */
    public static YDSizeUtils.SizeEntry formartSize(long size) {
        if (size == 0) {
            return new YDSizeUtils.SizeEntry(0);
        }
        // Each branch divides by the largest power of 1024 not above size; 1536 gives 1.5, shown
        // as "1.5".
        if (size < 1024) {
            return new YDSizeUtils.SizeEntry(size);
        } else if (size < 1024 * 1024) {
            double kbsize = (double) size / 1024;
            return new YDSizeUtils.SizeEntry(kbsize);
        } else if (size < 1024 * 1024 * 1024) {
            double mbsize = (double) size / 1024 / 1024;
            return new YDSizeUtils.SizeEntry(mbsize);
        } else {
            double gbsize = (double) size / 1024 / 1024 / 1024;
            return new YDSizeUtils.SizeEntry(gbsize);
        }
    }

    public static YDSizeUtils.SizeEntry formartkbSize(long size) {
        if (size == 0) {
            return new YDSizeUtils.SizeEntry(0);
        }
        if (size < 1024) {
            // Every branch divides by 1024.0, so any size becomes kilobytes; 512 gives 0.5.
            return new YDSizeUtils.SizeEntry(size / 1024.0);
        } else if (size < 1024 * 1024) {
            return new YDSizeUtils.SizeEntry(size / 1024.0);
        } else {
            return new YDSizeUtils.SizeEntry(size / 1024.0);
        }
    }

    public static String formatDouble(double d) {
        DecimalFormat df = new DecimalFormat("##.##");
        // Values of 100 or more keep one decimal instead of two, so 123.456 shows as "123.5".
        if (d >= 100) {
            df = new DecimalFormat("##.#");
        }
        return df.format(d);
    }

    public static class SizeEntry {
        public final double value;

        public SizeEntry(double value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return YDSizeUtils.formatDouble(value);
        }
    }
}
