package com.wellaria.zenverex.im;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.wellaria.zenverex.im.net.AccountInfoStore;
import com.wellaria.zenverex.im.tuikit.base.IMEventListener;
import com.wellaria.zenverex.im.tuikit.modules.conversation.ConversationManagerKit.MessageUnreadWatcher;
import com.wellaria.zenverex.im.utils.HllChatLogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Watchers of the unread count of one peer's conversation, keyed by the peer's phone and biz type
 * as the host registers them; the peer's IM id is looked up from those. Told the count once the
 * peer is known, then as the IM SDK refreshes conversations.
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

    public void addMessageUnreadWatcher(MessageUnreadWatcher watcher, String phone, String bizType) {
        if (watcher == null || bizType == null) {
            return;
        }
        String key = phone + "_" + bizType;
        watchers.put(key, watcher);
        AccountInfoStore.getInstance().getOtherAccountInfoObservable(phone, bizType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(account -> {
                    peers.put(key, account.getImId());
                    V2TIMManager.getConversationManager().getConversation("c2c_" + account.getImId(),
                            new V2TIMValueCallback<V2TIMConversation>() {
                                public void onSuccess(V2TIMConversation conversation) {
                                    watcher.updateUnread(conversation.getUnreadCount());
                                }

                                public void onError(int code, String desc) {
                                    HllChatLogUtil.log("unread of " + account.getImId() + ": " + desc);
                                }
                            });
                }, error -> HllChatLogUtil.log("unread watcher peer not found: " + error.getMessage()));
    }

    public void removeMessageUnreadWatcher(String phone, String bizType) {
        watchers.remove(phone + "_" + bizType);
        peers.remove(phone + "_" + bizType);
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
