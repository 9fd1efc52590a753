package com.wellaria.zenverex.net.beans;

import android.content.Context;

/**
 * What an error report to the report server says: who (app, token, city, channel), about which
 * orders, and the error type and text.
 */
public class BaseReportRequest {
    protected Context context;
    protected String env;
    protected String appType;
    protected String token;
    protected String orderDisplayIds;
    protected String cityId;
    protected String channelId;
    protected int errType;
    protected String errDesc;

    public Context getContext() {
        return context;
    }

    public String getAppType() {
        return appType;
    }

    public String getToken() {
        return token;
    }

    public String getOrderDisplayIds() {
        return orderDisplayIds;
    }

    public String getCityId() {
        return cityId;
    }

    public String getChannelId() {
        return channelId;
    }

    public int getErrType() {
        return errType;
    }

    public String getErrDesc() {
        return errDesc;
    }
}
