/*
 * Callback that takes the JSON data of a successful network request.
 */
package com.wellaria.paladin.sdk.module.net;

import org.json.JSONObject;

public interface NetworkSuccessCallback {
    public void success(JSONObject data);
}
