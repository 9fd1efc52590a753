/*
 * Encrypts one value with CipherUtils and its default key, then stores it under the given key in
 * the named SharedPreferences file through SharedPrefsUtil.putPrefs.
 */
package com.alipay.b.a.a.storage;

import android.content.Context;

import com.alipay.security.mobile.module.util.StringUtils2;
import com.alipay.security.mobile.module.util.crypto.CipherUtils;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.HashMap;
import java.util.Map;

public final class EncryptedPrefsWriter {
    public EncryptedPrefsWriter() {
    }

    public static synchronized void saveEncryptedPref(Context context, String fileName, String key, String value) {
        MethodTracer.enter(4450054, "com.alipay.security.mobile.module.c.d.a");
        // A blank file name, a blank key or a null context skips the write. Any Throwable from
        // encryption or storage is swallowed, so the caller gets no sign of failure. The lock is
        // this class, which is separate from the one SecurePrefs uses.
        if(!StringUtils2.isBlank(fileName) && !StringUtils2.isBlank(key) && context != null) {
            try {
                String encrypted = CipherUtils.encrypt(CipherUtils.defaultKey(), value);
                Map<String, String> map = new HashMap<>();
                map.put(key, encrypted);
                SharedPrefsUtil.putPrefs(context, fileName, map);
            } catch (Throwable ignored) {
            }
        }

        MethodTracer.exit(4450054, "com.alipay.security.mobile.module.c.d.a (Landroid.content.Context;Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;)V");
    }
}
