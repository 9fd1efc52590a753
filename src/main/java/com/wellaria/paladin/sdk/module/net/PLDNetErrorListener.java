/*
 * Receives error details as a JSON object; usable as a lambda.
 */
package com.wellaria.paladin.sdk.module.net;

import org.json.JSONObject;

public interface PLDNetErrorListener {
    void onError(JSONObject info);
}
