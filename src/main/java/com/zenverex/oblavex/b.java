package com.zenverex.oblavex;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** The SDK facade under its shrunk name, as some callers use it: hands on to OblaVexManager. */
public class b {

    public static void a(int appId, Context context) {
        OblaVexManager.init(appId, context);
    }

    public static void a(String environment) {
        OblaVexManager.setEnvironment(environment);
    }

    public static Map<String, String> a(String url, HashMap<String, String> params, HashMap<String, String> headers) {
        return OblaVexManager.onHttpRequest(url, params, headers);
    }

    public static void a(String eventName, JSONObject properties) {
        OblaVexManager.onTrackEvent(eventName, properties);
    }

    public static void b(String content) {
        OblaVexManager.onPushMsg(content);
    }
}
