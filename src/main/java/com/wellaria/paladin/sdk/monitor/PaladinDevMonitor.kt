/*
 * Logs and reports caught exceptions, but only in dev mode.
 */
package com.wellaria.paladin.sdk.monitor

import com.wellaria.paladin.sdk.PaladinConfig
import com.wellaria.paladin.sdk.adapter.AdapterRegistry
import com.wellaria.paladin.sdk.utils.PaladinLog
import java.io.PrintWriter
import java.io.StringWriter

/**
 * 针对开发环境的一些监控
 */
object PaladinDevMonitor {
    /**
     * 避免因为各种操作异常导致的 奔溃，针对研发环境，把问题打出来 方便排查
     */
    fun onException(e: java.lang.Exception) {
        // Outside dev mode the exception is dropped silently.
        if (!PaladinConfig.getInstance().isDevMode()) {
            return
        }

        // The stack trace becomes one string, which is both logged and sent to the track adapter
        // under fixed names.
        val sw = StringWriter();
        val pw = PrintWriter(sw, true);
        e.printStackTrace(pw);

        PaladinLog.errorWithTag("exception", sw.toString())
        AdapterRegistry.getTrackAdapter().reportExceptionWithJSName(
            "Paladin dev Monitor",
            "PaladinSDKException",
            sw.toString()
        )
    }

}
