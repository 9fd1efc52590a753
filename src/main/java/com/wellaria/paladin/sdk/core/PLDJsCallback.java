/*
 * Sends the result of one bridge call back to JS: it keeps the host and callback id, and passes
 * each payload to PLDJsVCDispatcher.invokeCallback with a success-complete or failure status.
 */
package com.wellaria.paladin.sdk.core;

import com.wellaria.paladin.sdk.core.context.PLDHost;

import org.json.JSONObject;

public class PLDJsCallback {

    private final PLDHost host;
    private final String callbackId;


    public PLDJsCallback(PLDHost host, String callbackId) {
        this.host = host;
        this.callbackId = callbackId;
    }

    /**
     * Behaves exactly like sendSuccessComplete.
     */
    public void sendSuccess(JSONObject args) {
        sendSuccessComplete(args);
    }

    public void sendSuccessComplete(JSONObject args) {
        PLDJsVCDispatcher.invokeCallback(host, callbackId, args, PLDJsVCDispatcher.PLDBridgeStatus.PLDBridgeStatusSuccessComplete);
    }

    public void sendError(JSONObject args) {
        PLDJsVCDispatcher.invokeCallback(host, callbackId, args, PLDJsVCDispatcher.PLDBridgeStatus.PLDBridgeStatusFailure);
    }

}
