/*
 * Receives result data as a JSON object; usable as a lambda.
 */
package com.wellaria.paladin.sdk.module.net;

import org.json.JSONObject;

public interface PLDNetSuccessListener {
    void onSuccess(JSONObject data);
}
