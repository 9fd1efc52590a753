/*
 * Lazily builds one shared OkHttpClient on the first call and returns the same instance
 * afterwards. It has 3-second connect, write and read timeouts, the ApiClient redirect interceptor
 * at application level, and OblaVexInterceptor at network level.
 */
package com.wellaria.zenverex.map.common.net;

import java.util.concurrent.TimeUnit;

import com.wellaria.driver.io.net.client.ApiClient;

import okhttp3.OkHttpClient;

public class HttpClientProvider {
    private static OkHttpClient httpClient;

    public static OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(3000, TimeUnit.MILLISECONDS)
                    .writeTimeout(3000, TimeUnit.MILLISECONDS)
                    .readTimeout(3000, TimeUnit.MILLISECONDS)
                    .addInterceptor(ApiClient.redirectInterceptor())
                    .addNetworkInterceptor(new OblaVexInterceptor())
                    .build();
        }
        return httpClient;
    }
}
