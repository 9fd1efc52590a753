/*
 * Hands work to the main thread through one shared handler, running it at once when the caller is
 * already on that thread.
 */
package com.wellaria.zenverex.im.tuikit.utils;

import android.os.Handler;
import android.os.Looper;

/** Runs the chat kit's work on the main thread. */
public final class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();
    /**
     * Bound to the main looper when the class loads, so posting works from any thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs before this returns; from any other thread it runs
        // later, in the main queue's order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
