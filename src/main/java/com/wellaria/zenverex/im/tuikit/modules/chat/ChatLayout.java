package com.wellaria.zenverex.im.tuikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.wellaria.zenverex.im.tuikit.base.ITitleBarLayout;
import com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout;
import com.wellaria.zenverex.im.tuikit.modules.chat.base.ChatInfo;
import com.wellaria.zenverex.im.tuikit.modules.chat.base.ChatManager;
import com.wellaria.zenverex.im.tuikit.modules.chat.interfaces.CommonWordManager;
import com.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;

/** The chat with one user or one group, as the chat page shows it. */
public class ChatLayout extends AbsChatLayout {
    private ChatInfo chatInfo;
    private ChatManager chatManager;
    private boolean chatEnable = true;
    private boolean moveHouseGroupChat;

    public ChatLayout(Context context) {
        super(context);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Opens the conversation and loads its newest messages. */
    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        if (chatManager != null) {
            chatManager.destroyChat();
        }
        chatManager = new ChatManager(chatInfo);
        getTitleBar().setTitle(chatInfo.getChatName(), ITitleBarLayout.POSITION.MIDDLE);
        loadMessages(null, 0);
    }

    @Override
    public ChatInfo getChatInfo() {
        return chatInfo;
    }

    @Override
    public ChatManager getChatManager() {
        return chatManager;
    }

    public void exitChat() {
        destroy();
    }

    public void getCommonWords() {
        commonWordsLayout.loadCommonWords();
    }

    public void setCommonWordManager(CommonWordManager commonWordManager) {
        commonWordsLayout.setCommonWordManager(commonWordManager);
    }

    public boolean isChatEnable() {
        return chatEnable;
    }

    public void setChatEnable(boolean chatEnable) {
        this.chatEnable = chatEnable;
    }

    public void onChatDisabled() {
        setChatEnable(false);
        hideInputPanel();
    }

    public void refreshInputLayout() {
        getInputLayout().requestLayout();
    }

    /** Keeps the newest messages visible below the order path panel of this height. */
    public void onOrderPathHeightChanged(int height) {
        getMessageLayout().setPadding(0, height, 0, 0);
    }

    public void resendMessage(MessageInfo messageInfo, boolean isResend) {
        sendMessage(messageInfo, isResend);
    }

    public void setIsMoveHouseGroupChat(boolean moveHouseGroupChat) {
        this.moveHouseGroupChat = moveHouseGroupChat;
    }

    /** The order the chat is about, at the right of the title bar. */
    public void showOrderInfo(boolean show, String orderContent) {
        getTitleBar().setTitle(show && orderContent != null ? orderContent : "", ITitleBarLayout.POSITION.RIGHT);
    }

    /** The count of unread messages of other chats, beside the back button. */
    public void updateUnread(int unreadCount) {
        getTitleBar().setTitle(unreadCount > 0 ? "(" + unreadCount + ")" : "", ITitleBarLayout.POSITION.LEFT);
    }
}
