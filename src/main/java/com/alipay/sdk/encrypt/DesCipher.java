/*
 * Encrypts strings with DES into Base64 text and decrypts such text back. encrypt and decrypt only
 * choose the mode; crypt does the work, using the bytes of the key string as the DES key. Any
 * failure inside crypt is logged and gives null.
 */
package com.alipay.sdk.encrypt;

import com.alipay.sdk.util.LogUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher {

    public static String encrypt(String content, String key) {
    	com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.enter(1710761956, "com.alipay.sdk.encrypt.b.a");
        String result = crypt(Cipher.ENCRYPT_MODE, content, key);
    	com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.exit(1710761956, "com.alipay.sdk.encrypt.b.a (Ljava.lang.String;Ljava.lang.String;)Ljava.lang.String;");
        return result;
    }

    public static String decrypt(String securedContent, String key) {
    	com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.enter(277418250, "com.alipay.sdk.encrypt.b.b");
    	String result = crypt(Cipher.DECRYPT_MODE, securedContent, key);
    	com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.exit(277418250, "com.alipay.sdk.encrypt.b.b (Ljava.lang.String;Ljava.lang.String;)Ljava.lang.String;");
    	return result;
    }

    public static String crypt(int mode, String content, String key) {
    	com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.enter(4599949, "com.alipay.sdk.encrypt.b.a");
    	try {
	        // 创建一个SecretKeySpec对象
	        SecretKeySpec desKeySpec = new SecretKeySpec(key.getBytes(), "DES");
	   	
	        Cipher cipher;
	        // 创建Cipher对象
	        cipher = Cipher.getInstance("DES");
	        // 使用给定的模式和密钥初始化此 cipher
	        cipher.init(mode, desKeySpec);
	
	        // Decryption input is Base64 text, so it is decoded first, while encryption takes the
	        // UTF-8 bytes of the plain text. If decode returns null, doFinal throws, and the catch
	        // below turns that into null.
	        byte[] byteContent = mode == Cipher.DECRYPT_MODE ? Base64Codec.decode(content) : content.getBytes("UTF-8");
	        // 执行加密或解密操作
	        byte[] resultBytes = cipher.doFinal(byteContent);
	        // The output step mirrors the input step: decryption returns text and encryption
	        // returns Base64, so the result of encrypt can be passed to decrypt with the same key.
	        return mode == Cipher.DECRYPT_MODE ? new String(resultBytes) : Base64Codec.encode(resultBytes);
	        
    	} catch (Exception e) {
    		// This catch covers a bad key length, bad padding and null arguments alike; the caller
    		// sees only null.
    		LogUtils.printException(e);
    	} finally {
    		com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.exit(4599949, "com.alipay.sdk.encrypt.b.a (ILjava.lang.String;Ljava.lang.String;)Ljava.lang.String;");
    	}
    	return null;
    }
}
