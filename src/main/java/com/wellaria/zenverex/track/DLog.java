/*
 * Sends tagged log messages at five levels (v, d, i, w, e) to one static Logger that can be
 * replaced at runtime. Nothing is output until a logger is installed. Each two-argument call
 * delegates to its three-argument form. That form drops empty tags and messages, appends a printed
 * stack trace when a throwable is given, and then calls the matching Logger method. Calls made
 * before setLogger go to the no-op default and are lost.
 */
package com.wellaria.zenverex.track;

import java.io.PrintWriter;
import java.io.StringWriter;

public class DLog {
    /**
     * 默认不输出日志
     */
    private static Logger sLogger = new NoopLogger();

    /**
     * A null argument is ignored, so sLogger is never null and the log methods need no null check
     * on it.
     */
    public static void setLogger(Logger logger) {
        if (logger != null) {
            DLog.sLogger = logger;
        }
    }

    public static void v(String tag, String msg) {
        DLog.v(tag, msg, null);
    }

    /**
     * The throwable is appended before the empty check. A null msg with a throwable therefore
     * becomes "null\nthrowable:" plus the trace and is still logged. A null or empty msg without a
     * throwable is dropped. The other four levels follow the same steps.
     */
    public static void v(String tag, String msg, Throwable t) {
        if (tag == null || tag.isEmpty()) {
            return;
        }
        if (t != null) {
            msg = msg + "\nthrowable:" + throwableToString(t);
        }
        if (msg == null || msg.isEmpty()) {
            return;
        }
        sLogger.logV(tag, msg);
    }

    public static void d(String tag, String msg) {
        DLog.d(tag, msg, null);
    }

    public static void d(String tag, String msg, Throwable t) {
        if (tag == null || tag.isEmpty()) {
            return;
        }
        if (t != null) {
            msg = msg + "\nthrowable:" + throwableToString(t);
        }
        if (msg == null || msg.isEmpty()) {
            return;
        }
        sLogger.logD(tag, msg);
    }

    public static void i(String tag, String msg) {
        DLog.i(tag, msg, null);
    }

    public static void i(String tag, String msg, Throwable t) {
        if (tag == null || tag.isEmpty()) {
            return;
        }
        if (t != null) {
            msg = msg + "\nthrowable:" + throwableToString(t);
        }
        if (msg == null || msg.isEmpty()) {
            return;
        }
        sLogger.logI(tag, msg);
    }

    public static void w(String tag, String msg) {
        DLog.w(tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable t) {
        if (tag == null || tag.isEmpty()) {
            return;
        }
        if (t != null) {
            msg = msg + "\nthrowable:" + throwableToString(t);
        }
        if (msg == null || msg.isEmpty()) {
            return;
        }
        sLogger.logW(tag, msg);
    }

    public static void e(String tag, String msg) {
        DLog.e(tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable t) {
        if (tag == null || tag.isEmpty()) {
            return;
        }
        if (t != null) {
            msg = msg + "\nthrowable:" + throwableToString(t);
        }
        if (msg == null || msg.isEmpty()) {
            return;
        }
        sLogger.logE(tag, msg);
    }

    /**
     * Returns the full trace text as printStackTrace writes it, including any causes, not just the
     * exception message.
     */
    private static String throwableToString(Throwable t) {
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    /**
     * Implementations receive only non-empty tags and non-empty messages from DLog's log methods.
     */
    public interface Logger {
        void logV(String tag, String msg);

        void logD(String tag, String msg);

        void logI(String tag, String msg);

        void logW(String tag, String msg);

        void logE(String tag, String msg);
    }

    /**
     * Default sink; every method body is empty, so all messages are discarded.
     */
    private static final class NoopLogger implements Logger {

        @Override
        public void logV(String tag, String msg) {

        }

        @Override
        public void logD(String tag, String msg) {

        }

        @Override
        public void logI(String tag, String msg) {

        }

        @Override
        public void logW(String tag, String msg) {

        }

        @Override
        public void logE(String tag, String msg) {

        }
    }
}
