/*
 * Keeps the host's thread pools in static fields that the setters replace, and posts work to the
 * main thread through one handler made when the class loads.
 */
package com.wellaria.zenverex.im.utilcode.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;

/** The IM module's threads: the host's pools (set at init) and the main thread. */
public final class ThreadUtils {
    /**
     * Bound to the main looper, so any thread can post through it.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Each pool stays null until its setter runs; a later call replaces the earlier one.
     */
    private static ExecutorService serialExecutor;
    private static ExecutorService cpuExecutor;
    private static ExecutorService ioExecutor;
    private static ExecutorService delayExecutor;

    private ThreadUtils() {
    }

    public static void setSerialExecutor(ExecutorService executor) {
        serialExecutor = executor;
    }

    public static void setCpuExecutor(ExecutorService executor) {
        cpuExecutor = executor;
    }

    public static void setIoExecutor(ExecutorService executor) {
        ioExecutor = executor;
    }

    public static void setDelayExecutor(ExecutorService executor) {
        delayExecutor = executor;
    }

    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs at once, before this returns; elsewhere it waits
        // its turn in the main queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void runOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        // Always posted, even from the main thread, so a delay of 0 still runs it after the
        // current message; delayMillis counts from the post.
        MAIN.postDelayed(runnable, delayMillis);
    }
}
