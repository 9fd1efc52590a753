/*
 * Binds one conversation to the IM SDK. The constructor registers this object as a message
 * listener, and it keeps receiving SDK callbacks until destroyChat unregisters it. History pages
 * arrive through loadChatMessages, which creates the shared ChatProvider on the first success and
 * puts each later page in front. Sends are appended to that provider before the SDK call, and
 * incoming or revoked messages update it on the UI thread. All of this happens only once a page
 * has loaded, since until then the provider is null. The chatting flag decides whether arriving
 * messages are marked read.
 */
package com.wellaria.zenverex.im.tuikit.modules.chat.base;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.wellaria.zenverex.im.tuikit.base.CameraResultCallback;
import com.wellaria.zenverex.im.tuikit.base.ProgressCallback;
import com.wellaria.zenverex.im.tuikit.modules.message.MessageConverter;
import com.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;
import com.wellaria.zenverex.im.tuikit.utils.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * The open chat with one user or group: loads its history a page at a time, sends, revokes, and
 * adds the messages that arrive while it is open; those are marked read while the page is shown.
 */
public class ChatManager extends V2TIMAdvancedMsgListener {
    /**
     * This is the number of messages requested per history call.
     */
    private static final int PAGE = 20;
    private final ChatInfo chatInfo;
    private ChatProvider provider;
    private MessageInfo lastMessage;
    /**
     * True while the chat page is shown, and read marks are only sent while it is true.
     */
    private boolean chatting;

    public ChatManager(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        V2TIMManager.getMessageManager().addAdvancedMsgListener(this);
    }

    public ChatInfo getCurrentChatInfo() {
        return chatInfo;
    }

    public void setLastMessage(MessageInfo lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setChatting(boolean chatting) {
        this.chatting = chatting;
        // Turning chatting on marks the conversation read at once, which covers messages received
        // while it was off.
        if (chatting) {
            markRead();
        }
    }

    /** Type 0 (and 2): the page older than message, or the newest page when it is null; type 1: nothing newer to load. */
    public void loadChatMessages(int type, V2TIMMessage message, CameraResultCallback callback) {
        // Returns the current provider unchanged, which is null if no page has loaded yet.
        if (type == 1) {
            callback.onSuccess(provider);
            return;
        }
        V2TIMValueCallback<List<V2TIMMessage>> history = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> list) {
                List<MessageInfo> page = new ArrayList<>(list.size());
                // Walks the SDK's list from its end, so the page is stored in reverse of the order
                // the SDK returned, oldest first as the provider keeps it.
                for (int i = list.size() - 1; i >= 0; i--) {
                    page.add(MessageConverter.toMessageInfo(list.get(i)));
                }
                if (provider == null) {
                    provider = new ChatProvider();
                }
                // Inserting at the front keeps order across pages: a provider holding messages 21
                // to 40 that receives the page 1 to 20 ends as 1 to 40.
                provider.addMessageList(page, true);
                callback.onSuccess(provider);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError("im", code, desc);
            }
        };
        if (chatInfo.isGroup()) {
            V2TIMManager.getMessageManager().getGroupHistoryMessageList(chatInfo.getId(), PAGE, message, history);
        } else {
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(chatInfo.getId(), PAGE, message, history);
        }
    }

    public void sendMessage(MessageInfo info, boolean hasInsertUi, ProgressCallback callback) {
        // When hasInsertUi is true, the caller has already added the message, so adding it here
        // would duplicate it. With no provider yet, the message is sent without being listed.
        if (!hasInsertUi && provider != null) {
            provider.addMessageInfo(info);
        }
        // For a one-to-one chat the peer id is the receiver and the group id is null; for a group
        // it is the reverse. The call uses priority 0, is not online-only and carries no offline
        // push info.
        V2TIMManager.getMessageManager().sendMessage(info.getTimMessage(), chatInfo.isGroup() ? null : chatInfo.getId(),
                chatInfo.isGroup() ? chatInfo.getId() : null, 0, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                        callback.onProgress(progress);
                    }

                    @Override
                    public void onSuccess(V2TIMMessage message) {
                        // Copies the server timestamp onto the local message before reporting
                        // success.
                        info.setMsgTime(message.getTimestamp());
                        callback.onSuccess(info);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        callback.onError("im", code, desc);
                    }
                });
    }

    public void revokeMessage(int position, MessageInfo info, V2TIMCallback callback) {
        V2TIMManager.getMessageManager().revokeMessage(info.getTimMessage(), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // Read once into a local, so the null check and the UI-thread task use the same
                // provider even if destroyChat clears the field in between.
                ChatProvider current = provider;
                if (current != null) {
                    TaskExecutor.getInstance().runOnUiThread(() -> current.updateMessageRevoked(info.getId()));
                }
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        });
    }

    public void destroyChat() {
        // After this, provider is null, so late arrivals and revokes change nothing.
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(this);
        provider = null;
        lastMessage = null;
    }

    @Override
    public void onRecvNewMessage(V2TIMMessage msg) {
        // Group messages match on the group id and one-to-one messages on the sender id. A message
        // from another conversation gives a different or null target and is dropped.
        String target = chatInfo.isGroup() ? msg.getGroupID() : msg.getUserID();
        ChatProvider current = provider;
        if (current == null || target == null || !target.equals(chatInfo.getId())) {
            return;
        }
        TaskExecutor.getInstance().runOnUiThread(() -> current.addMessageInfo(MessageConverter.toMessageInfo(msg)));
        if (chatting) {
            markRead();
        }
    }

    @Override
    public void onRecvMessageRevoked(String msgID) {
        ChatProvider current = provider;
        if (current != null) {
            TaskExecutor.getInstance().runOnUiThread(() -> current.updateMessageRevoked(msgID));
        }
    }

    private void markRead() {
        // Only one-to-one chats are marked read, and the outcome of the call is ignored.
        if (!chatInfo.isGroup()) {
            V2TIMManager.getMessageManager().markC2CMessageAsRead(chatInfo.getId(), new V2TIMCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(int code, String desc) {
                }
            });
        }
    }
}
