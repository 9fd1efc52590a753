/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the digest as lowercase hex, two characters
 * per byte.
 */
package com.wellaria.driver.common.utils;

import java.security.MessageDigest;

public class HllMd5Util {
    public static String encodeToMD5(String data) {
        // If hashing throws, this empty array stays, and the method returns an empty string
        // instead of failing.
        byte[] digest = new byte[0];

        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            digest = md5.digest(data.getBytes("UTF-8"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        StringBuilder result = new StringBuilder(digest.length * 2);
        byte[] bytes = digest;
        int length = digest.length;

        for (int i = 0; i < length; ++i) {
            byte b = bytes[i];
            int newByte = b & 255;
            // toHexString drops leading zeros, so values under 16 get a 0 pad: 0x0a becomes "0a",
            // not "a".
            if (newByte < 16) {
                result.append("0");
            }
            result.append(Integer.toHexString(newByte));
        }

        return result.toString();
    }
}
