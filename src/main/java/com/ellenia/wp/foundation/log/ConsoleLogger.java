/*
 * Prints formatted messages to Android logcat, but only while GlobalFlags.enabled is true;
 * otherwise every call does nothing. The message level picks the matching Log method. Stack-trace
 * calls always print at error level, with two spaces between the message and the trace.
 */
package com.ellenia.wp.foundation.log;

import android.util.Log;

import com.ellenia.wp.foundation.flags.GlobalFlags;

class ConsoleLogger {

    /**
     * 控制台 Log Helper.
     */

    public void log(String tag, WPFLogType logType, WPFLogLevel level, String format, Object... args) {
        if (GlobalFlags.enabled) {
            String logMsg;
            // With no args the format string is logged as is, so it is never run through
            // String.format.
            if (args != null && args.length != 0) {
                logMsg = String.format(format, args);
            } else {
                logMsg = format;
            }
            // Only these five levels are printed; any other value falls through the switch with no
            // output.
            switch (level) {
                case VERBOSE:
                    Log.v(tag, logMsg);
                    break;
                case DEBUG:
                    Log.d(tag, logMsg);
                    break;
                case INFO:
                    Log.i(tag, logMsg);
                    break;
                case WARN:
                    Log.w(tag, logMsg);
                    break;
                case ERROR:
                    Log.e(tag, logMsg);
                    break;
            }
        }
    }

    public void printErrStackTrace(String tag, WPFLogType logType, Throwable tr, String format, Object... args) {
        if (GlobalFlags.enabled) {
            String logMsg;
            if (args != null && args.length != 0) {
                logMsg = String.format(format, args) + "  " + Log.getStackTraceString(tr);
            } else {
                logMsg = format + "  " + Log.getStackTraceString(tr);
            }
            Log.e(tag, logMsg);
        }
    }
}
