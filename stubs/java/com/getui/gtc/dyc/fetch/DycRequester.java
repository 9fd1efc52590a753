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

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class DycRequester {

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
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (config.userAgent != null) {
                connection.setRequestProperty("User-Agent", config.userAgent);
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                if (config.callback != null) {
                    config.callback.onFail("http " + code);
                }
                return null;
            }
            String body;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                body = out.toString("UTF-8");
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
