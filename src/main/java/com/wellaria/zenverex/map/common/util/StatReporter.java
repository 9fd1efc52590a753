package com.wellaria.zenverex.map.common.util;

import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.delegate.CommonDelegate;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends an analytics event with its properties through the host's delegate.
 */
public class StatReporter {

    public static void report(String eventName, Map<String, ?> params) {
        CommonDelegate delegate = DelegateHolder.getInstance().getCommonDelegate();
        if (delegate == null) {
            return;
        }
        Map<String, Object> properties = new HashMap<>();
        if (params != null) {
            properties.putAll(params);
        }
        delegate.trackEventWithProps(eventName, properties);
    }

    /**
     * An event of one component and client type; both go along as properties.
     */
    public static void report(String component, String clientType, String eventName, Map<String, ?> params) {
        Map<String, Object> properties = new HashMap<>();
        if (params != null) {
            properties.putAll(params);
        }
        properties.put("component", component);
        properties.put("clientType", clientType);
        report(eventName, properties);
    }
}
