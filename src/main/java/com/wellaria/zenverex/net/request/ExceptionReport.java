/*
 * Chained setters fill the protected fields of BaseReportRequest, each returning this so a report
 * is built in one expression and then read back through the base class getters. Several setters
 * write to a field with another name: setOrderIds fills orderDisplayIds, setErrorCode errType,
 * setAppName appType and setMessage errDesc.
 */
package com.wellaria.zenverex.net.request;

import android.content.Context;

import com.wellaria.zenverex.net.beans.BaseReportRequest;

/**
 * An upload error of the recorder, built in one chain for the report server.
 */
public class ExceptionReport extends BaseReportRequest {
    /**
     * Nothing is checked, so setters may be called in any order or again, and the last value wins.
     */
    public ExceptionReport setContext(Context context) {
        this.context = context;
        return this;
    }

    public ExceptionReport setEnv(String env) {
        this.env = env;
        return this;
    }

    public ExceptionReport setToken(String token) {
        this.token = token;
        return this;
    }

    public ExceptionReport setCityId(String cityId) {
        this.cityId = cityId;
        return this;
    }

    public ExceptionReport setOrderIds(String orderIds) {
        this.orderDisplayIds = orderIds;
        return this;
    }

    public ExceptionReport setErrorCode(int errorCode) {
        this.errType = errorCode;
        return this;
    }

    public ExceptionReport setAppName(String appName) {
        this.appType = appName;
        return this;
    }

    public ExceptionReport setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public ExceptionReport setMessage(String message) {
        this.errDesc = message;
        return this;
    }
}
