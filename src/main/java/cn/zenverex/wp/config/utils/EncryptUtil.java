/*
 * Decrypts a response string with AesUtil using a key written into the code. Any decryption
 * exception is printed and turned into a null result.
 */
package cn.zenverex.wp.config.utils;

import android.content.Context;

import com.wp.apm.evilMethod.trace.MethodTracer;

public class EncryptUtil {

    public static String decryptData(Context context, String response) {
        MethodTracer.enter(594266798, "cn.zenverex.wp.config.utils.EncryptUtil.decryptData");
        String result;
        try {
            // AesUtil returns null without throwing when the key is not 16 characters, so a null
            // result here can mean a rejected key as well as failed decryption.
            result = AesUtil.decrypt(
                    response,
                    "YOUR_AES_KEY_16B"
            );
        } catch (Exception e) {
            e.printStackTrace();
            MethodTracer.exit(594266798,
                    "cn.zenverex.wp.config.utils.EncryptUtil.decryptData (Landroid.content.Context;Ljava.lang.String;)Ljava.lang.String;");
            return null;
        }
        MethodTracer.exit(594266798,
                "cn.zenverex.wp.config.utils.EncryptUtil.decryptData (Landroid.content.Context;Ljava.lang.String;)Ljava.lang.String;");
        return result;
    }

}
