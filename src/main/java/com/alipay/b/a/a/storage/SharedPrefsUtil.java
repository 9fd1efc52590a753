/*
 * Thin helpers over Android SharedPreferences opened in mode 0 (MODE_PRIVATE). One reads a string
 * with a default, and the other writes a map of strings in a single commit.
 */
package com.alipay.b.a.a.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.Iterator;
import java.util.Map;

public final class SharedPrefsUtil {
    public SharedPrefsUtil() {
    }

    public static String getPref(Context context, String sharedPreferenceName, String key, String defaultValue) {
        MethodTracer.enter(4595317, "com.alipay.security.mobile.module.c.e.a");
        // A null context throws NullPointerException here, so callers must check it first, as
        // SecurePrefs and EncryptedPrefsWriter do.
        SharedPreferences settings = context.getSharedPreferences(sharedPreferenceName, 0);
        String pref = settings.getString(key, defaultValue);
        MethodTracer.exit(4595317, "com.alipay.security.mobile.module.c.e.a (Landroid.content.Context;Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;)Ljava.lang.String;");
        return pref;
    }

    public static void putPrefs(Context context, String shareFileName, Map<String, String> properties) {
        MethodTracer.enter(366592732, "com.alipay.security.mobile.module.c.e.a");
        SharedPreferences settings = context.getSharedPreferences(shareFileName, 0);
        SharedPreferences.Editor editor = settings.edit();
        if(editor != null) {
            Iterator<String> iterator = properties.keySet().iterator();

            while(iterator.hasNext()) {
                String k = iterator.next();
                editor.putString(k, properties.get(k));
            }

            // commit writes synchronously, and its boolean result is ignored. An empty map still
            // produces a commit that changes nothing.
            editor.commit();
        }

        MethodTracer.exit(366592732, "com.alipay.security.mobile.module.c.e.a (Landroid.content.Context;Ljava.lang.String;Ljava.util.Map;)V");
    }
}
