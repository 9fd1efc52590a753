package com.wellaria.zenverex.im.tuikit.modules.chat.interfaces;

import com.wellaria.zenverex.im.tuikit.modules.chat.base.ChatInfo;
import com.wellaria.zenverex.im.tuikit.modules.chat.layout.input.InputLayout;
import com.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;

/** A chat layout as its parts see it: the conversation it shows, its input bar, sending and paging. */
public interface ChatLayout2 {
    ChatInfo getChatInfo();

    InputLayout getInputLayout();

    void setupLayout();

    void loadMore(int type);

    void sendMessage(MessageInfo message, boolean hasInsertUi);

    void destroy();

    void setParentLayout(Object parent);
}
