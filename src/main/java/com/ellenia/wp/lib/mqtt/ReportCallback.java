package com.ellenia.wp.lib.mqtt;

import org.json.JSONObject;

/**
 * Receives the SDK's tracking events (the option's trackCallback).
 */
public interface ReportCallback {
    void report(String event, JSONObject data);
}
