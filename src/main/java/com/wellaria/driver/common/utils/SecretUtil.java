/*
 * Hashes text with MD5 over its UTF-8 bytes and returns the 16-byte digest as 32 lowercase hex
 * characters.
 */
package com.wellaria.driver.common.utils;

import java.security.MessageDigest;

public class SecretUtil {
    public static String encodeToMD5(String text) {
        com.wp.apm.evilMethod.trace.MethodTracer.enter(4796586, "com.wellaria.driver.common.utils.SecretUtil.encodeToMD5");
        byte[] digest = new byte[0];
        // If hashing fails, digest stays empty and "" is returned; this includes a null text,
        // whose getBytes throws inside the try.
        try {
            digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // Masking turns a signed byte like -1 into 255; values under 16 get a leading zero, so
            // 10 becomes "0a".
            int unsigned = b & 255;
            if (unsigned < 16) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(unsigned));
        }
        String hex = sb.toString();
        com.wp.apm.evilMethod.trace.MethodTracer.exit(4796586, "com.wellaria.driver.common.utils.SecretUtil.encodeToMD5 (Ljava.lang.String;)Ljava.lang.String;");
        return hex;
    }
}
