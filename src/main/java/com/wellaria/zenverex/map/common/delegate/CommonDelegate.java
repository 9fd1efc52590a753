package com.wellaria.zenverex.map.common.delegate;

import android.content.Context;

import com.wellaria.zenverex.businesss.order.ApiParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Values and actions the host app supplies to the map module.
 */
public interface CommonDelegate {
    String getAppKey();
    String getDeviceId();
    String getCityId();
    String getUserId();
    String getChannel();
    int getAppVersionCode();
    String getLanguage();
    String getAccessToken();
    String getFid();
    <T> T getConfigValue(String key, Class<T> type, T defaultValue);

    HashMap<String, String> mergeParams(String name, HashMap<String, String> params, HashMap<String, String> extraParams);


    void trackEvent(String eventName, String propertyName, Object... values);

    void trackEventWithProps(String eventName, Map<String, Object> properties);

    void openScheme(Context context, String scheme);

    void openSchemeWithParams(Context context, String scheme, Map<String, Object> params);


    /** The query parameters every map request carries: the device's and the session's. */
    default Map<String, String> getHostParams() {
        return ApiParams.buildCommonParams();
    }

    default Map<String, String> getHostMap() {
        return getHostParams();
    }

    /** Body parameters the host adds to each request: none. */
    default Map<String, String> getPostParams() {
        return new HashMap<>();
    }

    /** Analytics properties the host adds to each request: none. */
    default Map<String, String> getSensorData() {
        return new HashMap<>();
    }
}
