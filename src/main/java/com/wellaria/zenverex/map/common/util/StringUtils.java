package com.wellaria.zenverex.map.common.util;

/**
 * String checks shared by the map module.
 */
public class StringUtils {
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
