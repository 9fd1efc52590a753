/*
 * Maps a coordinate-system name to a small integer code, and builds a string from a stored value
 * or a fallback plus a suffix. The two static methods are independent and share no state.
 */
package com.wellaria.zenverex.businesss.order;

import android.text.TextUtils;

import com.wellaria.zenverex.map.common.util.ValueStore;
import com.wp.apm.evilMethod.MethodTraceHelper;

public class CoordinateUtils {
    /**
     * Matching is exact and case-sensitive: "wgs84" gives 1, "gcj02" 2, "bd09" 3, and anything
     * else, such as "WGS84", gives 0. A null name makes the String switch throw
     * NullPointerException.
     */
    public static int coordTypeToCode(String coordType) {
        MethodTraceHelper.MethodTracer.enter(4582168, "com.wellaria.zenverex.businesss.a.b0.a");
        int code;
        switch (coordType) {
            case "wgs84":
                code = 1;
                break;
            case "gcj02":
                code = 2;
                break;
            case "bd09":
                code = 3;
                break;
            default:
                code = 0;
                break;
        }
        MethodTraceHelper.MethodTracer.exit(4582168, "com.wellaria.zenverex.businesss.a.b0.a (Ljava.lang.String;)I");
        return code;
    }

    /**
     * A non-empty stored value wins over defaultVal, and suffix is always appended; with the key
     * missing, defaultVal "a" and suffix "/b" give "a/b".
     */
    public static String resolveValue(String key, String defaultVal, String suffix){
        MethodTraceHelper.MethodTracer.enter(4545854, "com.wellaria.zenverex.businesss.a.b0.a");
        String result = defaultVal;

        String value = ValueStore.get(key, String.class , null);
        if(!TextUtils.isEmpty(value)) {
            result = value;
        }

        result += suffix;
        MethodTraceHelper.MethodTracer.exit(4545854, "com.wellaria.zenverex.businesss.a.b0.a (Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;)Ljava.lang.String;");
        return result;
    }
}
