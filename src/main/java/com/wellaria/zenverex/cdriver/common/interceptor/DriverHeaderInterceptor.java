/*
 * Copies each request, sets an hll-appid header chosen by which gateway name the host contains,
 * replaces User-Agent with the app's agent string, and passes the copy down the OkHttp chain.
 */
package com.wellaria.zenverex.cdriver.common.interceptor;

import com.wellaria.driver.common.utils.AppUtils2;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 添加网关对应的app id到header
 */
public class DriverHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        addGateway(request, builder);
        // user-agent
        builder.header("User-Agent", AppUtils2.getUserAgent(false));
        return chain.proceed(builder.build());
    }

    /**
     * 按域名设置对应的网关appid：sdp-capacity-cgw、sdp-fulfillment-cgw、sdp-settle-cgw
     */
    private void addGateway(Request request, Request.Builder builder) {
        // Checks run in order and the first matching host substring wins; a host matching none
        // gets no hll-appid header.
        if (request.url().host().contains("sdp-capacity-cgw")) {
            builder.header("hll-appid", "YOUR_CAPACITY_APP_ID");
        } else if (request.url().host().contains("sdp-fulfillment-cgw")) {
            builder.header("hll-appid", "YOUR_FULFILLMENT_APP_ID");
        } else if (request.url().host().contains("sdp-settle-cgw")) {
            builder.header("hll-appid", "YOUR_SETTLE_APP_ID");
        }
    }

}
