/*
 * Keeps one lazily created SharedPreferences file named "aegis" and reads and writes string
 * entries in it. On API 24 and above the file lives in device-protected storage, and below that in
 * the application context's storage. The string getter and setter both go through the synchronized
 * accessor, so the Context from the first call decides which storage is used and later contexts
 * are ignored.
 */
package com.huawei.secure.android.common.ssl.b;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class h {
    /**
     * Stays null until the first accessor call, then is shared by every caller for the life of the
     * process.
     */
    private static SharedPreferences a;

    /**
     * Synchronized so concurrent first calls run the null check one at a time and only one
     * instance is assigned.
     */
    public static synchronized SharedPreferences a(Context ctx) {
        MethodTracer.enter(4503206, "com.huawei.secure.android.common.ssl.util.i.b");
        if (a == null) {
            if (Build.VERSION.SDK_INT >= 24) {
                // Device-protected storage is readable before the user unlocks the device.
                Context ctx2 = ctx.createDeviceProtectedStorageContext();
                // Mode 0 is MODE_PRIVATE.
                a = ctx2.getSharedPreferences("aegis", 0);
            } else {
                a = ctx.getApplicationContext().getSharedPreferences("aegis", 0);
            }
        }
        SharedPreferences sharedPreferences = a;
        MethodTracer.exit(4503206, "com.huawei.secure.android.common.ssl.util.i.b (Landroid.content.Context;)Landroid.content.SharedPreferences;");
        return sharedPreferences;
    }

    /**
     * Returns defaultValue when no entry is stored under name.
     */
    public static String b(String name, String defaultValue, Context ctx) {
        MethodTracer.enter(4796805, "com.huawei.secure.android.common.ssl.util.i.a");
        String string2 = a(ctx).getString(name, defaultValue);
        MethodTracer.exit(4796805, "com.huawei.secure.android.common.ssl.util.i.a (Ljava.lang.String;Ljava.lang.String;Landroid.content.Context;)Ljava.lang.String;");
        return string2;
    }

    public static void a(String name, String value, Context ctx) {
        MethodTracer.enter(291308881, "com.huawei.secure.android.common.ssl.util.i.b");
        // apply() commits to memory at once, so a following read sees the value, while the disk
        // write happens asynchronously.
        a(ctx).edit().putString(name, value).apply();
        MethodTracer.exit(291308881, "com.huawei.secure.android.common.ssl.util.i.b (Ljava.lang.String;Ljava.lang.String;Landroid.content.Context;)V");
    }
}
