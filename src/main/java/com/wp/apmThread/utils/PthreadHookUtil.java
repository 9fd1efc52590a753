/*
 * Sets up and drives the native pthread hook singleton: init registers it with HookManager to
 * trace threads matching every name and applies the debug flag, and dump asks the same hook to
 * write its trace to a path. Both log under one tag and bracket their work with MethodTracer
 * calls.
 */
package com.wp.apmThread.utils;

import com.wp.apm.evilMethod.trace.MethodTracer;
import com.wp.apmCommon.log.ApmLogger;
import com.wp.apmThread.hook.HookManager;
import com.wp.apmThread.hook.PthreadHook;

public class PthreadHookUtil {


    public static void init(boolean isDebug) {
        MethodTracer.enter(4613940, "com.wp.apmThread.utils.PthreadHookUtil.init");
        try {
            ApmLogger.info("HadesApm.ThreadHookUtil", "init");
            // hook every thread
            HookManager.INSTANCE.addHook(PthreadHook.INSTANCE.setTraceEnabled(true).addHookPattern(".*")).setEnableDebug(isDebug).commitHooks();
            // Runs only if commitHooks did not throw, so on failure the hook's own debug flag is
            // left as it was.
            PthreadHook.INSTANCE.setDebugEnabled(isDebug);
        } catch (HookManager.HookFailedException e) {
            ApmLogger.error("HadesApm.ThreadHookUtil", e.toString());
        }
        MethodTracer.exit(4613940, "com.wp.apmThread.utils.PthreadHookUtil.init (Z)V");
    }

    public static boolean dump(String outPath) {
        MethodTracer.enter(4590756, "com.wp.apmThread.utils.PthreadHookUtil.dump");
        // The hook's boolean result is logged and returned unchanged.
        boolean dumped = PthreadHook.INSTANCE.dump(outPath);
        ApmLogger.info("HadesApm.ThreadHookUtil", "dump result :" + dumped);
        MethodTracer.exit(4590756, "com.wp.apmThread.utils.PthreadHookUtil.dump (Ljava.lang.String;)Z");
        return dumped;
    }


}
