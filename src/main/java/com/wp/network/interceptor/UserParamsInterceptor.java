/*
 * Gives ParamsInterceptor the config's user map on every request, so parameters set after the
 * client is built still reach later requests.
 */
package com.wp.network.interceptor;

import com.wp.network.config.NetworkConfig;

import java.util.Map;

/** Adds the config's user parameters to each request. */
public class UserParamsInterceptor extends ParamsInterceptor {
    private final NetworkConfig config;

    public UserParamsInterceptor(NetworkConfig config) {
        this.config = config;
    }

    @Override
    protected Map<String, String> params() {
        return config.getUserParams();
    }
}
