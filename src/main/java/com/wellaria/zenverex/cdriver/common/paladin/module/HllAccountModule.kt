/*
 * Exposes account values to JavaScript through the Paladin bridge module "hllAccount": each JS
 * method reads one value from AccountManager and answers through the callback with a one-key JSON
 * object. If building that object throws JSONException, the trace is printed and no answer is
 * sent.
 */
package com.wellaria.zenverex.cdriver.common.paladin.module

import com.wellaria.zenverex.cdriver.common.manager.AccountManager
import com.wellaria.paladin.sdk.annotation.BridgeModule
import com.wellaria.paladin.sdk.annotation.JSMethodAnnotation
import com.wellaria.paladin.sdk.core.PLDJsCallback
import com.wellaria.paladin.sdk.module.PLDBridgeModule
import org.json.JSONException
import org.json.JSONObject

/**
 * @Description token、driverId给js调用
 */

@BridgeModule(name = "hllAccount")
class HllAccountModule : PLDBridgeModule() {

    @JSMethodAnnotation(name = "token")
    fun getToken(callback: PLDJsCallback) {
        var token = AccountManager.getToken()
        try {
            // Android's org.json removes a key whose value is null, so a null token is sent as an
            // empty object.
            callback.sendSuccessComplete(JSONObject().put("token", token))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
    
    @JSMethodAnnotation(name = "driverId")
    fun getDriverId(callback: PLDJsCallback) {
        var driverId = AccountManager.getDriverId()
        try {
            callback.sendSuccessComplete(JSONObject().put("driverId", driverId))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

}
