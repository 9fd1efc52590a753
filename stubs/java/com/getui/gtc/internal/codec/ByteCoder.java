/* Stand-in for Getui GTC's payload coder (SDK not served): Base64 without line breaks. */
package com.getui.gtc.internal.codec;

import java.util.Base64;

public final class ByteCoder {
    public static byte[] encode(byte[] data) {
        return data == null ? null : Base64.getEncoder().encode(data);
    }

    public static byte[] decode(byte[] data) {
        try {
            return data == null ? null : Base64.getDecoder().decode(data);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
