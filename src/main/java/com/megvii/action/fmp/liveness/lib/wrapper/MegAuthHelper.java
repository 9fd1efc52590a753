/*
 * Static wrappers around native MegAuth licence calls and NativeLoader, plus a lazily created
 * singleton that holds a NativeLoader. The static methods never touch the instance, so they can be
 * called without getInstance. Every method is bracketed by MethodTracer enter and exit calls with
 * a fixed id.
 */
package com.megvii.action.fmp.liveness.lib.wrapper;

import com.megvii.action.fmp.liveness.lib.detector.NativeLoader;
import com.megvii.action.fmp.liveness.lib.jni.MegAuth;
import com.wp.apm.evilMethod.trace.MethodTracer;

public final class MegAuthHelper {
    private static MegAuthHelper instance;
    private NativeLoader nativeAuth;

    private MegAuthHelper() {
        MethodTracer.enter(4570501, "");
        nativeAuth = new NativeLoader();
        MethodTracer.exit(4570501, "");
    }

    public static int setLicence(String licence) {
        MethodTracer.enter(4461136, "");
        // Returns the native int result for the given licence unchanged; this class does not
        // interpret it.
        int name = MegAuth.nativeSetLicence(licence);
        MethodTracer.exit(4461136, "com.megvii.action.fmp.liveness.lib.c.b.a (Ljava.lang.String;)I");
        return name;
    }

    public static synchronized MegAuthHelper getInstance() {
        MegAuthHelper megAuthHelper;
        // The synchronized method and this block both lock the MegAuthHelper.class monitor, which
        // is reentrant, so the inner block only re-acquires the lock already held.
        synchronized (MegAuthHelper.class) {
            MethodTracer.enter(152964780, "");
            if (instance == null) {
                instance = new MegAuthHelper();
            }
            megAuthHelper = instance;
            MethodTracer.exit(152964780, "com.megvii.action.fmp.liveness.lib.c.b.a ()Lcom.megvii.action.fmp.liveness.lib.c.b;");
        }
        return megAuthHelper;
    }

    public static String getContext(String str, String str2, String str3) {
        MethodTracer.enter(1060598845, "");
        // The licence path is set before the context is requested, so the native side already has
        // it when nativeGetContext runs.
        MegAuth.nativeSetLicencePath(str3);
        String nativeGetContext = MegAuth.nativeGetContext(str, str2);
        MethodTracer.exit(1060598845, "com.megvii.action.fmp.liveness.lib.c.b.a (Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;)Ljava.lang.String;");
        return nativeGetContext;
    }

    public static boolean checkLicence(String str, String str2) {
        MethodTracer.enter(4542331, "");
        // Despite the method name, this only returns the result of NativeLoader.loadLibrary for
        // the two strings.
        boolean loadLibraries = NativeLoader.loadLibrary(str, str2);
        MethodTracer.exit(4542331, "com.megvii.action.fmp.liveness.lib.c.b.a (Ljava.lang.String;Ljava.lang.String;)Z");
        return loadLibraries;
    }

    public static long getExpireTime(String str) {
        MethodTracer.enter(80327327, "");
        // The native value is returned unchanged; this class neither converts it nor checks it
        // against the current time.
        long nativeGetExpireTime = MegAuth.nativeGetExpireTime(str);
        MethodTracer.exit(80327327, "com.megvii.action.fmp.liveness.lib.c.b.b (Ljava.lang.String;)J");
        return nativeGetExpireTime;
    }
}
