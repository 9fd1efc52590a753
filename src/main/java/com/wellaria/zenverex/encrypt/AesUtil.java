/*
 * Thin wrappers over javax.crypto: generateKey turns the password's UTF-8 bytes into the key, and
 * encrypt and decrypt each create a new Cipher for the given mode on every call.
 */
package com.wellaria.zenverex.encrypt;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES over a block of bytes, with the key taken from a 16-byte password.
 */
public class AesUtil {
    /**
     * With NoPadding, the data length must be a multiple of 16 bytes or doFinal throws.
     */
    public static final String CIPHER_MODE = "AES/ECB/NoPadding";

    public static SecretKeySpec generateKey(String password) throws UnsupportedEncodingException {
        // The key is as long as the password's UTF-8 bytes; AES accepts only 16, 24 or 32, and any
        // other length fails when the cipher is initialised.
        return new SecretKeySpec(password.getBytes("UTF-8"), "AES");
    }

    public static byte[] encrypt(SecretKeySpec key, String mode, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(mode);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }

    public static byte[] decrypt(SecretKeySpec key, String mode, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(mode);
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(data);
    }
}
