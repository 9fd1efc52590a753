/*
 * Null-safe string tests: isEmpty checks for zero length, while isBlank also treats
 * whitespace-only strings, after trim, as blank.
 */
package com.wellaria.paladin.sdk.utils;

/**
 * 字符串相关工具
 */
public final class StringUtils2 {

    public static boolean isBlank(String str) {
        return null == str || str.trim().length() == 0;
    }

    public static boolean isEmpty(String str) {
        return null == str || str.length() == 0;
    }
}
