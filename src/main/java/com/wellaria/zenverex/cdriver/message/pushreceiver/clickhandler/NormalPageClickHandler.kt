/*
 * Handles a click on a push message whose action opens an in-app page named by a cdriver link. The
 * link's scheme must match, and MessageUriDispatchManager must map the link to a non-empty route
 * before any branch runs. Paths known to the router mapper open through ARouter with the query
 * string packed as JSON and report through the callbacks. Other paths fall back to
 * DefaultClickHandler without an inbox id, or go to a config-chosen personal page for one fixed
 * path, or show an alert toast.
 */
package com.wellaria.zenverex.cdriver.message.pushreceiver.clickhandler

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.wellaria.driver.common.utils.HllConfigUtil
import com.wellaria.driver.common.utils.ToastUtils
import com.wellaria.driver.common.utils.log.LogUtils
import com.wellaria.zenverex.cdriver.common.arouter.HllRouterReplaceService
import com.wellaria.zenverex.cdriver.common.message.MessageUriDispatchManager
import com.wellaria.zenverex.cdriver.message.pushreceiver.entity.HllPushMsgActionType
import com.wellaria.zenverex.cdriver.message.pushreceiver.entity.IMsgAction
import com.wellaria.zenverex.cdriver.message.pushreceiver.entity.PushMsgData

class NormalPageClickHandler : IMsgClickHandler<PushMsgData> {

    override fun handleClick(
        context: Context, inboxId: String?,
        gson: Gson,
        flag: Boolean,
        pushExt: String?,
        navigationSuccess: (() -> Unit)?,
        navigationFail: (() -> Unit)?
    ) {
        // Forwards unchanged to the interface's default implementation.
        super.handleClick(context, inboxId, gson, flag, pushExt, navigationSuccess, navigationFail)
    }

    override fun handleClick(
        context: Context, action: IMsgAction?,
        flag: Boolean,
        inboxId: String?,
        navigationSuccess: (() -> Unit)?,
        navigationFail: (() -> Unit)?
    ) {
        // A null action, a null link or an empty link ends the click silently.
        val url = action?.linkUrl ?: return
        if (url.isEmpty()) return
        val uri = Uri.parse(url)
        val scheme = uri.scheme
        val path = "/${uri.host}${uri.path}"
        LogUtils.onlineLogger().log("hll_normal_page_click", "path-> $path")
        if (!TextUtils.equals(scheme, SCHEME)) {
            ToastUtils.show("暂未支持此种链接", ToastUtils.ToastType.ALERT)
            return
        }

        // The mapped URL only gates the flow: when it is null or empty nothing happens, and
        // otherwise it is not used further.
        val realUrl = MessageUriDispatchManager.mapToRealRouteUrl(url)
        if (realUrl.isNullOrEmpty()) {
            return
        }
        if (HllRouterReplaceService.getRouterMapper().containsKey(path)) {
            val queryParameterNames = uri.queryParameterNames
            val paramsObject = JsonObject()
            // Each distinct query key becomes a string property, and for a repeated key
            // getQueryParameter yields the first value, so a=1&a=2 gives {"a":"1"}.
            queryParameterNames.forEach { key ->
                val queryParameter = uri.getQueryParameter(key) ?: return@forEach
                paramsObject.addProperty(key, queryParameter)
            }
            ARouter.getInstance()
                .build(path)
                .withString(
                    "params", paramsObject.toString()
                )
                .navigation(context, object : NavigationCallback {
                    // Only onFound and onLost reach the caller's callbacks; arrival and
                    // interruption do nothing.
                    override fun onArrival(postcard: Postcard?) {

                    }

                    override fun onFound(postcard: Postcard?) {
                        navigationSuccess?.invoke()
                    }

                    override fun onInterrupt(postcard: Postcard?) {

                    }

                    override fun onLost(postcard: Postcard?) {
                        navigationFail?.invoke()
                    }
                })
        } else if (inboxId.isNullOrEmpty()) {
            DefaultClickHandler().handleClick(context, action, flag)
        } else if("/uCenter/personal/push" == path){
            // Defaults to false, so a missing config key routes to the Paladin page.
            val isOpenNativePage =
                HllConfigUtil.getValue("is_open_native_personinfo_page", Boolean::class.java, false)
            val queryParameterNames = uri.queryParameterNames
            val paramsObject = JsonObject()
            queryParameterNames.forEach { key ->
                val queryParameter = uri.getQueryParameter(key) ?: return@forEach
                paramsObject.addProperty(key, queryParameter)
            }
            // Remote config decides between the native and the Paladin personal page
            val realPath = if (isOpenNativePage) "/uCenter/personal" else "/uCenter/personalPaladin"
            ARouter.getInstance()
                .build(realPath)
                .withString(
                    "params", paramsObject.toString()
                )
                .navigation()

        } else {
            // Reached for a mapped cdriver link with an inbox id whose path is neither in the
            // router mapper nor the personal push path.
            ToastUtils.show("暂未支持当前action", ToastUtils.ToastType.ALERT)
        }
    }

    override fun getDataClass(): Class<PushMsgData> {
        return PushMsgData::class.java
    }

    override fun getHandleAction(): Int {
        return HllPushMsgActionType.ACTION_NORMAL_PAGE
    }

    companion object {
        /**
         * Exposed as a static getter for Java callers; handleClick compares the link scheme
         * against it.
         */
        @JvmStatic
        val SCHEME = "cdriver"
    }
}
