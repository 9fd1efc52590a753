package com.wellaria.zenverex.im.tuikit.modules.chat.interfaces;

import com.wellaria.zenverex.im.tuikit.modules.chat.base.ChatInfo;

/** The chat layout as its input bar sees it: the conversation it shows. */
public interface ChatLayout2 {
    ChatInfo getChatInfo();
}
