package backend;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * Part of the AMap and Baidu stand-ins: their search services (geocoding, POI, routes) ask the
 * back-end stand-in over HTTP on a worker thread and answer on the main thread, as the SDKs do.
 * The reply is JSON in the shape of the SDK's result class; no reply (or a failure) gives null.
 */
public final class MapSdkCall {

    public interface Callback<T> {
        void onResult(T result);
    }

    public static Map<String, String> query(Object... keysAndValues) {
        Map<String, String> query = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            query.put(String.valueOf(keysAndValues[i]), String.valueOf(keysAndValues[i + 1]));
        }
        return query;
    }

    public static <T> void get(final String path, final Map<String, String> query, final Class<T> type, final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final T result = fetch(path, query, type);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(result);
                    }
                });
            }
        }, "map-sdk-call").start();
    }

    static <T> T fetch(String path, Map<String, String> query, Class<T> type) {
        try {
            StringBuilder url = new StringBuilder(StubBackend.get().baseUrl()).append(path);
            char separator = '?';
            for (Map.Entry<String, String> e : query.entrySet()) {
                url.append(separator).append(encode(e.getKey())).append('=').append(encode(e.getValue()));
                separator = '&';
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            if (connection.getResponseCode() != 200) {
                return null;
            }
            try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
                String body = scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
                return new Gson().fromJson(body, type);
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static String encode(String s) throws UnsupportedEncodingException {
        return URLEncoder.encode(s, StandardCharsets.UTF_8.name());
    }
}
