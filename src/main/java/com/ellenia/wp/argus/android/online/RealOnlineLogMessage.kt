/*
 * Forwards verbose, debug, info, warn and error messages to an optional Logger, and attaches a map
 * of business id and status values as extras. Each log method opens a MethodTraceHelper trace and
 * closes it with the same numeric id. It drops the message when the module or the message is null
 * or empty. Otherwise it asks createExtras for a new map, so the extras hold whichever of the
 * three fields are non-null at that moment. With a null logger, a call records only its trace
 * pair.
 */
package com.ellenia.wp.argus.android.online

import androidx.collection.ArrayMap
import com.ellenia.wp.argus.android.logger.Level
import com.ellenia.wp.argus.android.logger.Logger
import com.wp.apm.evilMethod.trace.MethodTraceHelper

/**
 * Implements OnlineEventLogger. Because logger is nullable, every log call still runs its guard
 * and trace pair even when nothing can be written.
 */
internal class RealOnlineLogMessage(private val logger: Logger?) :
    OnlineEventLogger {

    /**
     * Sent with each message under the BIZ_ID extra key, but only while it is non-null.
     */
    private var bizId: String? = null

    /**
     * Sent under the LOG_STATUS extra key when it is non-null.
     */
    private var logStatus: LogStatus? = null

    /**
     * Sent under the BIZ_STATUS extra key when it is non-null.
     */
    private var bizStatus: BizStatus? = null

    override fun logVerbose(module: String?, message: String?) {
        MethodTraceHelper.invokeStart(4512659, "com.ellenia.wp.argus.android.online.RealOnlineLogMessage.v")
        // Either argument being null or "" drops the message. The trace end is reported before the
        // early return, so every invokeStart is matched on both exit paths.
        if (module.isNullOrEmpty() || message.isNullOrEmpty()) {
            MethodTraceHelper.invokeEnd(
                4512659,
                "com.ellenia.wp.argus.android.online.RealOnlineLogMessage.v (Ljava.lang.String;Ljava.lang.String;)V"
            )
            return
        }
        // The safe call skips logging when logger is null. Extras are rebuilt for each message, so
        // they follow the current field values rather than the values from an earlier call.
        logger?.log(
            Level.VERBOSE,
            module,
            message,
            extras = createExtras()
        )
        MethodTraceHelper.invokeEnd(
            4512659,
            "com.ellenia.wp.argus.android.online.RealOnlineLogMessage.v (Ljava.lang.String;Ljava.lang.String;)V"
        )
    }

    override fun logDebug(module: String?, message: String?) {
        MethodTraceHelper.invokeStart(4499073, "com.ellenia.wp.argus.android.online.RealOnlineLogMessage.d")
        if (module.isNullOrEmpty() || message.isNullOrEmpty()) {
            MethodTraceHelper.invokeEnd(
                4499073,
                "com.ellenia.wp.argus.android.online.RealOnlineLogMessage.d (Ljava.lang.String;Ljava.lang.String;)V"
            )
            return
        }
        logger?.log(Level.DEBUG, module, message, extras = createExtras())
        MethodTraceHelper.invokeEnd(
            4499073,
            "com.ellenia.wp.argus.android.online.RealOnlineLogMessage.d (Ljava.lang.String;Ljava.lang.String;)V"
        )
    }

    override fun logInfo(module: String?, message: String?) {
        MethodTraceHelper.invokeStart(1163822084, "com.ellenia.wp.argus.android.online.RealOnlineLogMessage.i")
        if (module.isNullOrEmpty() || message.isNullOrEmpty()) {
            MethodTraceHelper.invokeEnd(
                1163822084,
                "com.ellenia.wp.argus.android.online.RealOnlineLogMessage.i (Ljava.lang.String;Ljava.lang.String;)V"
            )
            return
        }
        logger?.log(Level.INFO, module, message, extras = createExtras())
        MethodTraceHelper.invokeEnd(
            1163822084,
            "com.ellenia.wp.argus.android.online.RealOnlineLogMessage.i (Ljava.lang.String;Ljava.lang.String;)V"
        )
    }

    override fun logWarn(module: String?, message: String?) {
        MethodTraceHelper.invokeStart(4561647, "com.ellenia.wp.argus.android.online.RealOnlineLogMessage.w")
        if (module.isNullOrEmpty() || message.isNullOrEmpty()) {
            MethodTraceHelper.invokeEnd(
                4561647,
                "com.ellenia.wp.argus.android.online.RealOnlineLogMessage.w (Ljava.lang.String;Ljava.lang.String;)V"
            )
            return
        }
        logger?.log(Level.WARN, module, message, extras = createExtras())
        MethodTraceHelper.invokeEnd(
            4561647,
            "com.ellenia.wp.argus.android.online.RealOnlineLogMessage.w (Ljava.lang.String;Ljava.lang.String;)V"
        )
    }

    override fun logError(module: String?, message: String?) {
        MethodTraceHelper.invokeStart(316528640, "com.ellenia.wp.argus.android.online.RealOnlineLogMessage.e")
        if (module.isNullOrEmpty() || message.isNullOrEmpty()) {
            MethodTraceHelper.invokeEnd(
                316528640,
                "com.ellenia.wp.argus.android.online.RealOnlineLogMessage.e (Ljava.lang.String;Ljava.lang.String;)V"
            )
            return
        }
        logger?.log(Level.ERROR, module, message, extras = createExtras())
        MethodTraceHelper.invokeEnd(
            316528640,
            "com.ellenia.wp.argus.android.online.RealOnlineLogMessage.e (Ljava.lang.String;Ljava.lang.String;)V"
        )
    }

    /**
     * Builds a new map and adds one entry for each field that is non-null. For example, bizId "a"
     * with both statuses null gives a one-entry map under the BIZ_ID key. With all three null the
     * map is empty, not null.
     */
    private fun createExtras(): ArrayMap<String, Any?> {
        MethodTraceHelper.invokeStart(4338586, "com.ellenia.wp.argus.android.online.RealOnlineLogMessage.createExtras")
        val extras = ArrayMap<String, Any?>()
        // The value is copied into a local because a mutable property cannot be smart-cast to
        // non-null between the check and the use.
        val bizId = bizId
        if (bizId != null) {
            extras["argus.log.online.extra.key.BIZ_ID"] = bizId
        }
        val bizStatus = bizStatus
        if (bizStatus != null) {
            extras["argus.log.online.extra.key.BIZ_STATUS"] = bizStatus
        }
        val logStatus = logStatus
        if (logStatus != null) {
            extras["argus.log.online.extra.key.LOG_STATUS"] = logStatus
        }
        MethodTraceHelper.invokeEnd(
            4338586,
            "com.ellenia.wp.argus.android.online.RealOnlineLogMessage.createExtras ()Landroidx.collection.ArrayMap;"
        )
        return extras
    }

}
