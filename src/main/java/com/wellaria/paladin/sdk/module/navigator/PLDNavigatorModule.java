/*
 * JS-callable navigation module registered as "navigator". pop finishes the host's Activity, and
 * setBarHidden forwards a flag to the host's bar callback. openURL decodes a URL, copies its query
 * parameters into extras and hands both to the navigator adapter.
 */
package com.wellaria.paladin.sdk.module.navigator;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.wellaria.paladin.sdk.adapter.AdapterRegistry;
import com.wellaria.paladin.sdk.annotation.BridgeModule;
import com.wellaria.paladin.sdk.annotation.JSMethodAnnotation;
import com.wellaria.paladin.sdk.module.PLDBridgeModule;
import com.wellaria.paladin.sdk.monitor.PaladinDevMonitor;
import com.wellaria.paladin.sdk.utils.PaladinLog;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

@BridgeModule(name = "navigator")
public class PLDNavigatorModule extends PLDBridgeModule {

    /**
     * Assumes the host context is an Activity; any other context type throws ClassCastException.
     */
    @JSMethodAnnotation
    public void pop() {
        ((Activity) host.getContext()).finish();
    }

    @JSMethodAnnotation
    public void setBarHidden(JSONObject params) {

        // A missing or non-boolean "hidden" key reads as false.
        boolean hidden = params.optBoolean("hidden");
        host.getBarHiddenCallback().onResult(hidden);
    }

    @JSMethodAnnotation
    public void openURL(JSONObject params) {
        if (params == null) {
            PaladinLog.info("params is null");
            return;
        }
        String urlParam = params.optString("url");
        if (TextUtils.isEmpty(urlParam)) {
            PaladinLog.info("url is null");
            return;
        }
        try {
            // The url arrives percent-encoded and is decoded once as UTF-8 before the query is
            // parsed.
            String url = URLDecoder.decode(urlParam, "UTF-8");
            Map<String, Object> extras = new HashMap<>();
            // Each query parameter is stored twice, directly in extras and in the nested
            // intentData map; e.g. query x=1 gives extras {x:"1", intentData:{x:"1"}}, and a
            // repeated name keeps only its first value.
            Set<String> urlParams = Uri.parse(url).getQueryParameterNames();
            if (urlParams != null && !urlParams.isEmpty()) {
                Map<String, String> intentData = new HashMap<>();
                for (String param : urlParams) {
                    extras.put(param, Uri.parse(url).getQueryParameter(param));
                    intentData.put(param, Uri.parse(url).getQueryParameter(param));
                }
                extras.put("intentData", intentData);
            }
            AdapterRegistry.getNavigatorAdapter().openUrl(host.getContext(), url, extras);
        } catch (Exception e) {
            PaladinDevMonitor.INSTANCE.onException(e);
        }
    }
}
