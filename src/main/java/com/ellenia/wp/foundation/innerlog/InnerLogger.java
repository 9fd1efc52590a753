/*
 * Routes the SDK's internal info and error messages to the logger returned by
 * FoundationSdk.getLogger(), always under the fixed tag Foundation_Inner_Log, with each call
 * wrapped in MethodTracer enter and exit calls.
 */
package com.ellenia.wp.foundation.innerlog;

import com.ellenia.wp.foundation.FoundationSdk;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class InnerLogger {
    public static void info(String msg, Object... args) {
        MethodTracer.enter(1464871316, "com.ellenia.wp.foundation.innerlog.InnerLogger.i");
        // msg and args are passed through unchanged, and the logger decides how args are formatted
        // into msg.
        FoundationSdk.getLogger().info("Foundation_Inner_Log", msg, args);
        MethodTracer.exit(1464871316, "com.ellenia.wp.foundation.innerlog.InnerLogger.i (Ljava.lang.String;[Ljava.lang.Object;)V");
    }

    public static void error(String msg, Object... args) {
        MethodTracer.enter(4828498, "com.ellenia.wp.foundation.innerlog.InnerLogger.e");
        FoundationSdk.getLogger().error("Foundation_Inner_Log", msg, args);
        MethodTracer.exit(4828498, "com.ellenia.wp.foundation.innerlog.InnerLogger.e (Ljava.lang.String;[Ljava.lang.Object;)V");
    }
}
