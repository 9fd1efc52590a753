/*
 * Sends MQTT SDK log lines to the LogCallback set by setLogCallback and, after setDebug(true), to
 * logcat as well. The level reaches only the callback; logcat gets a debug or error line depending
 * on which method was called.
 */
package com.ellenia.wp.lib.mqtt;

import android.util.Log;

import com.ellenia.wp.lib.mqtt.log.LogCallback;
import com.ellenia.wp.lib.mqtt.log.LogLevel;

/**
 * The MQTT SDK's log: every line goes to the app's LogCallback; in debug also to logcat.
 */
public class Logger2 {
    private static final String TAG = "MqttSdk";
    private static volatile boolean debug;
    private static volatile LogCallback logCallback;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void setLogCallback(LogCallback callback) {
        logCallback = callback;
    }

    public static void log(LogLevel level, String message) {
        // Read once into a local so that a concurrent setLogCallback(null) cannot empty it between
        // the null check and the call.
        LogCallback callback = logCallback;
        if (callback != null) {
            callback.log(level, TAG, message);
        }
        if (debug) {
            Log.d(TAG, message);
        }
    }

    public static void log(LogLevel level, String message, Throwable e) {
        // The throwable is appended through its toString, e.g. "send failed, java.io.IOException:
        // x".
        log(level, message + ", " + e);
    }

    public static void info(LogLevel level, String message) {
        log(level, message);
    }

    public static void logError(LogLevel level, String message) {
        LogCallback callback = logCallback;
        if (callback != null) {
            callback.log(level, TAG, message);
        }
        if (debug) {
            Log.e(TAG, message);
        }
    }

    public static void error(LogLevel level, String message) {
        logError(level, message);
    }
}
