/*
 * Opens the chat for a tapped IM notification by reading the message id and group flag from the
 * broadcast Intent and passing them to HllChatManager.toNotificationChat.
 */
package com.wellaria.zenverex.cdriver.common.im.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.wellaria.driver.common.utils.log.LogUtils
import com.wellaria.zenverex.cdriver.common.im.HllChatManager

class ImOnlinePushReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) {
            return
        }
        // A missing id is still forwarded, as an empty string.
        val id = intent.getStringExtra("msg_id") ?: ""
        val isGroup = intent.getBooleanExtra("msg_is_group", false)
        LogUtils.onlineLogger().debug("hll_im", "im notification onReceive: $id")
        HllChatManager.toNotificationChat(id, isGroup)
    }

    companion object
}
