/*
 * Adds headers to every outgoing request once the SDK has been initialised; before that, requests
 * pass through untouched. It builds a map of the request's own headers merged with SDK defaults
 * and provider-supplied headers. It also builds a map of the URL's query parameters. Both maps go
 * to OblaVexManager, which returns security headers; those are appended first, and then the merged
 * headers are set.
 */
package com.wellaria.zenverex.im.net.okhttputil.intercepter;

import android.os.Build;

import com.zenverex.oblavex.OblaVexManager;
import com.wellaria.zenverex.im.AppParaProviderProxy;
import com.wellaria.zenverex.im.HeadersProvider;
import com.wellaria.zenverex.im.HllChatHelper;
import com.wellaria.zenverex.im.ImConfig2;
import com.wellaria.zenverex.im.SdkInitHelper;
import com.wellaria.zenverex.im.bean.IMConfig;
import com.wellaria.zenverex.im.utilcode.util.DeviceInfo;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Description : intercept header
 */
public final class HeaderInterceptor implements Interceptor {
    private static final Charset utf8Charset = Charset.forName("UTF-8");
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // checkNotInited returns true when the SDK is not ready, hence the negation.
        boolean isInit = !SdkInitHelper.getInstance().checkNotInited("OkHeaderIntercepter intercept");
        if (!isInit) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url();
        // This map is null when the URL has no query parameters.
        HashMap params = getParamsFromUrl(url);
        HashMap<String, String> headers = getHeaders(request);
        HashMap<String, String> oblaVexHeaders = OblaVexManager.onHttpRequest(url.url().toString(), params, headers);
        Request.Builder requestBuilder = request.newBuilder();
        // security headers first, then the custom headers
        for (String keySet : oblaVexHeaders.keySet()) {
            // addHeader appends, so a security header keeps any value the request already had
            // under that name.
            requestBuilder.addHeader(keySet, oblaVexHeaders.get(keySet));
        }
        //custom headers
        for (String keySet : headers.keySet()) {
            // header() replaces every existing value for the name, so a merged header wins over a
            // security header of the same name.
            requestBuilder.header(keySet, headers.get(keySet));
        }
        return chain.proceed(requestBuilder.build());
    }

    /**
     *get parameter from url
     */
    private HashMap getParamsFromUrl(HttpUrl url) {
        if (url == null) {
            return null;
        }
        Set<String> parameterNames = url.queryParameterNames();
        // An empty query yields null rather than an empty map.
        if (parameterNames == null || parameterNames.size() == 0) {
            return null;
        } else {
            HashMap params = new HashMap(parameterNames.size());
            for (String parameterName : parameterNames) {
                params.put(parameterName, url.queryParameter(parameterName));
            }
            return params;
        }
    }

    /**
     *get custom headers
     */
    public static HashMap<String, String> getHeaders(Request request) {
        if (request == null) {
            // The request is null or there is no config, so the result is null rather than an
            // empty map.
            return null;
        }
        IMConfig config = HllChatHelper.getInstance().getConfig();
        if (config == null) {
            return null;
        }

        String token = "";
        String clientType = "";
        AppParaProviderProxy appParaProvider =
                config.getAppParaProviderProxy();
        if (appParaProvider != null) {
            Map para = appParaProvider.getMutableParas();
            // A token map without a "token" key yields an empty token.
            token = para == null || para.get("token") == null ? "" : (String) para.get("token");
            Map<String, String> clientTypePara = appParaProvider.getUnMutableParas();
            // If the unmutable map lacks "clientType", this is null rather than an empty string.
            clientType = clientTypePara == null ? "" : clientTypePara.get("clientType");
        }
        // base params
        final HashMap<String, String> baseParams = new HashMap<>();
        baseParams.put("user_token", token);
        baseParams.put("user-token", token);
        baseParams.put("sdk-version", "7");
        baseParams.put("x-hll-current-imsdk-version", "7");
        baseParams.put("client-type", clientType);
        baseParams.put("biz-type", ImConfig2.getMyBizType());
        baseParams.put("x-hll-version", DeviceInfo.getAppVersionName());
        baseParams.put("x-hll-revision", Build.MANUFACTURER);
        baseParams.put("x-hll-os", "android");
        baseParams.put("x-hll-brand", Build.BRAND);
        baseParams.put("x-hll-device-type", "android");
        baseParams.put("x-hll-device-id", DeviceInfo.getDeviceId());
        // Precedence goes from lowest to highest: the defaults above, then mutable provider
        // headers, then unmutable provider headers.
        HeadersProvider headersProviderProxy = config.getHeadersProviderProxy();
        if (headersProviderProxy != null) {
            final ConcurrentHashMap<String, String> stringStringConcurrentHashMap = headersProviderProxy.providerMutableHeaders();
            if (stringStringConcurrentHashMap != null) {
                baseParams.putAll(stringStringConcurrentHashMap);
            }
            final Map<String, String> headers = headersProviderProxy.providerUnMutableHeaders();
            if (headers != null) {
                baseParams.putAll(headers);
            }
        }

        HashMap<String, String> maps = new HashMap<>(16);
        try {
            Headers headers = request.headers();
            if (headers != null) {
                Set<String> names = headers.names();
                for (String name : names) {
                    List<String> values = headers.values(name);
                    // Repeated headers are joined with commas; for example, values "a" and "b"
                    // become "a,b".
                    if (values.size() > 1) {
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < values.size(); i++) {
                            if (i > 0) {
                                sb.append(',');
                            }
                            sb.append(values.get(i));
                        }
                        maps.put(name, sb.toString());
                    } else if (values.size() == 1) {
                        maps.put(name, values.get(0));
                    }
                }
            }
            // SDK and provider headers override any header with the same name already on the
            // request.
            maps.putAll(baseParams);

        } catch (Exception e) {
            // If any step throws, the map is returned as filled so far, possibly without the base
            // parameters.
            e.printStackTrace();
        }
        return maps;
    }

}
