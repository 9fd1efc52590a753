/*
 * Decrypts Base64-encoded AES ciphertext into a UTF-8 string using a 16-character key, and reports
 * entry and exit of the call to MethodTracer on every return path, including the rethrow.
 */
package cn.zenverex.wp.config.utils;

import android.util.Base64;

import com.wp.apm.evilMethod.trace.MethodTracer;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

    public static String decrypt(String encrypted, String key) throws Exception {
        MethodTracer.enter(639243758, "cn.zenverex.wp.config.utils.AesUtil.decrypt");
        // Only a 16-character key is accepted; with ASCII characters its UTF-8 bytes form a
        // 128-bit AES key. A null key or any other length skips decryption and returns null
        // instead of throwing.
        if (null != key && key.length() == 16) {
            String result;
            try {
                SecretKeySpec skeySpec1 = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
                Cipher cipher1 = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher1.init(Cipher.DECRYPT_MODE, skeySpec1);
                // Flag 0 is Base64.DEFAULT; malformed Base64 makes decode throw
                // IllegalArgumentException, which the catch below passes on.
                byte[] enc = Base64.decode(encrypted, 0);
                // doFinal removes the PKCS5 padding, so a wrong key or corrupted data usually
                // fails here with BadPaddingException.
                byte[] decrypted = cipher1.doFinal(enc);
                result = new String(decrypted, "UTF-8");
            } catch (Exception e) {
                // The exit is recorded before rethrowing so that enter and exit stay paired on the
                // failure path as well.
                MethodTracer.exit(639243758,
                        "cn.zenverex.wp.config.utils.AesUtil.decrypt (Ljava.lang.String;Ljava.lang.String;)Ljava.lang.String;");
                throw e;
            }
            MethodTracer.exit(639243758,
                    "cn.zenverex.wp.config.utils.AesUtil.decrypt (Ljava.lang.String;Ljava.lang.String;)Ljava.lang.String;");
            return result;
        }
        MethodTracer.exit(639243758,
                "cn.zenverex.wp.config.utils.AesUtil.decrypt (Ljava.lang.String;Ljava.lang.String;)Ljava.lang.String;");
        return null;
    }
}
