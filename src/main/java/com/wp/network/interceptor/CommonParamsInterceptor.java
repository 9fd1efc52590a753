/*
 * Gives ParamsInterceptor the config's common map on every request, so later edits to that map
 * apply to later requests.
 */
package com.wp.network.interceptor;

import com.wp.network.config.NetworkConfig;

import java.util.Map;

/** Adds the config's common parameters to each request. */
public class CommonParamsInterceptor extends ParamsInterceptor {
    private final NetworkConfig config;

    public CommonParamsInterceptor(NetworkConfig config) {
        this.config = config;
    }

    @Override
    protected Map<String, String> params() {
        return config.getCommonParams();
    }
}
