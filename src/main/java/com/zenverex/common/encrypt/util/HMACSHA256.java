/*
 * Computes HMAC-SHA256 over the text, using the key string's bytes in the platform default
 * charset; returns the 32-byte digest, or null on any error.
 */
package com.zenverex.common.encrypt.util;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HMACSHA256 {

    public static byte[] hmacSha256(String clearText, String key) {
        try {
            Mac mag = Mac.getInstance("HmacSHA256");
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(),"HmacSHA256");
            mag.init(keySpec);
            return mag.doFinal(clearText.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
