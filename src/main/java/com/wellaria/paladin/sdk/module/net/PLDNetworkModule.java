/*
 * Exposes a "request" method to the JS side under the bridge module name "network". It unpacks the
 * JSON options from JS. It then hands them to the network adapter obtained from AdapterRegistry.
 * The JS callback's sendSuccess and sendError are passed along as method references, so the
 * adapter's outcome goes straight back to JS.
 */
package com.wellaria.paladin.sdk.module.net;

import com.wellaria.paladin.sdk.annotation.BridgeModule;
import com.wellaria.paladin.sdk.annotation.JSMethodAnnotation;
import com.wellaria.paladin.sdk.adapter.AdapterRegistry;
import com.wellaria.paladin.sdk.adapter.PLDNetworkAdapter;
import com.wellaria.paladin.sdk.core.PLDJsCallback;
import com.wellaria.paladin.sdk.module.PLDBridgeModule;
import com.wellaria.paladin.sdk.utils.ThreadMode;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

import org.json.JSONObject;

@BridgeModule(name = "network")
public class PLDNetworkModule extends PLDBridgeModule {
    @JSMethodAnnotation(thread = ThreadMode.JS)
    public void request(JSONObject options, PLDJsCallback callback) {
        MethodTraceHelper.enter(4483668, "com.wellaria.paladin.sdk.module.net.PLDNetworkModule.request");
        // The request target is read from the "method" key. optString yields an empty string when
        // the key is absent, and optJSONObject below yields null for a missing "params".
        String url = options.optString("method");

        JSONObject data = options.optJSONObject("params");
        // The key is "usedCache". A missing or non-boolean value reads as false.
        boolean useCache = options.optBoolean("usedCache");
        PLDNetworkAdapter adapter = AdapterRegistry.getNetworkAdapter();
        // With no JS callback the adapter is never called, so no request is issued at all.
        if (callback != null) {
            adapter.request(url, data, useCache, callback::sendSuccess, callback::sendError);
        }
        MethodTraceHelper.exit(4483668,
                "com.wellaria.paladin.sdk.module.net.PLDNetworkModule.request (Lorg.json.JSONObject;Lcom.wellaria.paladin.sdk.core.PLDJsCallback;)V");
    }
}
