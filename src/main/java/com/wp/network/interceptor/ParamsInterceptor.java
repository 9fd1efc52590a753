package com.wp.network.interceptor;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

/** Adds a set of parameters to the query of each request, keeping those the request already has. */
abstract class ParamsInterceptor implements Interceptor {
    protected abstract Map<String, String> params();

    @Override
    public Response intercept(Chain chain) throws IOException {
        HttpUrl url = chain.request().url();
        HttpUrl.Builder builder = url.newBuilder();
        for (Map.Entry<String, String> param : params().entrySet()) {
            if (url.queryParameter(param.getKey()) == null) {
                builder.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        return chain.proceed(chain.request().newBuilder().url(builder.build()).build());
    }
}
