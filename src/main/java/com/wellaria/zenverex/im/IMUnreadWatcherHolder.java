package com.wellaria.zenverex.im;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.wellaria.zenverex.im.tuikit.base.IMEventListener;
import com.wellaria.zenverex.im.tuikit.modules.conversation.ConversationManagerKit.MessageUnreadWatcher;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Watchers of the unread count of one peer's conversation, keyed by order and peer IM id; told
 * as the IM SDK refreshes conversations.
 */
public final class IMUnreadWatcherHolder extends IMEventListener {
    private static final IMUnreadWatcherHolder INSTANCE = new IMUnreadWatcherHolder();
    private final Map<String, MessageUnreadWatcher> watchers = new ConcurrentHashMap<>();
    private final Map<String, String> peers = new ConcurrentHashMap<>();

    private IMUnreadWatcherHolder() {
    }

    public static IMUnreadWatcherHolder getInstance() {
        return INSTANCE;
    }

    public void addMessageUnreadWatcher(MessageUnreadWatcher watcher, String orderId, String userId) {
        if (watcher == null || userId == null) {
            return;
        }
        watchers.put(orderId + "_" + userId, watcher);
        peers.put(orderId + "_" + userId, userId);
    }

    public void removeMessageUnreadWatcher(String orderId, String userId) {
        watchers.remove(orderId + "_" + userId);
        peers.remove(orderId + "_" + userId);
    }

    public void removeWatcher(MessageUnreadWatcher watcher) {
        for (Map.Entry<String, MessageUnreadWatcher> entry : watchers.entrySet()) {
            if (entry.getValue() == watcher) {
                watchers.remove(entry.getKey());
                peers.remove(entry.getKey());
            }
        }
    }

    @Override
    public void onRefreshConversation(List<V2TIMConversation> conversations) {
        if (conversations == null) {
            return;
        }
        for (V2TIMConversation conversation : conversations) {
            String peer = conversation.getGroupID() != null ? conversation.getGroupID() : conversation.getUserID();
            for (Map.Entry<String, String> entry : peers.entrySet()) {
                MessageUnreadWatcher watcher = watchers.get(entry.getKey());
                if (watcher != null && entry.getValue().equals(peer)) {
                    watcher.updateUnread(conversation.getUnreadCount());
                }
            }
        }
    }
}
