/*
 * Keeps a process-wide registry of Runnables keyed by string, which reports whether a key is
 * already taken. Both methods are static synchronized on the class, so the check-then-put in
 * addTask() can't interleave with another add or a removal. A key stays taken until removeTask()
 * drops it.
 */
package com.ellenia.download.library;

import com.wp.apm.evilMethod.MethodTraceHelper;

import java.util.HashMap;

class ContainUtils {
    /**
     * A HashMap allows a null key, so null is handled like any other key and can be registered
     * once.
     */
    private static final HashMap<String, Runnable> tasks = new HashMap<>();

    static {
        MethodTraceHelper.MethodTracer.begin(4503546, "com.ellenia.wp.library.ContainUtils.<clinit>");
        MethodTraceHelper.MethodTracer.end(4503546, "com.ellenia.wp.library.ContainUtils.<clinit> ()V");
    }

    // Returns false if a task with this key is already registered.
    public static synchronized boolean addTask(String key, Runnable runnable) {
        MethodTraceHelper.MethodTracer.begin(4354036, "com.ellenia.wp.library.ContainUtils.addTask");
        try {
            if (tasks.containsKey(key)) {
                MethodTraceHelper.MethodTracer.end(4354036, "com.ellenia.wp.library.ContainUtils.addTask (Ljava.lang.String;Ljava.lang.Runnable;)Z");
                return false;
            }
            tasks.put(key, runnable);
        } catch (Exception e) {
            e.printStackTrace();
            MethodTraceHelper.MethodTracer.end(4354036, "com.ellenia.wp.library.ContainUtils.addTask (Ljava.lang.String;Ljava.lang.Runnable;)Z");
            return true;
        }
        MethodTraceHelper.MethodTracer.end(4354036, "com.ellenia.wp.library.ContainUtils.addTask (Ljava.lang.String;Ljava.lang.Runnable;)Z");
        return true;
    }

    public static synchronized void removeTask(String key) {
        MethodTraceHelper.MethodTracer.begin(238032976, "com.ellenia.wp.library.ContainUtils.removeTask");
        try {
            // Removing a key that is absent is a no-op, so calling this twice for the same key is
            // harmless.
            tasks.remove(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MethodTraceHelper.MethodTracer.end(238032976, "com.ellenia.wp.library.ContainUtils.removeTask (Ljava.lang.String;)V");
    }
}
