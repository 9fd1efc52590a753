/*
 * Finds the name of the process this code runs in and tells whether it is the app's main process.
 * getCurrentProcessName tries three sources in order and returns the first non-empty answer:
 * Application.getProcessName on API 28 and later, then the hidden ActivityThread through
 * reflection, then the ActivityManager's list of running processes. The helpers share no state,
 * and each returns null when its source gives nothing, so a null from the last fallback can reach
 * callers.
 */
package com.wellaria.driver.common.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.wellaria.zenverex.cdriver.asm.HllPrivacyManager;

import java.lang.reflect.Method;
import java.util.List;

public final class ProcessUtils {
    public static boolean isMainProcess(Context context) {
        com.wp.apm.evilMethod.trace.MethodTracer.enter(4859077, "com.wellaria.driver.common.utils.ProcessUtils.isMainProcess");
        String currentProcessName = getCurrentProcessName(context);
        // The main process is named after the package by default, so a secondary process such as
        // "pkg:remote" compares unequal; TextUtils.equals also returns false for a null name
        // instead of throwing.
        boolean equals = TextUtils.equals(context.getPackageName(), currentProcessName);
        com.wp.apm.evilMethod.trace.MethodTracer.exit(4859077, "com.wellaria.driver.common.utils.ProcessUtils.isMainProcess (Landroid.content.Context;)Z");
        return equals;
    }

    public static String getCurrentProcessName(Context context) {
        com.wp.apm.evilMethod.trace.MethodTracer.enter(4600103, "com.wellaria.driver.common.utils.ProcessUtils.getCurrentProcessName");
        String currentProcessNameByApplication = getCurrentProcessNameByApplication();
        // Empty as well as null falls through, so an empty name from one source never ends the
        // search.
        if (!TextUtils.isEmpty(currentProcessNameByApplication)) {
            com.wp.apm.evilMethod.trace.MethodTracer.exit(4600103, "com.wellaria.driver.common.utils.ProcessUtils.getCurrentProcessName (Landroid.content.Context;)Ljava.lang.String;");
            return currentProcessNameByApplication;
        }
        String currentProcessNameByActivityThread = getCurrentProcessNameByActivityThread();
        if (!TextUtils.isEmpty(currentProcessNameByActivityThread)) {
            com.wp.apm.evilMethod.trace.MethodTracer.exit(4600103, "com.wellaria.driver.common.utils.ProcessUtils.getCurrentProcessName (Landroid.content.Context;)Ljava.lang.String;");
            return currentProcessNameByActivityThread;
        }
        // Last resort; its result, possibly null, is returned unchecked.
        String currentProcessNameByActivityManager = getCurrentProcessNameByActivityManager(context);
        com.wp.apm.evilMethod.trace.MethodTracer.exit(4600103, "com.wellaria.driver.common.utils.ProcessUtils.getCurrentProcessName (Landroid.content.Context;)Ljava.lang.String;");
        return currentProcessNameByActivityManager;
    }

    private static String getCurrentProcessNameByApplication() {
        String processName;
        com.wp.apm.evilMethod.trace.MethodTracer.enter(964870347, "com.wellaria.driver.common.utils.ProcessUtils.getCurrentProcessNameByApplication");
        // Application.getProcessName exists only from API 28, so older devices get null here and
        // move on to the reflection path.
        if (Build.VERSION.SDK_INT >= 28) {
            processName = Application.getProcessName();
        } else {
            processName = null;
        }
        com.wp.apm.evilMethod.trace.MethodTracer.exit(964870347, "com.wellaria.driver.common.utils.ProcessUtils.getCurrentProcessNameByApplication ()Ljava.lang.String;");
        return processName;
    }

    // Reads the hidden ActivityThread.currentProcessName() via reflection
    private static String getCurrentProcessNameByActivityThread() {
        com.wp.apm.evilMethod.trace.MethodTracer.enter(4518839, "com.wellaria.driver.common.utils.ProcessUtils.getCurrentProcessNameByActivityThread");
        String processName = null;
        try {
            // Passing false loads ActivityThread without running its static initializers; the
            // lookup uses the class loader that loaded Application.
            Method declaredMethod = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader()).getDeclaredMethod("currentProcessName", new Class[0]);
            // Lifts Java access checks so the non-public method can be called.
            declaredMethod.setAccessible(true);
            // Null is passed as the receiver, so the method is called with no instance.
            Object result = HllPrivacyManager.invoke(declaredMethod, null);
            // A null or non-String result leaves processName null.
            if (result instanceof String) {
                processName = (String) result;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        com.wp.apm.evilMethod.trace.MethodTracer.exit(4518839, "com.wellaria.driver.common.utils.ProcessUtils.getCurrentProcessNameByActivityThread ()Ljava.lang.String;");
        return processName;
    }

    private static String getCurrentProcessNameByActivityManager(Context context) {
        com.wp.apm.evilMethod.trace.MethodTracer.enter(4850225, "com.wellaria.driver.common.utils.ProcessUtils.getCurrentProcessNameByActivityManager");
        int myPid = Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
            if (runningAppProcesses != null) {
                for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
                    // The list can hold several entries, so only the one whose pid equals this
                    // process's PID counts; with no match, or a null manager or list, the method
                    // returns null.
                    if (runningAppProcessInfo.pid == myPid) {
                        String processName = runningAppProcessInfo.processName;
                        com.wp.apm.evilMethod.trace.MethodTracer.exit(4850225, "com.wellaria.driver.common.utils.ProcessUtils.getCurrentProcessNameByActivityManager (Landroid.content.Context;)Ljava.lang.String;");
                        return processName;
                    }
                }
            }
        }
        com.wp.apm.evilMethod.trace.MethodTracer.exit(4850225, "com.wellaria.driver.common.utils.ProcessUtils.getCurrentProcessNameByActivityManager (Landroid.content.Context;)Ljava.lang.String;");
        return null;
    }
}
