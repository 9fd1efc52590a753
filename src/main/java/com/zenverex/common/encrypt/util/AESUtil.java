/*
 * Decrypts Base64 text with AES in ECB mode and PKCS5 padding, using the key string's bytes
 * directly as the key.
 */
package com.zenverex.common.encrypt.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {

    /**
     * AES解密
     */
    public static String decryptData(String encryptedData, String key) {
        try {
            // 创建AES解密器
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "AES");
            // 指定加密算法和模式/填充方式
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);

            byte[] encryptedBytes = Base64.decode(encryptedData, Base64.DEFAULT);
            // 解密数据
            byte[] decryptedData = cipher.doFinal(encryptedBytes);
            return new String(decryptedData);
        } catch (Exception e) {
        }
        // Reached on any exception, such as a bad key length or padding, so failure looks the same
        // as decrypting to empty text.
        return "";
    }
}
