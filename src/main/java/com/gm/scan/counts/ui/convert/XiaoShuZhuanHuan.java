/*
 * Converts fractional parts between radixes through a double. getDecimalString reads a "0.xxx"
 * string in a given radix into a decimal value. getNotDecimalString writes a decimal fraction out
 * in a target radix, with a capped number of digits. Both use double arithmetic, so precision is
 * limited to what a double holds, and hexadecimal letters are read and written in uppercase.
 */
package com.gm.scan.counts.ui.convert;

public class XiaoShuZhuanHuan {
    //将"0.xxx"形式的某进制小数转换为十进制小数
    public static String getDecimalString(String str, int jizhi) {
        int i = 0;
        String new_str = "0.";

        if (jizhi == 16) {
            //逐位累加，A-F按10-15计算
            double tempResult = 0.0;
            // Starts at index 2 to skip "0.". The digit at index i has weight jizhi^(1 - i), so
            // index 2 weighs 1/jizhi. Example: "0.A8" in radix 16 gives 10/16 + 8/256 = 0.65625.
            for (i = 2; i < str.length(); ) {
                String middle_str = str.substring(i, i + 1);
                if (middle_str.equals("A")) {
                    tempResult += Math.pow(jizhi, 2 - i - 1) * 10;
                } else if (middle_str.equals("B")) {
                    tempResult += Math.pow(jizhi, 2 - i - 1) * 11;
                } else if (middle_str.equals("C")) {
                    tempResult += Math.pow(jizhi, 2 - i - 1) * 12;
                } else if (middle_str.equals("D")) {
                    tempResult += Math.pow(jizhi, 2 - i - 1) * 13;
                } else if (middle_str.equals("E")) {
                    tempResult += Math.pow(jizhi, 2 - i - 1) * 14;
                } else if (middle_str.equals("F")) {
                    tempResult += Math.pow(jizhi, 2 - i - 1) * 15;
                } else {
                    tempResult += Math.pow(jizhi, 2 - i - 1) * Double.valueOf(middle_str);
                }
                i++;
            }
            new_str = "" + tempResult;
        } else {
            //逐位累加
            double tempResult = 0.0;
            for (i = 2; i < str.length(); ) {
                String middle_str = str.substring(i, i + 1);
                // The same place weighting for radixes without letter digits: "0.1" in radix 2
                // gives 0.5.
                tempResult += Math.pow(jizhi, 2 - i - 1) * Double.valueOf(middle_str);
                i++;
            }
            new_str = "" + tempResult;
        }
        return new_str;
    }

    //将十进制小数转换为指定进制的小数字串
    public static String getNotDecimalString(String decimal_Str, int jizhi) {
        System.out.println(" str_before= " + decimal_Str);
        String str_middle = decimal_Str;//暂定原字串
        Double num_middle = Double.valueOf(str_middle);
        // The digit cap rises as the radix falls: 40 for binary, 30 for octal, 25 for decimal and
        // 20 for any other radix.
        int ourLenth = 0; //需要保留的位数，自已定义
        if (jizhi == 2) {
            ourLenth = 40;
        } else if (jizhi == 8) {
            ourLenth = 30;
        } else if (jizhi == 10) {
            ourLenth = 25;
        } else {
            ourLenth = 20;
        }
        int i = 0;
        String new_str = "0.";
        int num_current = 0;

        if (jizhi == 16) {
            //乘基取整，逐位求出
            while (i<ourLenth) {
                Double middle_str = num_middle * jizhi;
                num_current = (int) Math.floor(middle_str);
                num_middle = middle_str - num_current;
                if (num_current == 10) {
                    new_str = new_str + "A";
                } else if (num_current == 11) {
                    new_str = new_str+ "B";
                } else if (num_current == 12) {
                    new_str = new_str+  "C";
                } else if (num_current == 13) {
                    new_str = new_str+  "D";
                } else if (num_current == 14) {
                    new_str = new_str+  "E";
                } else if (num_current == 15) {
                    new_str = new_str+ "F";
                } else {
                    new_str = new_str+ num_current;
                }
                // Setting i to the cap ends the loop once the remainder is exactly zero, so a
                // terminating fraction stops early instead of padding zeros up to the cap.
                if (num_middle.doubleValue() == 0.0) {
                    i = ourLenth;
                }
                i++;
            }
        } else {
            //乘基取整，逐位求出
            while (i<ourLenth) {
                System.out.println("+ i + ");
                Double middle_str = num_middle * jizhi;
                System.out.println("middle = " + middle_str);
                num_current = (int) Math.floor(middle_str);
                System.out.println("num_current = " + num_current);
                num_middle = middle_str - num_current;
                System.out.println("middle = " + num_middle);
                // Appends the digit as an int; 0.75 in radix 2 gives 1 and then 1, so "0.11". Each
                // step also prints its intermediate values to standard output.
                new_str = new_str + num_current;
                if (num_middle.doubleValue() == 0.0) {
                    i = ourLenth;
                }
                i++;
            }
        }
        return new_str;
    }
}
