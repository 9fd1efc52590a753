/*
 * Formats a log message and hands it to the single ArgusILogger set through setLogger. Until a
 * logger is set, or after it is set to null, every call returns without formatting anything. Error
 * calls append the throwable's stack trace and are always written at ERROR level.
 */
package com.ellenia.wp.foundation.log;

import android.util.Log;

import com.ellenia.wp.foundation.log.impl.ArgusILogger;

class ArgusBridge {

    private ArgusILogger logger;

    public void setLogger(ArgusILogger logger) {
        this.logger = logger;
    }

    /**
     * 将格式化后的日志交给 Argus 层的 logger
     */
    public void log(String tag, WPFLogType logType, WPFLogLevel level, String format, Object... args) {
        if (logger == null) {
            return;
        }
        String logMsg;
        // Without args the format is passed on verbatim, so a literal % in it is not treated as a
        // format specifier.
        if (args != null && args.length != 0) {
            logMsg = String.format(format, args);
        } else {
            logMsg = format;
        }
        logger.write(logType, level, tag, logMsg);
    }

    /**
     * 将错误日志及堆栈交给 Argus 层的 logger
     */
    public void printErrStackTrace(String tag, WPFLogType logType, Throwable tr, String format, Object... args) {
        if (logger == null) {
            return;
        }
        String logMsg;
        if (args != null && args.length != 0) {
            logMsg = String.format(format, args) + "  " + Log.getStackTraceString(tr);
        } else {
            logMsg = format + "  " + Log.getStackTraceString(tr);
        }
        logger.write(logType, WPFLogLevel.ERROR, tag, logMsg);
    }
}
