/* Stand-in for the Getui base logger (SDK not served): logcat while enabled. */
package com.igexin.base.core.log;

import android.util.Log;

public final class Logger {
    private static volatile boolean enabled;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void log(String message, Object... args) {
        if (enabled) {
            Log.d("GTSDK", args.length == 0 ? message : String.format(message, args));
        }
    }
}
