/*
 * Base64 encoding and decoding with NO_WRAP, so encoded output carries no line breaks.
 */
package com.zenverex.common.encrypt.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Base64Util {

    public static String encodeToString(byte[] src) {
        try {
            return Base64.encodeToString(src, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Only an unsupported charset is caught; malformed Base64 makes android.util.Base64 throw
     * IllegalArgumentException to the caller.
     */
    public static byte[] decodeToBytes(String src) {
        try {
            return Base64.decode(src.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }
}
