/*
 * Stand-in for Getui GTC's cipher helper (SDK not served): called members only. An empty
 * algorithm name means the SDK's stream cipher, RC4, whose keys are 1 to 256 bytes.
 */
package com.getui.gtc.base.crypt;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptTools {
    private CryptTools() {
    }

    private static String orDefault(String algorithm) {
        return algorithm == null || algorithm.isEmpty() ? "RC4" : algorithm;
    }

    public static SecretKey wrapperKey(String algorithm, byte[] key) {
        return new SecretKeySpec(key, orDefault(algorithm));
    }

    public static byte[] encrypt(String transformation, SecretKey key, byte[] iv, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance(orDefault(transformation));
        if (iv == null) {
            cipher.init(Cipher.ENCRYPT_MODE, key);
        } else {
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
        }
        return cipher.doFinal(data);
    }
}
