/* Stand-in for UTDID's string helper (SDK not served): called members only. */
package com.ta.utdid2.core.util;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
