/*
 * Adapts the offline-log listener callbacks onto a nullable Logger, and each of the five methods
 * maps to one Level. Each call is bracketed by MethodTraceHelper.MethodTracer enter and exit calls
 * that share the same numeric argument. A message reaches the logger only when both group and msg
 * are non-null and non-empty; otherwise the call records only the enter and exit.
 */
package com.ellenia.wp.argus.android.offline

import com.ellenia.wp.argus.android.logger.Level
import com.ellenia.wp.argus.android.logger.Logger
import com.wp.apm.evilMethod.MethodTraceHelper

/**
 * Forwards offline-log callbacks to Logger at the matching level; a null logger turns every call
 * into a no-op.
 */
class RealOfflineLogMessage(private val logger: Logger?) : OfflineLogListener {

    /**
     * Example: v("net", "") logs nothing because msg is empty, while v("net", "retry") logs at
     * VERBOSE. The exit call runs in both cases because there is no early return.
     */
    override fun v(group: String?, msg: String?) {
        MethodTraceHelper.MethodTracer.enter(
            1607533279,
            "com.ellenia.wp.argus.android.offline.RealOfflineLogMessage.v"
        )
        // Requiring both strings to be non-empty drops the message instead of logging it under a
        // blank tag. The safe call also skips logging when logger is null.
        if (!group.isNullOrEmpty() && !msg.isNullOrEmpty()) logger?.log(
            Level.VERBOSE, group, msg
        )
        MethodTraceHelper.MethodTracer.exit(
            1607533279,
            "com.ellenia.wp.argus.android.offline.RealOfflineLogMessage.v (Ljava.lang.String;Ljava.lang.String;)V"
        )
    }

    override fun d(group: String?, msg: String?) {
        MethodTraceHelper.MethodTracer.enter(
            4484756,
            "com.ellenia.wp.argus.android.offline.RealOfflineLogMessage.d"
        )
        if (!group.isNullOrEmpty() && !msg.isNullOrEmpty()) logger?.log(Level.DEBUG, group, msg)
        MethodTraceHelper.MethodTracer.exit(
            4484756,
            "com.ellenia.wp.argus.android.offline.RealOfflineLogMessage.d (Ljava.lang.String;Ljava.lang.String;)V"
        )
    }

    override fun i(group: String?, msg: String?) {
        MethodTraceHelper.MethodTracer.enter(
            1001313234,
            "com.ellenia.wp.argus.android.offline.RealOfflineLogMessage.i"
        )
        if (!group.isNullOrEmpty() && !msg.isNullOrEmpty()) logger?.log(Level.INFO, group, msg)
        MethodTraceHelper.MethodTracer.exit(
            1001313234,
            "com.ellenia.wp.argus.android.offline.RealOfflineLogMessage.i (Ljava.lang.String;Ljava.lang.String;)V"
        )
    }

    override fun w(group: String?, msg: String?) {
        MethodTraceHelper.MethodTracer.enter(
            4783701,
            "com.ellenia.wp.argus.android.offline.RealOfflineLogMessage.w"
        )
        if (!group.isNullOrEmpty() && !msg.isNullOrEmpty()) logger?.log(Level.WARN, group, msg)
        MethodTraceHelper.MethodTracer.exit(
            4783701,
            "com.ellenia.wp.argus.android.offline.RealOfflineLogMessage.w (Ljava.lang.String;Ljava.lang.String;)V"
        )
    }

    /**
     * Uses the same filtering and tracing as the other levels; only the Level passed to logger
     * differs.
     */
    override fun e(group: String?, msg: String?) {
        MethodTraceHelper.MethodTracer.enter(
            4385751,
            "com.ellenia.wp.argus.android.offline.RealOfflineLogMessage.e"
        )
        if (!group.isNullOrEmpty() && !msg.isNullOrEmpty()) logger?.log(Level.ERROR, group, msg)
        MethodTraceHelper.MethodTracer.exit(
            4385751,
            "com.ellenia.wp.argus.android.offline.RealOfflineLogMessage.e (Ljava.lang.String;Ljava.lang.String;)V"
        )
    }
}
