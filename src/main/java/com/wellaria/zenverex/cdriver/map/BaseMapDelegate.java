/*
 * Gives defaults for the map delegate methods it implements: the void callbacks do nothing and
 * each value getter returns null. A subclass therefore overrides only what it supports, and must
 * still supply whatever the interface requires beyond these.
 */
package com.wellaria.zenverex.cdriver.map;

import android.content.Context;

import com.wellaria.zenverex.map.common.delegate.CommonDelegate;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseMapDelegate implements CommonDelegate {

    @Override
    public HashMap<String, String> mergeParams(String requestId, HashMap<String, String> originParamMap, HashMap<String, String> mapParamMap) {
        return null;
    }

    @Override
    public void openScheme(Context context, String url) {

    }

    @Override
    public void openSchemeWithParams(Context context, String url, Map<String, Object> map) {

    }

    @Override
    public void trackEventWithProps(String eventID, Map<String, Object> map) {

    }

    @Override
    public void trackEvent(String tag, String format, Object... args) {

    }

    @Override
    public String getAppKey() {
        return null;
    }

    @Override
    public String getDeviceId() {
        return null;
    }

    @Override
    public String getCityId() {
        return null;
    }

    @Override
    public String getUserId() {
        return null;
    }

    @Override
    public String getChannel() {
        return null;
    }

    @Override
    public String getFid() {
        return null;
    }

    @Override
    public <T> T getConfigValue(String module, Class<T> type, T defaultValue) {
        return null;
    }
}
