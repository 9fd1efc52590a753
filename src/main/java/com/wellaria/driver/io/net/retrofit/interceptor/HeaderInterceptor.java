/*
 * Lets each OkHttp request set its own timeouts and adds shared common params as request headers.
 * intercept reads the CONNECT_TIMEOUT, READ_TIMEOUT and WRITE_TIMEOUT headers as whole seconds and
 * turns them into milliseconds through str2Int. It then hands the shared commonParams map to an
 * OnDynamicHeaderProvider looked up through ARouter, if one exists. Next it copies every non-empty
 * entry as a header, unless the SKIP_COMMON header value selects skipping. It proceeds on a chain
 * carrying the adjusted timeouts.
 */
package com.wellaria.driver.io.net.retrofit.interceptor;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wellaria.driver.common.provider.OnDynamicHeaderProvider;
import com.wellaria.driver.io.net.api.StatusChecker;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.io.IOException;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements StatusChecker, Interceptor {


    /**
     * The same map instance the constructor received; changes made by its owner or by the dynamic
     * header provider show up on the next request.
     */
    private Map<String, Object> commonParams;
    public HeaderInterceptor(Map<String, Object> commonParams) {
        this.commonParams = commonParams;
    }

    /**
     * Maps null, empty or unparseable text to 0, so callers can treat anything not above 0 as "not
     * set": "15" gives 15, "abc" gives 0 with a printed stack trace, "-5" gives -5.
     */
    private int str2Int(String text) {
        MethodTracer.enter(4849138, "com.wellaria.driver.io.net.retrofit.interceptor.HeaderInterceptor.str2Int");
        if (TextUtils.isEmpty(text)) {
            MethodTracer.exit(4849138, "com.wellaria.driver.io.net.retrofit.interceptor.HeaderInterceptor.str2Int (Ljava.lang.String;)I");
            return 0;
        }
        int value = 0;
        try {
            value = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        MethodTracer.exit(4849138, "com.wellaria.driver.io.net.retrofit.interceptor.HeaderInterceptor.str2Int (Ljava.lang.String;)I");
        return value;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        MethodTracer.enter(1833148076, "com.wellaria.driver.io.net.retrofit.interceptor.HeaderInterceptor.intercept");
        Request originalRequest = chain.request();
        Request.Builder requestBuilder = chain.request().newBuilder();


        // The chain's current timeouts are the defaults, kept for any timeout header that is
        // missing or not positive.
        int connectTimeout = chain.connectTimeoutMillis();
        int readTimeout = chain.readTimeoutMillis();
        int writeTimeout = chain.writeTimeoutMillis();
        String headerStr_connectTimeout = originalRequest.header("CONNECT_TIMEOUT");
        String headerStr_readTimeout = originalRequest.header("READ_TIMEOUT");
        String headerStr_writeTimeout = originalRequest.header("WRITE_TIMEOUT");
        String headerStr_skipCommon = originalRequest.header("SKIP_COMMON");
        try {
            // Header values are seconds, so a CONNECT_TIMEOUT of "30" becomes 30000 ms.
            if (str2Int(headerStr_connectTimeout) > 0) {
                connectTimeout = str2Int(headerStr_connectTimeout) * 1000;
            }

            if (str2Int(headerStr_readTimeout) > 0) {

                readTimeout = str2Int(headerStr_readTimeout) * 1000;
            }

            if (str2Int(headerStr_writeTimeout) > 0) {
                writeTimeout = str2Int(headerStr_writeTimeout) * 1000;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Looked up on every request; when no provider is registered this is null and the map is
        // used as it stands.
        OnDynamicHeaderProvider provider = ARouter.getInstance()
                .navigation(OnDynamicHeaderProvider.class);
        if( provider != null) {
            provider.applyDynamicHeaders(commonParams);
        }

        if (commonParams != null && commonParams.size() != 0 && !isSkipCommonParams(headerStr_skipCommon)) {

            Set<Entry<String, Object>> paramsSet = commonParams.entrySet();
            for (Entry<String, Object> entry : paramsSet) {
                // Entries with an empty key, a null value or a value whose toString is empty are
                // left out.
                if (!TextUtils.isEmpty(entry.getKey())
                        && entry.getValue() != null
                        && !TextUtils.isEmpty(entry.getValue().toString())) {
                    // addHeader appends, so a header of the same name already on the request stays
                    // alongside the new one.
                    requestBuilder.addHeader(entry.getKey(), entry.getValue().toString());
                }
            }
        }


        // The with*Timeout calls apply only to this call; the timeout headers themselves are not
        // removed and still go out with the request.
        Response response = chain.withConnectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .withReadTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .withWriteTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                .proceed(requestBuilder.build());

        MethodTracer.exit(1833148076, "com.wellaria.driver.io.net.retrofit.interceptor.HeaderInterceptor.intercept (Lokhttp3.Interceptor$Chain;)Lokhttp3.Response;");
        return response;
    }

    /**
     * Passes the raw SKIP_COMMON value to isStatusTwoOrThree from StatusChecker; that check
     * decides which values skip the headers.
     */
    public boolean isSkipCommonParams(String status) {
        MethodTracer.enter(490860208, "com.wellaria.driver.io.net.retrofit.interceptor.HeaderInterceptor.isSkipCommonParams");
        boolean isTwoOrThree = isStatusTwoOrThree(status);
        MethodTracer.exit(490860208, "com.wellaria.driver.io.net.retrofit.interceptor.HeaderInterceptor.isSkipCommonParams (Ljava.lang.String;)Z");
        return isTwoOrThree;
    }
}
