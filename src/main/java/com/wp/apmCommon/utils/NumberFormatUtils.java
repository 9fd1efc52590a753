/*
 * Formats a number with exactly decimalSize fraction digits through DecimalFormat, returning "0"
 * if formatting throws.
 */
package com.wp.apmCommon.utils;

import java.text.DecimalFormat;

public class NumberFormatUtils {

    /**
     * 格式化小数
     * @param value       要格式化的数字
     * @param decimalSize 保留的小数位
     * @return 格式化的小数
     */
    public static String formatDecimal(Number value, int decimalSize) {
        try {
            // Builds "0", then "." and one "0" per place: decimalSize 2 gives "0.00", so 3.14159
            // prints "3.14"; zero or a negative size gives an integer pattern.
            StringBuilder pattern = new StringBuilder("0");
            if (decimalSize > 0) {
                pattern.append(".");
            }
            for (int i = 0; i < decimalSize; i++) {
                pattern.append("0");
            }
            return new DecimalFormat(pattern.toString()).format(value);
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

}
