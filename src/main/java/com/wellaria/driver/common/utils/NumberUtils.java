/*
 * Divides, formats and multiplies numbers with BigDecimal and DecimalFormat, choosing between
 * dropping and keeping trailing zeros when formatting.
 */
package com.wellaria.driver.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class NumberUtils {

    public static float getPercent(float x, float y) {
        // new BigDecimal(float) keeps the exact binary value, and the ratio itself is returned, so
        // x=1, y=3 gives 0.33 after HALF_UP to two places, not 33; y=0 throws ArithmeticException.
        BigDecimal dividend = new BigDecimal(x);
        BigDecimal divisor = new BigDecimal(y);
        return dividend.divide(divisor, 2, RoundingMode.HALF_UP).floatValue();

    }

    public static String formatNumber(Number num, int len) {
        // Builds a pattern like 0.## for len 2, where # drops trailing zeros: 1.50 formats as 1.5
        // and 2.00 as 2, rounding with DecimalFormat's default HALF_EVEN.
        StringBuilder s = new StringBuilder("0");
        if (len > 0) {
            s.append(".");
        }
        for (int i=0; i<len; i++) {
            s.append("#");
        }
        DecimalFormat df = new DecimalFormat(s.toString());
        return df.format(num);
    }

    public static String formatNumber2(Number num, int len) {
        // Here the pattern is 0.00 for len 2, which keeps trailing zeros, so 2 formats as 2.00.
        StringBuilder s = new StringBuilder("0");
        if (len > 0) {
            s.append(".");
        }
        for (int i=0; i<len; i++) {
            s.append("0");
        }
        DecimalFormat df = new DecimalFormat(s.toString());
        return df.format(num);
    }


    /**
     * 相乘后取整数部分，出错时返回0
     */
    public static int multiply2(double v1, int v2) {
        try {
            // Double.toString avoids the long binary expansion new BigDecimal(double) would give,
            // so 1.1 times 100 is exactly 110; intValue then truncates toward zero.
            BigDecimal b1 = new BigDecimal(Double.toString(v1));
            BigDecimal b2 = new BigDecimal(Integer.toString(v2));
            return b1.multiply(b2).intValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
