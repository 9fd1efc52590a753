/*
 * Builds tracking events for the MQTT connection and passes them to the app's ReportCallback, set
 * through setReportCallback. Each public report method names its event and gives its fields as
 * alternating key and value arguments. report turns these into a JSONObject that always carries
 * mqtt_clientid, and reportEvent forwards it, dropping it silently while no callback is set. The
 * context argument is passed along but never read.
 */
package com.ellenia.wp.lib.mqtt.utils;

import android.content.Context;

import com.ellenia.wp.lib.mqtt.ReportCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tracking events of the connection (token, connect, subscribe, loss, close, message receipt),
 * each handed to the app's ReportCallback as an event name and its data.
 */
public class ReportUtils {
    /**
     * Volatile so a callback set on one thread is seen by reports made on any other.
     */
    private static volatile ReportCallback reportCallback;

    public static void setReportCallback(ReportCallback callback) {
        reportCallback = callback;
    }

    public static void reportEvent(Context context, String event, JSONObject data) {
        // Read once into a local so a concurrent setReportCallback(null) cannot clear it between
        // the check and the call.
        ReportCallback callback = reportCallback;
        if (callback != null) {
            callback.report(event, data);
        }
    }

    private static void report(Context context, String event, String clientId, Object... keysAndValues) {
        JSONObject data = new JSONObject();
        try {
            data.put("mqtt_clientid", clientId);
            // Pairs run key, value, key, value; the i + 1 < length test skips a trailing key that
            // has no value, so (a, 1, b) yields only a=1.
            for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
                // Every even position must hold a String, or the cast throws ClassCastException,
                // which is not caught here.
                data.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            // A JSONException, such as put with a NaN double, drops the whole event instead of
            // reporting a partial one.
            return;
        }
        reportEvent(context, event, data);
    }

    public static void reportTokenSuccess(Context context, long costTime, int retryCount, String clientId) {
        report(context, "mqtt_token_success", clientId, "cost_time", costTime, "retry_count", retryCount);
    }

    public static void reportTokenFailed(Context context, long costTime, String message, String clientId) {
        report(context, "mqtt_token_failed", clientId, "cost_time", costTime, "error_msg", message);
    }

    public static void reportConnectSuccess(Context context, int retryCount, String clientId) {
        report(context, "mqtt_connect_success", clientId, "retry_count", retryCount);
    }

    public static void reportConnectFailed(Context context, int code, String message, String clientId) {
        report(context, "mqtt_connect_failed", clientId, "error_code", code, "error_msg", message);
    }

    public static void reportSubscribeSuccess(Context context, int retryCount, String clientId) {
        report(context, "mqtt_subscribe_success", clientId, "retry_count", retryCount);
    }

    public static void reportSubscribeFailed(Context context, String message, String clientId) {
        report(context, "mqtt_subscribe_failed", clientId, "error_msg", message);
    }

    public static void reportConnectionLost(Context context, int code, String message, String lostType, String clientId) {
        report(context, "mqtt_connection_lost", clientId, "error_code", code, "error_msg", message, "lost_type", lostType);
    }

    public static void reportClose(Context context, String clientId) {
        report(context, "mqtt_close", clientId);
    }
}
