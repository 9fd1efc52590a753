/*
 * Single-method callback that is handed a MessageInfo through onMessage.
 */
package com.wellaria.zenverex.im.utils;

import com.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;

public interface MessageCallback {
    void onMessage(MessageInfo messageInfo);

}
