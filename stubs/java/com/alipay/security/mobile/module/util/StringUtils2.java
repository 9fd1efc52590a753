/* Stand-in for the Alipay security module's string helper (SDK not served): called members only. */
package com.alipay.security.mobile.module.util;

public final class StringUtils2 {
    private StringUtils2() {
    }

    /** True for null, "" and strings of whitespace only. */
    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
