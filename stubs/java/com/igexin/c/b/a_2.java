/* Stand-in for the Getui core's data decoder (SDK not served): Base64 text to bytes, null when it isn't Base64. */
package com.igexin.c.b;

import java.util.Base64;

public final class a_2 {
    public static byte[] a(byte[] data) {
        try {
            return data == null ? null : Base64.getDecoder().decode(data);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
