/*
 * Answers the JS method "baseURL" of bridge module "hllWebKit" with a one-key JSON object whose
 * value comes from ApiRoute.getInstance().getVUrl().
 */
package com.wellaria.zenverex.cdriver.common.paladin.module

import com.wellaria.zenverex.cdriver.common.api.ApiRoute
import com.wellaria.paladin.sdk.annotation.BridgeModule
import com.wellaria.paladin.sdk.annotation.JSMethodAnnotation
import com.wellaria.paladin.sdk.core.PLDJsCallback
import com.wellaria.paladin.sdk.module.PLDBridgeModule
import org.json.JSONException
import org.json.JSONObject

/**
 * @Description baseUrl给js调用
 */

@BridgeModule(name = "hllWebKit")
class HllWebkitModule : PLDBridgeModule() {

    /**
     * 获取baseUrl
     */
    @JSMethodAnnotation(name = "baseURL")
    fun getBaseUrl(callback: PLDJsCallback) {
        // Only JSONException is caught, so an exception thrown by getVUrl propagates to the caller
        // and the callback gets no answer.
        try {
            val vUrl = ApiRoute.getInstance().getVUrl()
            callback.sendSuccessComplete(JSONObject().put("baseURL", vUrl))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

}
