/*
 * Sends each log call to the console first and then, unless onlyConsole is true, to the Argus
 * bridge. Both targets are static, so every FoundationHelper shares one console logger and one
 * bridge. A logger set through any instance therefore serves all instances.
 */
package com.ellenia.wp.foundation.log;

import com.ellenia.wp.foundation.log.impl.ArgusILogger;

class FoundationHelper {

    private static final ConsoleLogger consoleLogger = new ConsoleLogger();
    private static final ArgusBridge argusBridge = new ArgusBridge();

    public void log(boolean onlyConsole, String tag, WPFLogType logType, WPFLogLevel level, String format,
            Object... args) {
        // output console
        consoleLogger.log(tag, logType, level, format, args);
        // output argus
        if (!onlyConsole) {
            argusBridge.log(tag, logType, level, format, args);
        }
    }

    /**
     * Defaults onlyConsole to false, so the error reaches both the console and Argus.
     */
    public void printErrStackTrace(String tag, WPFLogType logType, Throwable tr, String format, Object... args) {
        printErrStackTrace(false, tag, logType, tr, format, args);
    }

    public void printErrStackTrace(boolean onlyConsole, String tag, WPFLogType logType, Throwable tr, String format,
            Object... args) {
        // output console
        consoleLogger.printErrStackTrace(tag, logType, tr, format, args);
        // output argus
        if (!onlyConsole) {
            argusBridge.printErrStackTrace(tag, logType, tr, format, args);
        }
    }

    public void setArgusBridge(ArgusILogger logger) {
        argusBridge.setLogger(logger);
    }
}
