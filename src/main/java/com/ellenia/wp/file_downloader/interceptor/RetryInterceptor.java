/*
 * This OkHttp interceptor resends the same request when a response is not successful (status
 * outside 200–299). It retries at most MAX_RETRIES times and then returns the last response, even
 * if that one also failed. An IOException thrown by proceed propagates at once without a retry.
 */
package com.ellenia.wp.file_downloader.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import com.wp.apm.evilMethod.trace.MethodTracer;

public class RetryInterceptor implements Interceptor {

    private static final int MAX_RETRIES = 2; // 最多尝试3次

    @Override
    public Response intercept(Chain chain) throws IOException {
        MethodTracer.enter(4612629, "com.ellenia.wp.file_downloader.interceptor.RetryInterceptor.intercept");
        Request request = chain.request();
        int retryCount = 0;
        Response response = chain.proceed(request); // 第一次请求

        // For example, three failures in a row move retryCount from 0 to 1 to 2, and the third
        // response is returned.
        while (!response.isSuccessful() && retryCount < MAX_RETRIES) {
            retryCount++;
            // Each failed response is closed before the next proceed call so its body and
            // connection are released.
            response.close();
            response = chain.proceed(request); // 再次请求
        }

        MethodTracer.exit(4612629,
                "com.ellenia.wp.file_downloader.interceptor.RetryInterceptor.intercept (Lokhttp3.Interceptor$Chain;)Lokhttp3.Response;");
        return response;
    }
}
