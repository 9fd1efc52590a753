package com.huawei.secure.android.common.ssl.b;

import android.util.Log;
import com.wp.apm.evilMethod.trace.MethodTracer;

/**
 * LOG utility.
 */
public class f {
    /**
     * Outputs error-level logs.
     *
     * @param tag       tag.
     * @param message   message.
     * @param throwable throwable.
     */
    public static void a(String tag, String message, Throwable throwable) {
        // The tracer enter and exit calls wrap each method body and must stay paired with the same
        // id. The name strings are kept exactly as they are.
        MethodTracer.enter(320266115, "com.huawei.secure.android.common.ssl.util.g.a");
        Log.e(a(tag), message, throwable);
        MethodTracer.exit(320266115, "com.huawei.secure.android.common.ssl.util.g.a (Ljava.lang.String;Ljava.lang.String;Ljava.lang.Throwable;)V");
    }

    /**
     * Print info-level logs.
     *
     * @param tag     tag.
     * @param message message.
     */
    public static void b(String tag, String message) {
        MethodTracer.enter(4345741, "com.huawei.secure.android.common.ssl.util.g.c");
        Log.i(a(tag), message);
        MethodTracer.exit(4345741, "com.huawei.secure.android.common.ssl.util.g.c (Ljava.lang.String;Ljava.lang.String;)V");
    }

    /**
     * Outputs warning-level logs.
     *
     * @param tag     tag.
     * @param message message.
     */
    public static void c(String tag, String message) {
        MethodTracer.enter(470603542, "com.huawei.secure.android.common.ssl.util.g.e");
        Log.w(a(tag), message);
        MethodTracer.exit(470603542, "com.huawei.secure.android.common.ssl.util.g.e (Ljava.lang.String;Ljava.lang.String;)V");
    }

    /**
     * Disable print logs.
     *
     * @param tag     tag.
     * @param message message.
     */
    public static void a(String tag, String message) {
    }

    /**
     * Log in error level.
     *
     * @param tag     tag.
     * @param message message.
     */
    public static void d(String tag, String message) {
        MethodTracer.enter(1982617107, "com.huawei.secure.android.common.ssl.util.g.b");
        Log.e(a(tag), message);
        MethodTracer.exit(1982617107, "com.huawei.secure.android.common.ssl.util.g.b (Ljava.lang.String;Ljava.lang.String;)V");
    }

    /**
     * Every tag passes through here, so all output from this class shares one prefix. For tag
     * "Pin", the logged tag is "SecurityComp10200300: Pin".
     */
    private static String a(String tag) {
        MethodTracer.enter(1507533505, "com.huawei.secure.android.common.ssl.util.g.a");
        String prefixedTag = "SecurityComp10200300: " + tag;
        // The trace is closed before returning, so the prefixed tag is held in a local first.
        MethodTracer.exit(1507533505, "com.huawei.secure.android.common.ssl.util.g.a (Ljava.lang.String;)Ljava.lang.String;");
        return prefixedTag;
    }
}
