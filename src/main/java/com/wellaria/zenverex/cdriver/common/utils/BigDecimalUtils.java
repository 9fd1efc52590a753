/*
 * Converts amounts in fen to yuan strings through a lazily created singleton. fen2Yuan trims
 * trailing zeros for display, while fenToYuan keeps two decimal places and maps null to "0.00".
 */
package com.wellaria.zenverex.cdriver.common.utils;

import com.wp.apm.evilMethod.trace.MethodTracer;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class BigDecimalUtils {

    /**
     * 单例持有者
     */
    private static class Holder{
        /**
         * Set once in the static block when Holder is first loaded, which happens on the first
         * getInstance call; JVM class initialization keeps it to a single instance even across
         * threads.
         */
        static BigDecimalUtils INSTANCE;

        static {
            MethodTracer.enter(4555218,
                    "com.wellaria.zenverex.cdriver.common.utils.BigDecimalUtils$Holder.<clinit>");
            INSTANCE = new BigDecimalUtils();
            MethodTracer.exit(4555218,
                    "com.wellaria.zenverex.cdriver.common.utils.BigDecimalUtils$Holder.<clinit> ()V");
        }
    }

    public static BigDecimalUtils getInstance(){
        return BigDecimalUtils.Holder.INSTANCE;
    }

    // 分转元，返回String
    public String fen2Yuan(final double fen) {
        MethodTracer.enter(4607953, "com.wellaria.zenverex.cdriver.common.utils.BigDecimalUtils.fen2Yuan");
        // Divides by 100 to two decimals with HALF_UP, then strips zeros: 1250 gives "12.50" then
        // "12.5"; 1200 gives "12.00" then "12.0", and the second strip cuts two characters, the
        // zero and the point, leaving "12".
        String yuan = new BigDecimal(fen).divide(new BigDecimal(100), 
                    2, RoundingMode.HALF_UP).toString();
        if (yuan.endsWith("0")) {
            yuan = yuan.substring(0, yuan.length() - 1);
            if (yuan.endsWith("0")) {
                yuan = yuan.substring(0, yuan.length() - 2);
            }
        }
        MethodTracer.exit(4607953,
                "com.wellaria.zenverex.cdriver.common.utils.BigDecimalUtils.fen2Yuan (D)Ljava.lang.String;");
        return yuan;
    }



    /**
     * fen   分
     * @return
          * 分转元
          */
    public String fenToYuan(Double fen){
        MethodTracer.enter(4775797, "com.wellaria.zenverex.cdriver.common.utils.BigDecimalUtils.fenToYuan");
        if(null==fen){
            MethodTracer.exit(4775797,
                    "com.wellaria.zenverex.cdriver.common.utils.BigDecimalUtils.fenToYuan (Ljava.lang.Double;)Ljava.lang.String;");
            return "0.00";
        }
        // BigDecimal.valueOf goes through the double's decimal string, and the result keeps scale
        // 2 with no trimming, so 1200 becomes "12.00" and 5 becomes "0.05".
        BigDecimal amount=BigDecimal.valueOf(fen.doubleValue()).
                    divide(BigDecimal.valueOf(100L),2,RoundingMode.HALF_UP);
        String yuan = amount.toString();
        MethodTracer.exit(4775797,
                "com.wellaria.zenverex.cdriver.common.utils.BigDecimalUtils.fenToYuan (Ljava.lang.Double;)Ljava.lang.String;");
        return yuan;
    }

}
