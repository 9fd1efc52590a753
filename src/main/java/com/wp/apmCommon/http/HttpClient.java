package com.wp.apmCommon.http;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The APM SDK's HTTP client: the shared OkHttp client, the metrics report URL and the switch that
 * allows reports. Set up once by setup(); until then getClient() is null and requests go through
 * a plain client.
 */
public class HttpClient {
    private static volatile OkHttpClient client;
    private static volatile OkHttpClient fallback;
    private static volatile String reportUrl;
    private static volatile boolean uploadSwitch;

    public static synchronized void setup(SSLSocketFactory sslSocketFactory, X509TrustManager trustManager,
                                          String reportServerUrl, boolean uploadEnabled) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS);
        if (sslSocketFactory != null && trustManager != null) {
            builder.sslSocketFactory(sslSocketFactory, trustManager);
        }
        client = builder.build();
        reportUrl = reportServerUrl;
        uploadSwitch = uploadEnabled;
    }

    public static OkHttpClient getClient() {
        return client;
    }

    public static void enqueue(Request request, Callback callback) {
        OkHttpClient current = client;
        if (current == null) {
            if (fallback == null) {
                fallback = new OkHttpClient();
            }
            current = fallback;
        }
        current.newCall(request).enqueue(callback);
    }

    /** Posts a metrics report as JSON; false when reports are off or no report URL is set. */
    public static boolean report(String json, Callback callback) {
        if (!uploadSwitch || reportUrl == null || reportUrl.isEmpty()) {
            return false;
        }
        Request request = new Request.Builder()
                .url(reportUrl)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
                .build();
        enqueue(request, callback);
        return true;
    }
}
