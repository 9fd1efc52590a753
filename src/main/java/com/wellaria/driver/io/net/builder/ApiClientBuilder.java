/*
 * Gathers network settings through chained setters that each return this, so calls can be strung
 * together. HllIoInit.initNetWork passes the finished builder to ApiClient.init, which reads the
 * values back through the getters. Fields that are never set keep their Java defaults: null for
 * the maps, URL, list and config, and 0 for the timeouts. The time unit defaults to seconds.
 */
package com.wellaria.driver.io.net.builder;

import android.content.Context;

import com.wellaria.driver.io.net.api.RequestConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;

public class ApiClientBuilder {

    //应用上下文
    private final Context appContext;
    //是否打印日志
    private boolean logEnabled;

    private Map<String, String> headers;

    private Map<String, Object> bodyParams;

    private Map<String, Object> commonParams;

    private String baseUrl;

    private List<Interceptor> interceptors;

    //连接超时 、读、写超时
    private int connectTimeout;
    private int readTimeout;
    private int writeTimeout;
    //时间单位 默认为秒
    private TimeUnit timeUnit = TimeUnit.SECONDS;

    private RequestConfig config;


    /**
     * Keeps only the application context, so the builder holds no reference to the caller's own
     * Context object.
     */
    public ApiClientBuilder(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public ApiClientBuilder setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
        return this;
    }

    public ApiClientBuilder setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    /**
     * The map is stored by reference, so later changes to it by the caller are visible through
     * getCommonParams.
     */
    public ApiClientBuilder setCommonParams(Map<String, Object> commonParams) {
        this.commonParams = commonParams;
        return this;
    }

    /**
     * A null interceptor is ignored. The list is created on the first add and keeps insertion
     * order, so getInterceptors returns null until an interceptor is added.
     */
    public ApiClientBuilder interceptor(Interceptor interceptor) {
        if (interceptor == null) {
            return this;
        }
        if (interceptors == null) {
            interceptors = new ArrayList<>();
        }
        interceptors.add(interceptor);
        return this;
    }

    public boolean getLogEnabled() {
        return this.logEnabled;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, Object> getBodyParams() {
        return bodyParams;
    }

    public Map<String, Object> getCommonParams() {
        return commonParams;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getWriteTimeout() {
        return writeTimeout;
    }

    public RequestConfig getConfig() {
        return config;
    }

    public TimeUnit getTimeUnit() {
        return timeUnit;
    }

    public List<Interceptor> getInterceptors() {
        return interceptors;
    }
}
