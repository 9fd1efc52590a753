/*
 * Forwards log messages to a pluggable LogCallback under the fixed tag "HllWebKitAndroid". info
 * and error map to Android priorities 4 and 6, and callbackLog routes each priority to the
 * matching callback method. While the static callback field is null, messages are dropped; nothing
 * is written to logcat directly.
 */
package com.wellaria.zenverex.hllwebkit.tools;

import com.wp.apm.evilMethod.trace.MethodTracer;

public class WebkitLogUtils {
    /**
     * Receiver for every message; while it is null, logging does nothing.
     */
    private static LogCallback callback = null;

    /**
     * One method per Android log level; each receives the tag and message unchanged.
     */
    public interface LogCallback {
        void debug(String tag, String message);

        void error(String tag, String message);

        void info(String tag, String message);

        void verbose(String tag, String message);

        void warn(String tag, String message);
    }

    public static void info(String message) {
        MethodTracer.enter(385613786, "com.wellaria.zenverex.hllwebkit.tools.WebkitLogUtils.i");
        // Priority 4 reaches LogCallback.info through callbackLog.
        callbackLog(4, "HllWebKitAndroid", message);
        MethodTracer.exit(385613786, "com.wellaria.zenverex.hllwebkit.tools.WebkitLogUtils.i (Ljava.lang.String;)V");
    }

    public static void error(String message) {
        MethodTracer.enter(1705646872, "com.wellaria.zenverex.hllwebkit.tools.WebkitLogUtils.e");
        // Priority 6 reaches LogCallback.error through callbackLog.
        callbackLog(6, "HllWebKitAndroid", message);
        MethodTracer.exit(1705646872, "com.wellaria.zenverex.hllwebkit.tools.WebkitLogUtils.e (Ljava.lang.String;)V");
    }

    // priority uses android.util.Log levels (2 = VERBOSE ... 6 = ERROR)
    private static void callbackLog(int priority, String tag, String message) {
        MethodTracer.enter(4590403, "com.wellaria.zenverex.hllwebkit.tools.WebkitLogUtils.callbackLog");
        // Reads the field once into a local, so the null check and the call below use the same
        // callback even if the field is replaced in between.
        LogCallback logCallback = callback;
        if (logCallback != null) {
            // Priorities outside 2 to 6 match no branch and are dropped.
            if (priority == 2) {
                logCallback.verbose(tag, message);
            } else if (priority == 3) {
                logCallback.debug(tag, message);
            } else if (priority == 4) {
                logCallback.info(tag, message);
            } else if (priority == 5) {
                logCallback.warn(tag, message);
            } else if (priority == 6) {
                logCallback.error(tag, message);
            }
        }
        MethodTracer.exit(4590403, "com.wellaria.zenverex.hllwebkit.tools.WebkitLogUtils.callbackLog (ILjava.lang.String;Ljava.lang.String;)V");
    }
}
