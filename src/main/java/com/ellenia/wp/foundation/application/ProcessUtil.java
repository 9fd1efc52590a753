/*
 * Resolves the name of the process the code runs in and caches it in a static field so later
 * lookups cost nothing. getCurrentProcessName tries three sources in turn and stops at the first
 * non-blank answer: Application.getProcessName on Android P and later, a reflective call to
 * ActivityThread.currentProcessName, then a pid match against ActivityManager's running processes.
 * isMainProcess compares that result with the package name. Every method pairs a
 * MethodTracer.enter with an exit before each return.
 */
package com.ellenia.wp.foundation.application;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import androidx.annotation.Nullable;

import com.ellenia.wp.foundation.FoundationSdk;
import com.wellaria.zenverex.cdriver.asm.HllPrivacyManager;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 进程工具
 **/
class ProcessUtil {

    // variables
    private static String cachedProcessName;

    /**
     * Returns the cached name when it is not blank. Otherwise each fallback overwrites the cache,
     * so a blank result makes the next call retry all three sources. The final step maps null to
     * "", and isMainProcess then reads false.
     */
    public static String getCurrentProcessName(Context context) {
        MethodTracer.enter(1923938186, "com.ellenia.wp.foundation.application.ProcessUtil.getCurrentProcessName");
        // current process name has cached and not null or empty.
        if (!FoundationSdk.isBlank(cachedProcessName)) {
            MethodTracer.exit(1923938186, "com.ellenia.wp.foundation.application.ProcessUtil.getCurrentProcessName (Landroid.content.Context;)Ljava.lang.String;");
            return cachedProcessName;
        }
        // read application.
        cachedProcessName = getCurrentProcessNameByApplication();
        if (!FoundationSdk.isBlank(cachedProcessName)) {
            MethodTracer.exit(1923938186, "com.ellenia.wp.foundation.application.ProcessUtil.getCurrentProcessName (Landroid.content.Context;)Ljava.lang.String;");
            return cachedProcessName;
        }
        // read activity thread.
        cachedProcessName = getCurrentProcessNameByActivityThread();
        if (!FoundationSdk.isBlank(cachedProcessName)) {
            MethodTracer.exit(1923938186, "com.ellenia.wp.foundation.application.ProcessUtil.getCurrentProcessName (Landroid.content.Context;)Ljava.lang.String;");
            return cachedProcessName;
        }
        // read activity manager.
        cachedProcessName = getCurrentProcessNameByActivityManager(context);
        MethodTracer.exit(1923938186, "com.ellenia.wp.foundation.application.ProcessUtil.getCurrentProcessName (Landroid.content.Context;)Ljava.lang.String;");
        return cachedProcessName == null ? "" : cachedProcessName;
    }

    @Nullable
    private static String getCurrentProcessNameByApplication() {
        MethodTracer.enter(4768448, "com.ellenia.wp.foundation.application.ProcessUtil.getCurrentProcessNameByApplication");
        // Application.getProcessName exists only from API 28 (P), so older devices get null here
        // and fall through to the reflective source.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            String name = Application.getProcessName();
            MethodTracer.exit(4768448, "com.ellenia.wp.foundation.application.ProcessUtil.getCurrentProcessNameByApplication ()Ljava.lang.String;");
            return name;
        }
        MethodTracer.exit(4768448, "com.ellenia.wp.foundation.application.ProcessUtil.getCurrentProcessNameByApplication ()Ljava.lang.String;");
        return null;
    }

    @Nullable
    private static String getCurrentProcessNameByActivityThread() {
        MethodTracer.enter(4590499, "com.ellenia.wp.foundation.application.ProcessUtil.getCurrentProcessNameByActivityThread");
        String processName = null;
        try {
            // Loads ActivityThread through the class loader of Application without initializing
            // it, and looks up its no-argument currentProcessName method.
            @SuppressLint("PrivateApi")
            final Method declaredMethod = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader())
                    .getDeclaredMethod("currentProcessName", (Class<?>[]) new Class[0]);
            declaredMethod.setAccessible(true);
            // Null is passed as the receiver, treating the method as static, and the call goes
            // through HllPrivacyManager.invoke rather than Method.invoke.
            final Object invoke = HllPrivacyManager.invoke(declaredMethod, null);
            // A null or non-String result leaves processName null.
            if (invoke instanceof String) {
                processName = (String) invoke;
            }
        } catch (Throwable e) {
            // Any Throwable, such as the class or method being absent on a given Android build, is
            // printed and swallowed, so this source simply yields null.
            e.printStackTrace();
        }
        MethodTracer.exit(4590499, "com.ellenia.wp.foundation.application.ProcessUtil.getCurrentProcessNameByActivityThread ()Ljava.lang.String;");
        return processName;
    }

    @Nullable
    public static String getCurrentProcessNameByActivityManager(Context context) {
        MethodTracer.enter(2117012607, "com.ellenia.wp.foundation.application.ProcessUtil.getCurrentProcessNameByActivityManager");
        // Matches entries by this process's pid and returns the first match. Null comes back when
        // the service, the list or a matching entry is missing.
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if(am != null) {
            List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
            if(runningApps != null) {
                for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
                    if (procInfo.pid == pid) {
                        String processName = procInfo.processName;
                        MethodTracer.exit(2117012607, "com.ellenia.wp.foundation.application.ProcessUtil.getCurrentProcessNameByActivityManager (Landroid.content.Context;)Ljava.lang.String;");
                        return processName;
                    }
                }
            }
        }
        MethodTracer.exit(2117012607, "com.ellenia.wp.foundation.application.ProcessUtil.getCurrentProcessNameByActivityManager (Landroid.content.Context;)Ljava.lang.String;");
        return null;
    }

    /**
     * True only when the process name equals the package name exactly, which is the default name
     * of an app's main process. A secondary process declared as "pkg:remote" compares "pkg:remote"
     * with "pkg" and gives false, and an unresolved name ("") also gives false.
     */
    public static boolean isMainProcess(Context context) {
        MethodTracer.enter(4470260, "com.ellenia.wp.foundation.application.ProcessUtil.isMainProcess");
        boolean result = context.getPackageName().equals(getCurrentProcessName(context));
        MethodTracer.exit(4470260, "com.ellenia.wp.foundation.application.ProcessUtil.isMainProcess (Landroid.content.Context;)Z");
        return result;
    }

}
