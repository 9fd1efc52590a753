package com.wellaria.zenverex.im.utilcode.util;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public final class EncryptUtils {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private EncryptUtils() {
    }

    /**
     * RSA-encrypts data with an X.509 public key, block by block (keySize / 8 - 11 bytes each for
     * PKCS#1 padding), and returns the upper-case hex of the result; null when it fails.
     */
    public static String encryptRSA2HexString(byte[] data, byte[] publicKey, int keySize, String transformation) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(publicKey));
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            int block = keySize / 8 - 11;
            StringBuilder hex = new StringBuilder();
            for (int from = 0; from < data.length; from += block) {
                byte[] out = cipher.doFinal(data, from, Math.min(block, data.length - from));
                for (byte b : out) {
                    hex.append(HEX[(b >> 4) & 0xF]).append(HEX[b & 0xF]);
                }
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
