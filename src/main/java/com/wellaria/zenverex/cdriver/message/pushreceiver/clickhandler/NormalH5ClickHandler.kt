/*
 * Handles a click on a push message whose action opens a web page. The action-based handleClick
 * tries three routes in a fixed order. A non-empty push extension is parsed into RTC attributes
 * and dispatched as an in-app jump. Without one, a missing inbox id falls back to
 * DefaultClickHandler. Otherwise the link gets extra query parameters and opens in the common web
 * activity.
 */
package com.wellaria.zenverex.cdriver.message.pushreceiver.clickhandler

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.google.gson.Gson
import com.wellaria.driver.common.utils.GsonUtils
import com.wellaria.driver.common.utils.log.LogUtils
import com.wellaria.zenverex.cdriver.common.CommonNavigation
import com.wellaria.zenverex.cdriver.common.manager.AccountManager
import com.wellaria.zenverex.cdriver.common.message.MessageUriDispatchManager
import com.wellaria.zenverex.cdriver.common.web.WebWhiteDomainUtils
import com.wellaria.zenverex.cdriver.common.mqtt.data.RTCAttributes
import com.wellaria.zenverex.cdriver.common.mqtt.data.RTCMqttMessage
import com.wellaria.zenverex.cdriver.message.pushreceiver.entity.HllPushMsgActionType
import com.wellaria.zenverex.cdriver.message.pushreceiver.entity.IMsgAction
import com.wellaria.zenverex.cdriver.message.pushreceiver.entity.PushMsgData

class NormalH5ClickHandler : IMsgClickHandler<PushMsgData> {
    override fun handleClick(
        context: Context,
        inboxId: String?,
        gson: Gson,
        flag: Boolean,
        pushExt: String?,
        navigationSuccess: (() -> Unit)?,
        navigationFail: (() -> Unit)?
    ) {
        // Forwards unchanged to the interface's default implementation, so this overload adds no
        // H5-specific behaviour.
        super.handleClick(context, inboxId, gson, flag, pushExt, navigationSuccess, navigationFail)
    }

    override fun handleClick(
        context: Context,
        action: IMsgAction?,
        flag: Boolean,
        inboxId: String?,
        navigationSuccess: (() -> Unit)?,
        navigationFail: (() -> Unit)?
    ) {
        val url = action?.linkUrl
        val pushExt = action?.pushExt
        // The push extension takes priority: when it is present, neither the inbox id nor the link
        // is examined, and the method returns after dispatching.
        if(!TextUtils.isEmpty(pushExt)){
            val rtcAttributes: RTCAttributes = GsonUtils.fromJson(pushExt, RTCAttributes::class.java)
            val message = RTCMqttMessage().also {
                it.attributes = rtcAttributes
            }
            MessageUriDispatchManager.handleInnerPushJump(message)
            return
        }
        // Reached only when there is no push extension; with no inbox id the default handler takes
        // over, so the inboxId parameter below is never appended empty.
        if (inboxId.isNullOrEmpty()) {
            DefaultClickHandler().handleClick(context, action, flag)
            return
        }
        // An empty link with an inbox id ends the click with no navigation and neither callback
        // invoked.
        if (!TextUtils.isEmpty(url)) {
            val uri = Uri.parse(url)
            val builder = uri.buildUpon()
            // Only add account parameters the link does not carry already, and only for the
            // white-listed hosts
            val whiteHost = WebWhiteDomainUtils.isWhiteHost(uri.host)
            if (whiteHost && TextUtils.isEmpty(uri.getQueryParameter("token"))) {
                builder.appendQueryParameter("token", AccountManager.getToken())
            }
            if (whiteHost && TextUtils.isEmpty(uri.getQueryParameter("orgId"))) {
                builder.appendQueryParameter("orgId", AccountManager.getOrganizationId())
            }
            if (whiteHost && TextUtils.isEmpty(uri.getQueryParameter("driverId"))) {
                builder.appendQueryParameter("driverId", AccountManager.getDriverId())
            }
            // Unlike the account parameters, inboxId is added for any host. For example, a
            // white-listed link that already carries token gains orgId, driverId and inboxId,
            // while a link on another host gains only inboxId.
            if (TextUtils.isEmpty(uri.getQueryParameter("inboxId"))) {
                builder.appendQueryParameter("inboxId", inboxId)
            }
            builder.build()
            val urlTemp = builder.toString()
            LogUtils.debug("ClientPushReceiver", "打开H5页面：$url")
            CommonNavigation.launchCommonWebActivity(urlTemp, "")
        }
    }

    override fun getDataClass(): Class<PushMsgData> {
        return PushMsgData::class.java
    }

    override fun getHandleAction(): Int {
        return HllPushMsgActionType.ACTION_NORMAL_H5
    }
}
