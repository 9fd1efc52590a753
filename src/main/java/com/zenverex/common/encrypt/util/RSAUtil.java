/*
 * RSA helpers. loadPublicKey turns a Base64 X.509-encoded key into a PublicKey, and decryptData
 * runs RSA with PKCS1 padding in decrypt mode under that public key.
 */
package com.zenverex.common.encrypt.util;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public final class RSAUtil {

    //非对称密钥算法
    private static String algorithm = "RSA";

    /**
     * 解密
     */
    public static byte[] decryptData(final byte[] data, final PublicKey key) {
        // Any exception, for example a padding error when the data does not match the key, returns
        // null instead of propagating.
        try {
            // 创建RSA加密器
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            // 解密数据
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 得到公钥
     *
     * @param publicKey 密钥字符串（经过base64编码）
     * @throws Exception
     */
    public static PublicKey loadPublicKey(final String publicKey) throws Exception {
        try {
            //通过X509编码的Key指令获得公钥对象
            byte[] keyBytes = Base64Util.decodeToBytes(publicKey);
            final X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
            final KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
            // Each caught failure is rethrown as a plain Exception with its own message: unknown
            // algorithm, an invalid key spec, or null key data such as a null publicKey string.
            return (RSAPublicKey) keyFactory.generatePublic(x509KeySpec);
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("无此算法");
        } catch (InvalidKeySpecException e) {
            throw new Exception("公钥非法");
        } catch (NullPointerException e) {
            throw new Exception("公钥数据为空");
        }
    }

}
