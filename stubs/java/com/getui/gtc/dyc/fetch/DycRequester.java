/*
 * Stand-in for Getui GTC's dynamic config fetch (SDK not served; its server can't be had, the
 * caller gives the host). GETs host + path with the app id and key, reads a flat JSON object,
 * and caches it per app id for the config's cache duration; a fresh cached copy is answered
 * without a request. Results also go to the config's callback.
 */
package com.getui.gtc.dyc.fetch;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class DycRequester {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static Map<String, String> request(Context context, DycConfig config) {
        SharedPreferences cache = context.getSharedPreferences("gtc_dyc_cache", Context.MODE_PRIVATE);
        Map<String, String> previous = parse(cache.getString(config.appId, null));
        long age = System.currentTimeMillis() - cache.getLong(config.appId + ".time", 0);
        if (!previous.isEmpty() && age < config.cacheDuration) {
            return previous;
        }
        try {
            String url = Uri.parse(config.host + (config.path == null ? "" : config.path)).buildUpon()
                    .appendQueryParameter("appid", config.appId).appendQueryParameter("appkey", config.appKey).build().toString();
            Request.Builder request = new Request.Builder().url(url);
            if (config.userAgent != null) {
                request.header("User-Agent", config.userAgent);
            }
            String body;
            try (Response response = CLIENT.newCall(request.build()).execute()) {
                if (!response.isSuccessful()) {
                    if (config.callback != null) {
                        config.callback.onFail("http " + response.code());
                    }
                    return null;
                }
                body = response.body().string();
            }
            Map<String, String> result = parse(body);
            cache.edit().putString(config.appId, body).putLong(config.appId + ".time", System.currentTimeMillis()).apply();
            if (config.callback != null) {
                config.callback.onResult(result, previous);
            }
            return result;
        } catch (Exception e) {
            if (config.callback != null) {
                config.callback.onException(e);
            }
            return null;
        }
    }

    private static Map<String, String> parse(String json) {
        Map<String, String> map = new HashMap<>();
        if (json == null) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.getString(key));
            }
        } catch (Exception ignored) {
        }
        return map;
    }
}
