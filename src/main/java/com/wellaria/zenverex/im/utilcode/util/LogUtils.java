/*
 * Joins the parts it is given into one line and writes it to the Android log at the priority of
 * the method called, taking the tag from the first part when there are several.
 */
package com.wellaria.zenverex.im.utilcode.util;

import android.util.Log;

/**
 * The IM module's log: with two or more parts the first is the tag, the rest the message.
 */
public final class LogUtils {
    private static final String TAG = "hllim";

    private LogUtils() {
    }

    public static void log(Object... contents) {
        print(Log.VERBOSE, contents);
    }

    public static void debug(Object... contents) {
        print(Log.DEBUG, contents);
    }

    public static void info(Object... contents) {
        print(Log.INFO, contents);
    }

    /**
     * Same priority and handling as info.
     */
    public static void logTag(Object... contents) {
        print(Log.INFO, contents);
    }

    public static void error(Object... contents) {
        print(Log.ERROR, contents);
    }

    private static void print(int priority, Object... contents) {
        String tag = TAG;
        StringBuilder msg = new StringBuilder();
        for (int i = 0; i < contents.length; i++) {
            // Example: ("Chat", "sent", 3) logs "sent 3" under tag Chat; a single part becomes the
            // message under hllim, and no parts log an empty line under hllim.
            if (i == 0 && contents.length > 1) {
                tag = String.valueOf(contents[0]);
                continue;
            }
            // A space goes only between parts already written; a null part prints as null.
            msg.append(msg.length() > 0 ? " " : "").append(contents[i]);
        }
        Log.println(priority, tag, msg.toString());
    }
}
