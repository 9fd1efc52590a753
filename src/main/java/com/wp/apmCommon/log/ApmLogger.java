package com.wp.apmCommon.log;

import android.util.Log;

import com.wp.apmCommon.ApmCommon;

/**
 * The APM modules' log: a message is written to logcat when its call asks for it (the leading
 * boolean) or when the SDK runs in debug mode. Arguments, when given, fill the message as a format.
 */
public final class ApmLogger {

    private ApmLogger() {
    }

    public static void info(boolean show, String tag, String msg, Object... args) {
        write(Log.INFO, show, tag, msg, args);
    }

    public static void info(String tag, String msg) {
        write(Log.INFO, false, tag, msg);
    }

    public static void i(boolean show, String tag, String msg, Object... args) {
        write(Log.INFO, show, tag, msg, args);
    }

    public static void d(String tag, String msg) {
        write(Log.DEBUG, false, tag, msg);
    }

    public static void log(boolean show, String tag, String msg, Object... args) {
        write(Log.DEBUG, show, tag, msg, args);
    }

    public static void log(String tag, String msg, Object... args) {
        write(Log.DEBUG, false, tag, msg, args);
    }

    public static void warn(boolean show, String tag, String msg, Object... args) {
        write(Log.WARN, show, tag, msg, args);
    }

    public static void error(boolean show, String tag, String msg, Object... args) {
        write(Log.ERROR, show, tag, msg, args);
    }

    public static void error(String tag, String msg) {
        write(Log.ERROR, false, tag, msg);
    }

    public static void e(boolean show, String tag, String msg, Object... args) {
        write(Log.ERROR, show, tag, msg, args);
    }

    public static void errorFormatted(boolean show, String tag, String msg, Object... args) {
        write(Log.ERROR, show, tag, msg, args);
    }

    private static void write(int priority, boolean show, String tag, String msg, Object... args) {
        if (!show && !ApmCommon.getInstance().isDebug()) {
            return;
        }
        String text = String.valueOf(msg);
        if (args != null && args.length > 0) {
            try {
                text = String.format(text, args);
            } catch (RuntimeException ignored) {
                // a message that is no format is written as it is
            }
        }
        Log.println(priority, tag, text);
    }
}
