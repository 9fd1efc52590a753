/* Stand-in for the Getui base hash helper (SDK not served): md5 as 32 lower-case hex digits. */
package com.igexin.base.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

public final class HashUtil {
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new random id, 32 hex digits. */
    public static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
