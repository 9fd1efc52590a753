/*
 * Lets the host carry out a page's network requests. A host implements only requestImpl, and
 * callers use request, which forwards every argument and boxes the primitive useCache into the
 * Boolean that requestImpl takes.
 */
package com.wellaria.paladin.sdk.adapter;

import com.wellaria.paladin.sdk.module.net.PLDNetErrorListener;
import com.wellaria.paladin.sdk.module.net.PLDNetSuccessListener;

import org.json.JSONObject;

/**
 * The host's network, for a page's network.request.
 */
public interface PLDNetworkAdapter {
    void requestImpl(String method, JSONObject params, Boolean useCache, PLDNetSuccessListener successListener,
                     PLDNetErrorListener errorListener);

    default void request(String method, JSONObject params, boolean useCache, PLDNetSuccessListener successListener,
                         PLDNetErrorListener errorListener) {
        requestImpl(method, params, useCache, successListener, errorListener);
    }
}
