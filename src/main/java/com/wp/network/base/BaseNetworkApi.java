package com.wp.network.base;

import com.wp.network.config.NetworkConfig;

import java.util.List;

import okhttp3.Interceptor;

/** A network API of one server: its base URL, its config and the interceptors of its client. */
public abstract class BaseNetworkApi {
    private final NetworkConfig defaultNetworkConfig = new NetworkConfig();

    protected abstract String getBaseUrl();

    protected abstract NetworkConfig createNetworkConfig();

    protected abstract List<Interceptor> createInterceptors();

    protected NetworkConfig getDefaultNetworkConfig() {
        return defaultNetworkConfig;
    }
}
