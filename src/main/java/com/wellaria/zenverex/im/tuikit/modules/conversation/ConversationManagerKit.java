package com.wellaria.zenverex.im.tuikit.modules.conversation;

import com.wellaria.zenverex.im.IMUnreadWatcherHolder;

/** The unread counts of conversations, as watchers see them. */
public final class ConversationManagerKit {
    private static final ConversationManagerKit INSTANCE = new ConversationManagerKit();

    private ConversationManagerKit() {
    }

    public static ConversationManagerKit getInstance() {
        return INSTANCE;
    }

    public void removeUnreadWatcher(MessageUnreadWatcher watcher) {
        IMUnreadWatcherHolder.getInstance().removeWatcher(watcher);
    }

    /** Told the unread count of the conversation it watches whenever that changes. */
    public interface MessageUnreadWatcher {
        void updateUnread(int count);
    }
}
