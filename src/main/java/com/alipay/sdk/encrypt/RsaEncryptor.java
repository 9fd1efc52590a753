/*
 * Encrypts a UTF-8 string with an RSA public key given as Base64 text and returns the raw
 * ciphertext bytes. toPublicKey decodes the Base64 into an X.509 key spec and builds the key
 * through KeyFactory. encrypt then splits the plain bytes into pieces of the cipher's block size,
 * encrypts each with PKCS#1 padding and concatenates the results. Failures are logged and give
 * null.
 */
package com.alipay.sdk.encrypt;

import com.alipay.sdk.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaEncryptor {

    private static PublicKey toPublicKey(String algorithm, String base64encodedKeyBytes)
    	throws NoSuchAlgorithmException, Exception {
    	com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.enter(1004453789, "com.alipay.sdk.encrypt.e.b");
        // Expects the X.509 SubjectPublicKeyInfo encoding. Malformed Base64 makes decode return
        // null, the key spec cannot be built from that, and encrypt catches the resulting
        // exception.
        byte[] publicKeyBytes = Base64Codec.decode(base64encodedKeyBytes);

        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(algorithm);

        PublicKey publicKey = keyFactory.generatePublic(keySpec);
    	com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.exit(1004453789, "com.alipay.sdk.encrypt.e.b (Ljava.lang.String;Ljava.lang.String;)Ljava.security.PublicKey;");
        return publicKey;
    }

    public static byte[] encrypt(String content, String rsaPublicKeyString) {
    	com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.enter(4846539, "com.alipay.sdk.encrypt.e.a");
    	try {
	        try {
	            PublicKey publicKey = toPublicKey("RSA", rsaPublicKeyString);
	
	            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
	            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
	
	            byte[] data = content.getBytes("UTF-8");
	            ByteArrayOutputStream resultBytes = null;
	            try {
	                resultBytes = new ByteArrayOutputStream();
	                int blockSize = cipher.getBlockSize();
	
	                // 由于加密算法是块加密算法，因此当加密信息长度超过一个块(block)大小时，
	                // 需要切割加密信息，对每个块单独加密。
	                for (int startBlock = 0; startBlock < data.length; startBlock += blockSize) {
	                    // endBlock is a length, not an end offset: it is the smaller of the bytes
	                    // left and a full block. With a block size of 100, 250 bytes go out as
	                    // pieces of 100, 100 and 50, each through its own doFinal call whose
	                    // ciphertext is appended.
	                    int endBlock = (data.length - startBlock) < blockSize ? (data.length - startBlock) : blockSize;
	                    resultBytes.write(cipher.doFinal(data, startBlock, endBlock));
	                }
	                // Empty content skips the loop and yields an empty array.
	                return resultBytes.toByteArray();
	            } catch (IOException e) {
	                LogUtils.printException(e);
	                return null;
	            } finally {
	                try {
	                    if (resultBytes != null)
	                        resultBytes.close();
	                } catch (IOException e) {
	                    LogUtils.printException(e);
	                }
	            }
	
	        } catch (Exception e) {
	            // Key parsing, cipher setup and encryption failures all end here, so the caller
	            // sees only null.
	            LogUtils.printException(e);
	            return null;
	        }
    	} finally {
    		com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.exit(4846539, "com.alipay.sdk.encrypt.e.a (Ljava.lang.String;Ljava.lang.String;)[B");
    	}
    }

}
