package com.wellaria.zenverex.im;

import android.app.Activity;

import com.wellaria.zenverex.im.tuikit.modules.chat.ChatLayout;

/** Sets a chat layout up for one conversation: it learns the conversation's last message, where paging up ends. */
public class ChatLayoutHelper {
    private final Activity activity;
    private String chatId;

    public ChatLayoutHelper(Activity activity) {
        this.activity = activity;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void attach(ChatLayout layout) {
        boolean group = layout.getChatInfo() != null && layout.getChatInfo().isGroup();
        layout.loadLastMessage((group ? "group_" : "c2c_") + chatId);
    }
}
