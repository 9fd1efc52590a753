/*
 * Sends messages to Logcat under the tag HllEncrypt when debug is on, and to the optional listener
 * regardless; init sets both.
 */
package com.zenverex.common.encrypt.util;

import android.util.Log;

import com.zenverex.common.encrypt.LogListener;

public class LogUtil {

    private static boolean debugEnabled;
    private static LogListener logger;

    public static void init(boolean debug, LogListener loger) {
        debugEnabled = debug;
        logger = loger;
    }

    public static void log(String msg) {
        if (debugEnabled) {
            Log.i("HllEncrypt", msg);
        }
        if (logger != null) {
            logger.log("HllEncrypt", msg);
        }
    }
}
