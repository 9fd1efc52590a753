package com.wp.network.config;

import java.util.LinkedHashMap;
import java.util.Map;

/** Parameters a network API adds to each request: the app's common ones and the user's. */
public class NetworkConfig {
    private final Map<String, String> commonParams = new LinkedHashMap<>();
    private final Map<String, String> userParams = new LinkedHashMap<>();

    public Map<String, String> getCommonParams() {
        return commonParams;
    }

    public Map<String, String> getUserParams() {
        return userParams;
    }
}
