/*
 * Decodes Base64 text in the default alphabet into bytes; malformed text throws
 * IllegalArgumentException.
 */
package com.wellaria.zenverex.im.utilcode.util;

import android.util.Base64;

public final class EncodeUtils {

    private EncodeUtils() {
    }

    public static byte[] base64Decode(String input) {
        return Base64.decode(input, Base64.DEFAULT);
    }
}
