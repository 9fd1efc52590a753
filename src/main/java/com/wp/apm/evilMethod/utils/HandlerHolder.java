/*
 * Creates each shared object lazily on first request and keeps it for the life of the process: a
 * Handler bound to the main looper, and a started background HandlerThread.
 */
package com.wp.apm.evilMethod.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/** The tracer's shared handlers: one on the main thread, and one background thread for work off it. */
public final class HandlerHolder {
    private static volatile Handler mainHandler;
    private static volatile HandlerThread handlerThread;

    private HandlerHolder() {
    }

    public static Handler getHandler() {
        if (mainHandler == null) {
            synchronized (HandlerHolder.class) {
                // The second check runs under the class lock, so concurrent first calls build only
                // one Handler; the volatile field lets callers that skip the lock see it fully
                // built.
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    public static HandlerThread getHandlerThread() {
        if (handlerThread == null) {
            synchronized (HandlerHolder.class) {
                if (handlerThread == null) {
                    HandlerThread thread = new HandlerThread("apm_trace_thread");
                    thread.start();
                    // The field is set only after start(), so no caller is handed a thread that
                    // has not been started.
                    handlerThread = thread;
                }
            }
        }
        return handlerThread;
    }
}
