/*
 * Builds the ChatConfig for a one-to-one chat, with order info hidden and the default chat action.
 * It also attaches a tracking appender that tags each event with values from the given
 * C2cChatConfig.
 */
package com.wellaria.zenverex.cdriver.common.im.util

import android.util.Pair
import com.wellaria.zenverex.cdriver.common.im.C2cChatConfig
import com.wellaria.zenverex.cdriver.common.im.listener.ImDefaultCallback
import com.wellaria.zenverex.im.bean.ChatConfig
import com.wellaria.zenverex.im.bean.OrderConfig
import com.wellaria.zenverex.im.observer.BuriedPointParamAppender

fun getC2CChatConfig(imChatC2CConfig: C2cChatConfig): ChatConfig {
    val orderChatConfig = OrderConfig.Builder().showOrderFlag(false).build()
    val chatConfig =
        ChatConfig.Builder().setOrderConfig(orderChatConfig).setChatAction(ImDefaultCallback.chatAction).setBuriedPointParamProvider(buildBuriedPointParamProvider(imChatC2CConfig)).build()
    return chatConfig
}

private fun buildBuriedPointParamProvider(imChatC2CConfig: C2cChatConfig): BuriedPointParamAppender {
    // Adds the source page and the receiver's role to every tracked chat event
    val appender = BuriedPointParamAppender { pageEvent, list ->
        list.add(Pair("page_source", imChatC2CConfig.fromPage))
        // One of two fixed role labels is sent, chosen only by isFromCollect.
        list.add(Pair("accept_role", if (imChatC2CConfig.isFromCollect) "车队货主" else "普通客户"))
    }
    return appender
}
