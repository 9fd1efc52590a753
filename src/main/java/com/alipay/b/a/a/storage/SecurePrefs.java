/*
 * Stores and reads single string values in a SharedPreferences file, encrypting on write and
 * decrypting on read with CipherUtils and its default key. Both methods hold the SecurePrefs class
 * lock, so a read cannot overlap a write made through this class.
 */
package com.alipay.b.a.a.storage;

import android.content.Context;

import com.alipay.security.mobile.module.util.StringUtils2;
import com.alipay.security.mobile.module.util.crypto.CipherUtils;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.HashMap;
import java.util.Map;

public class SecurePrefs {
    public SecurePrefs() {
    }

    public static void putSecureValue(Context context, String fileName, String key, String value) {
        MethodTracer.enter(1026990284, "com.alipay.security.mobile.module.c.a.a");
        try {
            synchronized (SecurePrefs.class) {
                // A blank file name or key, or a null context, skips the write. Every failure
                // inside is swallowed.
                if (!StringUtils2.isBlank(fileName) && !StringUtils2.isBlank(key) && context != null) {
                    try {
                        String encrypted = CipherUtils.encrypt(CipherUtils.defaultKey(), value);
                        Map<String, String> map = new HashMap<>();
                        map.put(key, encrypted);
                        SharedPrefsUtil.putPrefs(context, fileName, map);
                    } catch (Throwable ignored) {
                    }
                }
            }
        } catch (Throwable t) {
            // This outer handler only pairs the tracer exit with its enter before rethrowing
            // whatever escaped the locked block.
            MethodTracer.exit(1026990284, "com.alipay.security.mobile.module.c.a.a (Landroid.content.Context;Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;)V");
            throw t;
        }

        MethodTracer.exit(1026990284, "com.alipay.security.mobile.module.c.a.a (Landroid.content.Context;Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;)V");
    }

    public static String getSecureValue(Context context, String fileName, String key) {
        MethodTracer.enter(4834360, "com.alipay.security.mobile.module.c.a.a");
        // The result stays null for bad arguments, for nothing stored, or for a read or decryption
        // that throws.
        String result = null;
        try {
            synchronized (SecurePrefs.class) {
                if (context != null && !StringUtils2.isBlank(fileName) && !StringUtils2.isBlank(key)) {
                    try {
                        // A missing key yields the default "", and decryption runs only when
                        // StringUtils2.isBlank rejects the stored text.
                        String stored = SharedPrefsUtil.getPref(context, fileName, key, "");
                        if (!StringUtils2.isBlank(stored)) {
                            result = CipherUtils.decrypt(CipherUtils.defaultKey(), stored);
                        }
                    } catch (Throwable ignored) {
                    }
                }
            }
        } catch (Throwable t) {
            MethodTracer.exit(4834360, "com.alipay.security.mobile.module.c.a.a (Landroid.content.Context;Ljava.lang.String;Ljava.lang.String;)Ljava.lang.String;");
            throw t;
        }

        MethodTracer.exit(4834360, "com.alipay.security.mobile.module.c.a.a (Landroid.content.Context;Ljava.lang.String;Ljava.lang.String;)Ljava.lang.String;");
        return result;
    }
}
