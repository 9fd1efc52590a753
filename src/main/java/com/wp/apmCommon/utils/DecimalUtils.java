/*
 * Divides two doubles with BigDecimal built from Double.toString, so the printed decimal digits
 * are used, then truncates to scale places.
 */
package com.wp.apmCommon.utils;

import java.math.BigDecimal;

public class DecimalUtils {

    public static double divide(double valueA, double valueB, int scale) {
        BigDecimal bignum1 = new BigDecimal(Double.toString(valueA));
        BigDecimal bignum2 = new BigDecimal(Double.toString(valueB));
        try {
            // ROUND_DOWN truncates toward zero, so divide(2, 3, 2) gives 0.66; dividing by zero
            // throws ArithmeticException, which is caught here and yields 0.
            return bignum1.divide(bignum2, scale, BigDecimal.ROUND_DOWN).doubleValue();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

}
