package cn.zenverex.wp.config;

import android.util.Log;

/**
 * The remote config's log: debug lines only when debuggable, errors always.
 */
public final class Logger {

    private static final String TAG = "MarsConfig";
    private static volatile boolean debuggable;

    private Logger() {
    }

    public static void setDebuggable(boolean debug) {
        debuggable = debug;
    }

    public static void d(String message) {
        if (debuggable) {
            Log.d(TAG, message);
        }
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void e(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
