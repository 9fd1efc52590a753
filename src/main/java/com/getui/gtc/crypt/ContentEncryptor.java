/*
 * Encrypts message content with a string key: encrypt converts the key to bytes and delegates to
 * encryptWithKey, which checks the key and the input, wraps the key and calls CryptTools.encrypt.
 */
package com.getui.gtc.crypt;

import com.getui.gtc.base.crypt.CryptTools;
import com.wp.apm.evilMethod.trace.MethodTrace;

import javax.crypto.SecretKey;

/**
 * 消息内容加密
 */

public final class ContentEncryptor {

    /**
     * 加密显示内容
     *
     * @param content  明文
     * @param holyWord 密钥
     */
    public static byte[] encrypt(byte[] content, String holyWord) {
        MethodTrace.enter(1670729, "");
        // The key bytes use the platform default charset.
        byte[] data = encryptWithKey(content, holyWord.getBytes());
        MethodTrace.exit(1670729, "");
        return data;
    }


    private static byte[] encryptWithKey(byte[] input, byte[] key) {
        MethodTrace.enter(1501526, "");
        byte[] data;
        boolean legal = false;
        // A key is accepted only if it has 1 to 256 bytes and at most three bytes equal to 14. A
        // key holding four such bytes is rejected, and counting stops as soon as the fourth is
        // seen.
        if (key.length > 0 && key.length <= 256) {
            byte al = 14;
            int v = 0;

            for (int i = 0; i < key.length; ++i) {
                if ((key[i] & 255) == al) {
                    ++v;

                    if (v > 3) {
                        break;
                    }
                }
            }

            if (v <= 3) {
                legal = true;
            }
        }

        if (!legal) {
            IllegalArgumentException iae = new IllegalArgumentException("");
            MethodTrace.exit(1501526, "");
            throw iae;
        } else if (input.length <= 0) {
            IllegalArgumentException iae = new IllegalArgumentException("");
            MethodTrace.exit(1501526, "");
            throw iae;
        } else {
            SecretKey skey = CryptTools.wrapperKey("", key);

            try {
                // Any exception from the encryption call is printed and the method returns null
                // instead of throwing.
                data = CryptTools.encrypt("", skey, null, input);
            } catch (Exception e) {
                e.printStackTrace();
                data = null;
            }
        }
        MethodTrace.exit(1501526, "");
        return data;
    }
}
