package com.wellaria.zenverex.im.tuikit.modules.chat.interfaces;

import com.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;

import java.util.List;

/** The messages a chat shows, oldest first. */
public interface ChatDataProvider {
    List<MessageInfo> getDataSource();
}
