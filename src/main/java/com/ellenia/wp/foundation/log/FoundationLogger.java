/*
 * Public logging entry point, held as a lazily created singleton that forwards every call to its
 * FoundationHelper. Shorthand methods fix the log type (ONLINE or OFFLINE) and the level, then go
 * through log, which by default sends output to both the console and Argus. Only the boolean
 * overload of log can restrict output to the console. Argus output is dropped until setArgusBridge
 * supplies a writer.
 */
package com.ellenia.wp.foundation.log;

import com.ellenia.wp.foundation.log.impl.ArgusILogger;

/**
 * 对外提供的日志API.
 */

public class FoundationLogger {

    /**
     * volatile makes the fully built instance visible to other threads in the double-checked
     * locking of getInstance.
     */
    private volatile static FoundationLogger instance;
    FoundationHelper helper = new FoundationHelper();

    private FoundationLogger() {
    }

    public static FoundationLogger getInstance() {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (FoundationLogger.class) {
                if (instance == null) {
                    instance = new FoundationLogger();
                }
            }
        }
        return instance;
    }

    /**
     * 打印 log，并在 onlyConsole 为 false 时交给 Argus 层.
     *
     * @param logType 日志的Type
     */
    public void log(boolean onlyConsole, String tag, WPFLogType logType, WPFLogLevel level, String format,
            Object... args) {
        if (helper != null) {
            helper.log(onlyConsole, tag, logType, level, format, args);
        }
    }

    /**
     * 打印 log 并交给 Argus 层.
     */
    public void log(String tag, WPFLogType logType, WPFLogLevel level, String format, Object... args) {
        // Always passes onlyConsole as false, so every shorthand method built on this one also
        // writes to Argus.
        log(false, tag, logType, level, format, args);
    }

    /*****************************************************************************
     * log.
     ****************************************************************************/
    public void logOnline(String tag, WPFLogLevel level, String format, Object... args) {
        log(tag, WPFLogType.ONLINE, level, format, args);
    }

    public void logOffline(String tag, WPFLogLevel level, String format, Object... args) {
        log(tag, WPFLogType.OFFLINE, level, format, args);
    }

    public void debug(String tag, String format, Object... args) {
        logOnline(tag, WPFLogLevel.DEBUG, format, args);
    }

    public void debugOffline(String tag, String format, Object... args) {
        logOffline(tag, WPFLogLevel.DEBUG, format, args);
    }

    public void info(String tag, String format, Object... args) {
        logOnline(tag, WPFLogLevel.INFO, format, args);
    }

    public void infoOffline(String tag, String format, Object... args) {
        logOffline(tag, WPFLogLevel.INFO, format, args);
    }

    public void warn(String tag, String format, Object... args) {
        logOnline(tag, WPFLogLevel.WARN, format, args);
    }

    public void warnOffline(String tag, String format, Object... args) {
        logOffline(tag, WPFLogLevel.WARN, format, args);
    }

    public void error(String tag, String format, Object... args) {
        logOnline(tag, WPFLogLevel.ERROR, format, args);
    }

    public void errorOffline(String tag, String format, Object... args) {
        logOffline(tag, WPFLogLevel.ERROR, format, args);
    }

    /**
     * Tags the error ONLINE and writes the message plus stack trace at ERROR level to both the
     * console and Argus.
     */
    public void printErrStackTrace(String tag, Throwable tr, String format, Object... args) {
        if (helper != null) {
            helper.printErrStackTrace(tag, WPFLogType.ONLINE, tr, format, args);
        }
    }

    public void printErrStackTraceOffline(String tag, Throwable tr, String format, Object... args) {
        if (helper != null) {
            helper.printErrStackTrace(tag, WPFLogType.OFFLINE, tr, format, args);
        }
    }

    /*****************************************************************************
     * 提供给 Argus 层的日志写出 hook.
     ****************************************************************************/
    public void setArgusBridge(ArgusILogger logger) {
        // Installs the writer used by the shared bridge; passing null turns Argus output off
        // again.
        if (helper != null) {
            helper.setArgusBridge(logger);
        }
    }
}
