package com.zenverex.oblavex;

import android.content.Context;

import java.util.HashMap;

import oblavex.SecurityLib;

/**
 * The app's entry to the device-security SDK (oblavex.SecurityLib): account and user data, HTTP
 * requests and push messages go to it. The security headers for a request and the accessibility
 * and environment settings belong to the SDK's native library; without it (as on a JVM) a request
 * gets no extra header and those settings change nothing.
 */
public class OblaVexManager {

    public static void init(int appId, Context context) {
        SecurityLib.init(appId, context);
    }

    public static void disableAccessibility(Context context) {
    }

    public static void setEnvironment(String environment) {
    }

    public static void setUserAccount(String account, String token, String extra) {
        SecurityLib.setUserAccount(account, token, extra);
    }

    public static void setUserData(String key, String value) {
        SecurityLib.setUserData(key, value);
    }

    /** Reports the request; the headers to add to it, none without the native library. */
    public static HashMap<String, String> onHttpRequest(String url, HashMap params, HashMap<String, String> headers) {
        SecurityLib.onHttpEvent(url, params == null ? new HashMap() : params, headers, new HashMap());
        return new HashMap<>();
    }

    public static void onPushMsg(String content) {
        SecurityLib.onPushEvent(content);
    }

    public static void onTrackEvent(String eventName, org.json.JSONObject properties) {
        SecurityLib.onTrackEvent(eventName, properties);
    }
}
