/*
 * OkHttp network interceptor that may add headers returned by the registered CommonDelegate. When
 * a delegate exists and its app version code is 1 or 4, it gathers the request's query parameters
 * and headers into maps. It passes them, with the full URL, to the delegate's mergeParams and adds
 * each returned entry as a header. Every other request proceeds unchanged.
 */
package com.wellaria.zenverex.map.common.net;

import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.delegate.CommonDelegate;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class OblaVexInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        CommonDelegate delegate = DelegateHolder.getInstance().getCommonDelegate();
        if (null == delegate) {
            // With no delegate registered, the request passes through untouched.
            return chain.proceed(chain.request());
        }
        // Only types 1 and 4 get the extra headers
        if (1 == delegate.getAppVersionCode() || 4 == delegate.getAppVersionCode()) {
            return chain.proceed(attachSignature(chain.request(), delegate));
        }
        return chain.proceed(chain.request());
    }

    private Request attachSignature(Request oldRequest, CommonDelegate delegate) {
        HttpUrl url = oldRequest.url();
        HashMap<String, String> urlParams = getParamsFromUrl(url);
        HashMap<String, String> headers = getHeaders(oldRequest);
        HashMap<String, String> cookies = delegate.mergeParams(url.url().toString(), urlParams, headers);
        // A null map from mergeParams leaves the original request in place.
        if (cookies == null) {
            return oldRequest;
        }
        Request.Builder requestBuilder = oldRequest.newBuilder();
        Set<String> keys = cookies.keySet();
        for (String key : keys) {
            // addHeader appends, so a returned name that already exists ends up with both the old
            // and the new value.
            requestBuilder.addHeader(key, cookies.get(key));
        }
        return requestBuilder.build();
    }

    private HashMap<String, String> getParamsFromUrl(HttpUrl httpUrl) {
        HashMap<String, String> urlParams = new HashMap<>(16);
        try {
            Set<String> querys = httpUrl.queryParameterNames();
            for (String key : querys) {
                // queryParameter gives the first value of a repeated name, so ?a=1&a=2 maps "a" to
                // "1".
                urlParams.put(key, httpUrl.queryParameter(key));
            }
        } catch (Exception e) {
            // On failure, the parameters collected so far are still returned.
            e.printStackTrace();
        }
        return urlParams;
    }

    private HashMap<String, String> getHeaders(Request request) {
        HashMap<String, String> headMap = new HashMap<>(16);
        try {
            Headers heads = request.headers();
            if (null != heads) {
                Set<String> keySet = heads.names();
                for (String key : keySet) {
                    List<String> values = heads.values(key);
                    // Repeated headers are joined with commas, so two Accept values, x and y,
                    // become "x,y".
                    if (values.size() > 1) {
                        StringBuilder buffer = new StringBuilder();
                        for (int i = 0; i < values.size(); i++) {
                            if (i > 0) {
                                buffer.append(',');
                            }
                            buffer.append(values.get(i));
                        }
                        headMap.put(key, buffer.toString());
                    } else if (values.size() == 1) {
                        headMap.put(key, values.get(0));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return headMap;
    }
}
