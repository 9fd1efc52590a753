/*
 * Produces a request signature: parameters are ordered by key, written as key=value joined by &,
 * hashed with MD5 over the UTF-8 bytes and returned as 32 lower-case hex characters.
 */
package com.ellenia.wp.lib.mqtt.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs request parameters: the MD5 (lower-case hex) of "key=value" pairs sorted by key and joined
 * with "&".
 */
public class SignUtils {

    public static String sign(Map<String, Object> params) {
        StringBuilder text = new StringBuilder();
        // The TreeMap copy fixes the order whatever map is passed, so {b=2, a=1} becomes a=1&b=2;
        // a null key throws here, and a null value is written as "null".
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x pads each byte to two digits and prints a negative byte as its unsigned
                // value, so 0x0a gives 0a and -1 gives ff.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected; it is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
