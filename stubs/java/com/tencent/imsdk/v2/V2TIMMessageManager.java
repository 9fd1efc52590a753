/* Stand-in for the Tencent IM SDK (native, not runnable on a JVM): an in-memory IM, see V2TIMManager. */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike the SDK, which reports through the network asynchronously, this manager stores messages
 * in V2TIMManager's conversations and calls the callbacks and receivers' listeners on the calling
 * thread. So sendMessage has already run onSuccess or onError, and every onRecvNewMessage, before
 * it returns.
 */
public class V2TIMMessageManager {
    /** user id -> listeners added while that user was logged in */
    final Map<String, List<V2TIMAdvancedMsgListener>> listeners = new HashMap<>();
    private long nextSeq = 1;

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        V2TIMManager.addListener(listeners, listener);
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        synchronized (listeners) {
            for (List<V2TIMAdvancedMsgListener> own : listeners.values()) {
                own.remove(listener);
            }
        }
    }

    public V2TIMMessage createTextMessage(String text) {
        V2TIMTextElem elem = new V2TIMTextElem();
        elem.setText(text);
        return new V2TIMMessage(elem);
    }

    /** A text message that reminds the listed group members (the @ of a group chat). */
    public V2TIMMessage createTextAtMessage(String text, List<String> atUserList) {
        V2TIMMessage message = createTextMessage(text);
        message.groupAtUserList.addAll(atUserList);
        return message;
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        V2TIMCustomElem elem = new V2TIMCustomElem();
        elem.setData(data);
        return new V2TIMMessage(elem);
    }

    public V2TIMMessage createImageMessage(String imagePath) {
        return new V2TIMMessage(new V2TIMImageElem(imagePath));
    }

    public V2TIMMessage createSoundMessage(String soundPath, int duration) {
        return new V2TIMMessage(new V2TIMSoundElem(soundPath, duration));
    }

    public V2TIMMessage createVideoMessage(String videoFilePath, String type, int duration, String snapshotPath) {
        return new V2TIMMessage(new V2TIMVideoElem(videoFilePath, duration, snapshotPath));
    }

    public V2TIMMessage createLocationMessage(String desc, double longitude, double latitude) {
        return new V2TIMMessage(new V2TIMLocationElem(desc, longitude, latitude));
    }

    /**
     * Sends to a user (receiver) or to a group (groupID). The message is stored in the sender's
     * conversation and in each receiver's, whose unread count grows, and then handed to the
     * receivers' listeners. Returns the message id.
     */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority,
                              boolean onlineUserOnly, Object offlinePushInfo, V2TIMSendCallback<V2TIMMessage> callback) {
        // In this stub priority, onlineUserOnly and offlinePushInfo are ignored and onProgress is
        // never called. The SDK uses them to rank delivery, to skip storing for users who are
        // offline, and to push to offline devices.
        V2TIMManager manager = V2TIMManager.getInstance();
        String sender = manager.getLoginUser();
        List<String> receivers = new ArrayList<>();
        String ownConversation;
        synchronized (this) {
            if (sender == null) {
                message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
                callback.onError(6014, "not logged in");
                return null;
            }
            if (groupID != null && !groupID.isEmpty()) {
                V2TIMGroupManager.Group group = manager.getGroupManager().groups.get(groupID);
                if (group == null || !group.members.containsKey(sender)) {
                    message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
                    callback.onError(10007, "not a member of group " + groupID);
                    return null;
                }
                for (String member : group.members.keySet()) {
                    if (!member.equals(sender)) {
                        receivers.add(member);
                    }
                }
                message.groupID = groupID;
                ownConversation = "group_" + groupID;
            } else if (receiver != null && !receiver.isEmpty()) {
                receivers.add(receiver);
                message.userID = receiver;
                ownConversation = "c2c_" + receiver;
            } else {
                message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
                callback.onError(6017, "no receiver");
                return null;
            }
            message.sender = sender;
            message.seq = nextSeq++;
            message.msgID = "msg_" + message.seq;
            message.timestamp = System.currentTimeMillis() / 1000;
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
            message.owner = sender;
            manager.conversation(sender, ownConversation).messages.add(message);
            for (String to : receivers) {
                V2TIMConversation conversation = manager.conversation(to, message.groupID != null ? ownConversation : "c2c_" + sender);
                conversation.messages.add(message.copyFor(to));
                conversation.unreadCount++;
            }
        }
        callback.onSuccess(message);
        V2TIMManager.getConversationManager().changed(sender, ownConversation);
        for (String to : receivers) {
            V2TIMMessage received = manager.conversation(to, message.groupID != null ? ownConversation : "c2c_" + sender).getLastMessage();
            for (V2TIMAdvancedMsgListener listener : V2TIMManager.listenersOf(listeners, to)) {
                listener.onRecvNewMessage(received);
            }
            V2TIMManager.getConversationManager().changed(to, message.groupID != null ? ownConversation : "c2c_" + sender);
        }
        return message.msgID;
    }

    /** Marks the message revoked and tells every other party of its conversation. */
    public void revokeMessage(V2TIMMessage message, V2TIMCallback callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        List<String> others = new ArrayList<>();
        synchronized (this) {
            if (message.msgID == null || !message.isSelf()) {
                callback.onError(6223, "only a message sent by the user logged in can be revoked");
                return;
            }
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED;
            if (message.groupID != null) {
                others.addAll(manager.getGroupManager().groups.get(message.groupID).members.keySet());
                others.remove(message.sender);
            } else {
                others.add(message.userID);
            }
            for (String other : others) {
                String conversationID = message.groupID != null ? "group_" + message.groupID : "c2c_" + message.sender;
                for (V2TIMMessage copy : manager.conversation(other, conversationID).messages) {
                    if (message.msgID.equals(copy.msgID)) {
                        copy.status = V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED;
                    }
                }
            }
        }
        callback.onSuccess();
        for (String other : others) {
            for (V2TIMAdvancedMsgListener listener : V2TIMManager.listenersOf(listeners, other)) {
                listener.onRecvMessageRevoked(message.msgID);
            }
        }
    }

    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history("c2c_" + userID, count, lastMsg, callback);
    }

    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history("group_" + groupID, count, lastMsg, callback);
    }

    /** Up to count messages of the conversation older than lastMsg (all when it is null), newest first. */
    private void history(String conversationID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        String login = manager.getLoginUser();
        if (login == null) {
            callback.onError(6014, "not logged in");
            return;
        }
        List<V2TIMMessage> result = new ArrayList<>();
        synchronized (this) {
            List<V2TIMMessage> messages = manager.conversation(login, conversationID).messages;
            for (int i = messages.size() - 1; i >= 0 && result.size() < count; i--) {
                V2TIMMessage message = messages.get(i);
                if (lastMsg == null || message.seq < lastMsg.seq) {
                    result.add(message);
                }
            }
        }
        callback.onSuccess(result);
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        String login = manager.getLoginUser();
        if (login == null) {
            callback.onError(6014, "not logged in");
            return;
        }
        V2TIMConversation conversation = manager.conversation(login, "c2c_" + userID);
        conversation.unreadCount = 0;
        for (V2TIMMessage message : conversation.messages) {
            message.read = true;
        }
        for (V2TIMMessage message : manager.conversation(userID, "c2c_" + login).messages) {
            message.read |= userID.equals(message.sender);
        }
        callback.onSuccess();
    }
}
