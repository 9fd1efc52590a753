/*
 * Adds a set of common query parameters (platform, version, device, start id, time in seconds and
 * account token) to each outgoing request URL, keeping its method and body. When the config flag
 * open_oblavex_sdk is on, which is its default, the rewritten request is passed to OblaVexManager
 * before going down the chain; otherwise it is sent as it is.
 */
package com.wellaria.zenverex.cdriver.common.interceptor;

import android.content.Context;

import com.wellaria.driver.common.utils.ApplicationUtils;
import com.wellaria.driver.common.utils.AppUtils2;
import com.wellaria.driver.common.utils.HllConfigUtil;
import com.wellaria.driver.common.utils.DeviceUtil;
import com.wellaria.driver.common.utils.DriverUtils;
import com.wellaria.driver.common.utils.TimeUtil;
import com.wellaria.zenverex.cdriver.common.manager.AccountManager;
import com.wellaria.cdriver.safe.OblaVexManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 为网络请求添加公共url参数
 */
public class DriverUrlParamsInterceptor implements Interceptor {

    /**
     * Null until the first request, then read once from config with true as default and cached, so
     * this instance does not see later config changes.
     */
    private Boolean openOblavexSdk;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        // Setting the same scheme and host keeps the original path and query, so the common
        // parameters are appended after any existing ones.
        HttpUrl urlWithParams = request.url().newBuilder().scheme(request.url().scheme())
            .host(request.url().host()).build();
        HttpUrl.Builder userParams = urlWithParams.newBuilder();

        // The map is rebuilt on each call, so the time and token reflect the moment the request is
        // sent.
        HashMap<String, Object> params = getUrlCommonParams(
            ApplicationUtils.getApplicationContext());
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            userParams.addQueryParameter(entry.getKey(), entry.getValue().toString());
        }
        if (openOblavexSdk == null) {
            openOblavexSdk = HllConfigUtil
                .getValue("open_oblavex_sdk", Boolean.class, true);
        }
        // Only the URL changes; the original method and body are carried over.
        Request newRequest = builder.method(request.method(), request.body())
            .url(userParams.build()).build();
        // The common parameters are added first, so OblaVexManager receives the final URL.
        return chain.proceed(openOblavexSdk ? OblaVexManager.INSTANCE.oblaVexRequest(newRequest)
            : newRequest);
    }

    /**
     * 获取需要上报的公共参数
     *
     * @param context 上下文
     * @return HashMap<String, Object>表示公共参数
     *
     */
    private HashMap<String, Object> getUrlCommonParams(Context context) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("os", DeviceUtil.getPlatform());
        map.put("version", AppUtils2.getVersionName());
        map.put("revision", AppUtils2.getVersionCode());
        // The current time in seconds, so two requests within the same second carry the same
        // value.
        map.put("_t", TimeUtil.getCurrentTimeBySec());
        map.put("device_type", DeviceUtil.getModel());
        map.put("device_id", AppUtils2.getDeviceId(context));
        map.put("_su", DriverUtils.getStartUuid());
        map.put("token", AccountManager.INSTANCE.getToken());
        return map;
    }
}
