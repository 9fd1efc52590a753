/*
 * Bridges the message interface to the push receiver and click handlers. A raw push payload is
 * parsed into a PushMessage, its data is handed to the click handler, its pass-through data is
 * serialized again and reported as opened, and tracking events are sent last. Each method wraps
 * its work in MethodTracer enter and exit calls with one shared id, and every return path calls
 * exit so the pair stays balanced.
 */
package com.wellaria.zenverex.cdriver.message.service

import android.content.Context
import com.google.gson.Gson
import com.wellaria.driver.common.utils.log.LogUtils
import com.wellaria.zenverex.cdriver.common.track.CommonTrackManager
import com.wellaria.zenverex.cdriver.message.abi.MessageAbi
import com.wellaria.zenverex.cdriver.message.pushreceiver.ClientPushReceiver
import com.wellaria.zenverex.cdriver.message.pushreceiver.clickhandler.MsgClickHandler
import com.wellaria.zenverex.cdriver.message.pushreceiver.clickhandler.OrderDetailClickHandler
import com.wellaria.zenverex.cdriver.message.pushreceiver.entity.PushMessage
import com.wp.apm.evilMethod.trace.MethodTracer
import org.json.JSONObject

class MessageAbiImpl : MessageAbi {

    override fun init(context: Context?) {

    }

    override fun reportPushCid(context: Context) {
        MethodTracer.enter(600222865, "com.wellaria.zenverex.cdriver.message.service.MessageAbiImpl.reportPushCid")
        ClientPushReceiver.reportCid(context)
        MethodTracer.exit(600222865, "com.wellaria.zenverex.cdriver.message.service.MessageAbiImpl.reportPushCid (Landroid.content.Context;)V")
    }

    override fun reportPushOpened(context: Context, data: String) {
        MethodTracer.enter(4480005, "com.wellaria.zenverex.cdriver.message.service.MessageAbiImpl.reportPushOpened")
        ClientPushReceiver.reportPushClicked(context, data)
        MethodTracer.exit(4480005, "com.wellaria.zenverex.cdriver.message.service.MessageAbiImpl.reportPushOpened (Landroid.content.Context;Ljava.lang.String;)V")
    }

    /**
     * Null or empty input returns at once. Any exception thrown inside the try block is caught and
     * logged twice: once with the raw payload and once with the exception itself.
     */
    override fun handlePushMsg(context: Context, msg: String?, gson: Gson) {
        MethodTracer.enter(4820137, "com.wellaria.zenverex.cdriver.message.service.MessageAbiImpl.handlePushMsgClick")
        if (msg.isNullOrEmpty()) {
            MethodTracer.exit(4820137, "com.wellaria.zenverex.cdriver.message.service.MessageAbiImpl.handlePushMsgClick (Landroid.content.Context;Ljava.lang.String;Lcom.google.gson.Gson;)V")
            return
        }
        try {
            // A null result from Gson is treated like empty input, and exit runs before the return
            // to keep the tracer pair balanced.
            val pushMessage = gson.fromJson(msg, PushMessage::class.java)
            if (pushMessage == null) {
                MethodTracer.exit(4820137, "com.wellaria.zenverex.cdriver.message.service.MessageAbiImpl.handlePushMsgClick (Landroid.content.Context;Ljava.lang.String;Lcom.google.gson.Gson;)V")
                return
            }
            // Navigation and the opened report run before the tracking fields are read. A payload
            // without pushExt is therefore still handled and reported before the lookup below
            // throws into the catch.
            MsgClickHandler.handleClick(context, pushMessage.data, gson, true)
            val pushTransData = gson.toJson(pushMessage.pushTransData)
            reportPushOpened(context, pushTransData)
            // The fixed title phrase sends an extra tracking click with an empty message id. This
            // happens in addition to the one sent below.
            if (pushMessage.title?.contains("订单被取消") == true) {
                CommonTrackManager.pushOuterClick("", "订单被取消")
            }
            val pushData = JSONObject(pushMessage.data)
            // pushExt is a JSON string nested inside data, so it is parsed a second time.
            // getString throws if pushExt, messageId or messageName is missing.
            val pushEx = JSONObject(pushData.getString("pushExt"))
            CommonTrackManager.pushOuterClick(pushEx.getString("messageId"), pushEx.getString("messageName"))
        } catch (e: Exception) {
            LogUtils.onlineLogger().e("推送透传消息解析失败：$msg")
            LogUtils.onlineLogger().e("推送透传消息解析失败：$e")
        }
        MethodTracer.exit(4820137, "com.wellaria.zenverex.cdriver.message.service.MessageAbiImpl.handlePushMsgClick (Landroid.content.Context;Ljava.lang.String;Lcom.google.gson.Gson;)V")
    }

    override fun launchOrderDetailPage(context: Context, orderUuid: String?) {
        MethodTracer.enter(4330496, "com.wellaria.zenverex.cdriver.message.service.MessageAbiImpl.launchOrderDetailPage")
        // A new handler is built on every call, and a null orderUuid is passed through unchanged.
        OrderDetailClickHandler().queryOrderDetailInfo(orderUuid, context = context)
        MethodTracer.exit(4330496, "com.wellaria.zenverex.cdriver.message.service.MessageAbiImpl.launchOrderDetailPage (Landroid.content.Context;Ljava.lang.String;)V")
    }
}
