/*
 * Opens a dynamic H5 page from a tapped push message. The action's linkUrl is resolved through
 * DynamicH5Helper.dynamicH5Url, and the emitted response launches the common web activity. Errors
 * are shown as an alert toast. The class and openH5 are open, so subclasses may override openH5
 * and getHandleAction.
 */
package com.wellaria.zenverex.cdriver.message.pushreceiver.clickhandler

import android.content.Context
import com.google.gson.Gson
import com.wellaria.driver.common.utils.ToastUtils
import com.wellaria.zenverex.cdriver.common.CommonNavigation
import com.wellaria.zenverex.cdriver.common.wallet.DynamicH5Helper
import com.wellaria.zenverex.cdriver.message.R
import com.wellaria.zenverex.cdriver.message.pushreceiver.entity.HllPushMsgActionType
import com.wellaria.zenverex.cdriver.message.pushreceiver.entity.IMsgAction
import com.wellaria.zenverex.cdriver.message.pushreceiver.entity.PushMsgData

/**
 * 跳转到动态H5的处理基类
 */
open class DynamicH5ClickHandler : IMsgClickHandler<PushMsgData> {

    override fun handleClick(
        context: Context, msg: String?,
        gson: Gson,
        isFromPush: Boolean,
        rtcJson: String?,
        onSuccess: (() -> Unit)?,
        onFail: (() -> Unit)?
    ) {
        // Forwards unchanged to the IMsgClickHandler default.
        super.handleClick(context, msg, gson, isFromPush, rtcJson, onSuccess, onFail)
    }

    override fun handleClick(
        context: Context, action: IMsgAction?,
        isFromPush: Boolean,
        rtcJson: String?,
        onSuccess: (() -> Unit)?,
        onFail: (() -> Unit)?
    ) {
        // Only the url is given, so title takes its default of an empty string.
        openH5(context, action?.linkUrl, onSuccess = onSuccess, onFail = onFail)
    }

    /**
     * A null title becomes "" before launching. onSuccess and onFail are accepted but never
     * invoked here, so callers get no completion signal from this path.
     */
    open fun openH5(
        context: Context,
        url: String? = null,
        title: String? = "",
        onSuccess: (() -> Unit)? = {},
        onFail: (() -> Unit)? = {}
    ) {

        // The helper's emitted response goes straight to launchCommonWebActivity. On error, the
        // error's message is toasted, or the network-error string when the message is null.
        DynamicH5Helper.dynamicH5Url(url).subscribe({ response ->
            CommonNavigation.launchCommonWebActivity(response, title ?: "")
        }, { error ->
            val message = error.message ?: context.getString(R.string.message_network_error)
            ToastUtils.show(
                message,
                ToastUtils.ToastType.ALERT
            )
        })

    }

    override fun getHandleAction(): Int {
        return HllPushMsgActionType.ACTION_DYNAMIC_h5
    }

    override fun getDataClass(): Class<PushMsgData> {
        return PushMsgData::class.java
    }
}
