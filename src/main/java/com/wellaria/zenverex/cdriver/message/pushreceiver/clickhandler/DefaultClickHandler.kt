/*
 * Opens the main screen on its message tab for push messages without a specific action, unless the
 * action's extension JSON turns the jump off. The action overload parses pushExt as RTCAttributes
 * and returns early when pushMessageJump is 0; a parse failure is printed and falls through.
 * ARouter navigation then runs only when rtcJson is null or empty. Its callback maps onFound to
 * onSuccess and onLost to onFail.
 */
package com.wellaria.zenverex.cdriver.message.pushreceiver.clickhandler

import android.content.Context
import android.text.TextUtils
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.wellaria.driver.common.utils.GsonUtils
import com.wellaria.zenverex.cdriver.common.mqtt.data.RTCAttributes
import com.wellaria.zenverex.cdriver.message.pushreceiver.entity.HllPushMsgActionType
import com.wellaria.zenverex.cdriver.message.pushreceiver.entity.IMsgAction
import com.wellaria.zenverex.cdriver.message.pushreceiver.entity.PushMsgData

/**
 * 进入首页，消息tab
 */
class DefaultClickHandler:IMsgClickHandler<PushMsgData> {

    override fun handleClick(context: Context, msg: String?,
                             gson: Gson,
                             isFromPush: Boolean,
                             rtcJson: String?,
                             onSuccess: (() -> Unit)?,
                             onFail: (() -> Unit)?) {
        // Forwards unchanged to the interface default implementation.
        super.handleClick(context, msg, gson, isFromPush, rtcJson, onSuccess, onFail)
    }

    override fun handleClick(context: Context, action: IMsgAction?,
                             isFromPush: Boolean,
                             rtcJson: String?,
                             onSuccess: (() -> Unit)?,
                             onFail: (() -> Unit)?) {

        // 判断是否跳转首页
        try {
            val pushExt = action?.pushExt
            if (!TextUtils.isEmpty(pushExt)){
                val pushMessageJump = GsonUtils.fromJson(pushExt,RTCAttributes::class.java).pushMessageJump
                // Only an explicit 0 stops the jump; null or any other value, for example 1, goes
                // on to navigation. Returning here fires neither callback.
                if (pushMessageJump != null && pushMessageJump == 0) {
                    return
                }
            }
        } catch (e: Exception) {
            // Any exception from the parse is printed and swallowed, so control continues to the
            // navigation below as if no flag were set.
            e.printStackTrace()
        }


        // 跳转首页-消息列表
        if (rtcJson.isNullOrEmpty()){
            // When rtcJson has content this block is skipped and no callback fires. Otherwise the
            // route gets main_tab_index 2 and passes the caller's isFromPush through as
            // IS_FROM_PUSH.
            ARouter.getInstance().build("/main/index")
                .withBoolean("IS_FROM_PUSH", isFromPush)
                .withInt("main_tab_index", 2)
                .navigation(context, object : NavigationCallback {
                    // ARouter calls onFound once the route resolves, before arrival, so success is
                    // reported at that point.
                    override fun onFound(postcard: Postcard) {
                        onSuccess?.invoke()
                    }

                    override fun onLost(postcard: Postcard) {
                        onFail?.invoke()
                    }

                    // onArrival and onInterrupt are empty, so an interrupted navigation reports
                    // neither success nor failure.
                    override fun onArrival(postcard: Postcard) {}

                    override fun onInterrupt(postcard: Postcard) {}
                })
        }


    }

    override fun getHandleAction(): Int {
        return HllPushMsgActionType.ACTION_NONE // type === 0
    }

    override fun getDataClass(): Class<PushMsgData> {
        return PushMsgData::class.java
    }
}
