/*
 * Holds one PLDHost, fixed at construction, and returns it unchanged from getHost.
 */
package com.wellaria.paladin.sdk.ui.node;

import com.wellaria.paladin.sdk.core.context.PLDHost;

/**
 * @Description: 用于持有Host，必须使用相同Host的View才可使用
 */
public class HostHolder {

    private final PLDHost host;

    public HostHolder(PLDHost host) {
        this.host = host;
    }

    public PLDHost getHost() {
        return host;
    }
}
