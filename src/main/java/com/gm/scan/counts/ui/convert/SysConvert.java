/*
 * Converts a number from one radix to another, handling the integer part with BigInteger and any
 * fractional part with XiaoShuZhuanHuan via a decimal value. Digits in the output are uppercase.
 * For example, (2, 10, "101.1") gives "5" plus ".5", so "5.5".
 */
package com.gm.scan.counts.ui.convert;

import java.math.BigInteger;

public class SysConvert {
    public static String Convert(int oldRadix, int newRadix, String str) {
        String ourstr = "";
        if (str.contains(".")) {
            String zhengshu = str.substring(0, str.indexOf("."));
            BigInteger bigdecimal_old = new BigInteger(zhengshu, oldRadix);
            ourstr = bigdecimal_old.toString(newRadix).toUpperCase();
        } else {
            BigInteger bigdecimal_old = new BigInteger(str, oldRadix);
            ourstr = bigdecimal_old.toString(newRadix).toUpperCase();
        }

        if (str.contains(".") == true) {
            // Rebuilds the fraction as "0.xxx", the form both helper methods expect; a fraction
            // whose value is zero is dropped entirely.
            String old_xiaoshu_str = "0" + str.substring(str.indexOf("."));
            //判断小数部分是否为零
            if (Double.valueOf(XiaoShuZhuanHuan.getDecimalString(old_xiaoshu_str, oldRadix)) != 0.0) {
                //统一转换成10进制的 xiaoshu
                if (oldRadix != 10) {
                    old_xiaoshu_str = XiaoShuZhuanHuan.getDecimalString(old_xiaoshu_str, oldRadix);
                    System.out.println(" = " + old_xiaoshu_str);
                }
                String str_new = XiaoShuZhuanHuan.getNotDecimalString(old_xiaoshu_str, newRadix);
                if (ourstr.equals("")) {
                    ourstr = "0" + str_new.substring(1);
                } else {
                    // substring(1) strips the helper's leading "0", so only ".yyy" is appended to
                    // the integer digits.
                    ourstr = ourstr + str_new.substring(1);
                }
            }
        }
        return ourstr;
    }
}
