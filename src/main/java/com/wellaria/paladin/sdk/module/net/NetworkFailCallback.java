/*
 * Callback that takes a JSON object when a network request fails.
 */
package com.wellaria.paladin.sdk.module.net;

import org.json.JSONObject;

public interface NetworkFailCallback {
    public void fail(JSONObject info);
}
