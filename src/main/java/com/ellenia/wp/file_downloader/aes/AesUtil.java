/*
 * Encrypts and decrypts byte arrays with AES, using a key built from a string's UTF-8 bytes. The
 * transformation is passed on each call, and TRANSFORMATION is the one to hand in.
 */
package com.ellenia.wp.file_downloader.aes;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with the key given as text (its UTF-8 bytes: 16, 24 or 32 of them).
 */
class AesUtil {
    static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    static SecretKeySpec createKey(String key) {
        // The key's length in bytes picks the AES size; any other length makes Cipher.init throw.
        return new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
    }

    static byte[] encrypt(SecretKeySpec key, String transformation, byte[] data) throws GeneralSecurityException {
        // A fresh Cipher is made on each call, so no instance is shared between calls.
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }

    static byte[] decrypt(SecretKeySpec key, String transformation, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(data);
    }
}
