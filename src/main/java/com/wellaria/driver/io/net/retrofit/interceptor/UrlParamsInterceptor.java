/*
 * Adds the shared common params to each OkHttp request as URL query parameters. intercept rebuilds
 * the URL from the original one. Unless isSkipCommonParams accepts the SKIP_COMMON header value,
 * it appends every non-empty key and value. When skipping, it removes that header instead. It then
 * proceeds with the rebuilt request, keeping the same method and body.
 */
package com.wellaria.driver.io.net.retrofit.interceptor;

import android.text.TextUtils;

import com.wellaria.driver.io.net.api.StatusChecker;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.io.IOException;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 添加公共参数拦截器
 *
 */

public class UrlParamsInterceptor implements StatusChecker, Interceptor {

    /**
     * Held by reference and not null-checked in intercept, so it must be non-null whenever params
     * are not skipped.
     */
    private Map<String, Object> commonParams;
    public UrlParamsInterceptor(Map<String, Object> commonParams) {
        this.commonParams = commonParams;
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        MethodTracer.enter(207576253, "com.wellaria.driver.io.net.retrofit.interceptor.UrlParamsInterceptor.intercept");
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();


        // Starts from the full original URL, so existing query parameters stay; addQueryParameter
        // appends, and a key that is already present ends up twice.
        HttpUrl.Builder existingUrlBuilder = request.url()
                .newBuilder()
                .scheme(request.url().scheme())
                .host(request.url().host());

        String headerStr_skipCommon = request.header("SKIP_COMMON");
        if (!isSkipCommonParams(headerStr_skipCommon)) {
            Set<Entry<String, Object>> paramsSet = commonParams.entrySet();
            for (Entry<String, Object> entry : paramsSet) {

                // Entries with a null or empty value, or an empty key, are left out.
                if (entry.getValue() != null && !TextUtils.isEmpty(entry.getValue().toString()) && !TextUtils.isEmpty(entry.getKey())) {
                    existingUrlBuilder.addQueryParameter(entry.getKey(),
                            entry.getValue().toString());
                }
            }
        } else {
            // The SKIP_COMMON header is removed only on this path; when params are added, it is
            // forwarded unchanged.
            requestBuilder.removeHeader("SKIP_COMMON");
        }
        // Method and body are carried over as they are; only the URL changes.
        requestBuilder
                .method(request.method(), request.body())
                .url(existingUrlBuilder.build());


        Response response = chain.proceed(requestBuilder.build());
        MethodTracer.exit(207576253, "com.wellaria.driver.io.net.retrofit.interceptor.UrlParamsInterceptor.intercept (Lokhttp3.Interceptor$Chain;)Lokhttp3.Response;");
        return response;
    }


    /**
     * Passes the raw SKIP_COMMON value to isStatusOneOrThree from StatusChecker, a different check
     * from the one HeaderInterceptor uses for headers.
     */
    public boolean isSkipCommonParams(String status) {
        MethodTracer.enter(1869228354, "com.wellaria.driver.io.net.retrofit.interceptor.UrlParamsInterceptor.isSkipCommonParams");
        boolean headerSkipCommon = isStatusOneOrThree(status);
        MethodTracer.exit(1869228354, "com.wellaria.driver.io.net.retrofit.interceptor.UrlParamsInterceptor.isSkipCommonParams (Ljava.lang.String;)Z");
        return headerSkipCommon;
    }
}
