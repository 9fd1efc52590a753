/* Stand-in for the Tencent IM SDK (native, not runnable on a JVM): an in-memory IM, see V2TIMManager. */
package com.tencent.imsdk.v2;

import com.tencent.imsdk.message.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the SDK's message, this one holds a single element and exists as separate in-memory
 * copies, one for each party, told apart by owner. isSelf and getUserID answer from that owner's
 * view, or from the logged-in user's view when owner is unset.
 */
public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_NONE = 0;
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;
    public static final int V2TIM_ELEM_TYPE_SOUND = 4;
    public static final int V2TIM_ELEM_TYPE_VIDEO = 5;
    public static final int V2TIM_ELEM_TYPE_LOCATION = 7;
    public static final int V2TIM_MSG_STATUS_SENDING = 1;
    public static final int V2TIM_MSG_STATUS_SEND_SUCC = 2;
    public static final int V2TIM_MSG_STATUS_SEND_FAIL = 3;
    public static final int V2TIM_MSG_STATUS_LOCAL_REVOKED = 6;

    final Message message;
    private final V2TIMElem first;
    /** Whose copy this is: the sender's, or the one that landed in a receiver's conversation */
    String owner;
    String msgID;
    long seq;
    long timestamp;
    String sender;
    String userID;
    String groupID;
    int status = V2TIM_MSG_STATUS_SENDING;
    boolean read;
    final List<String> groupAtUserList = new ArrayList<>();

    V2TIMMessage(V2TIMElem first) {
        this.first = first;
        message = new Message();
        first.message = this;
        message.getMessageBaseElements().add(first.element);
    }

    /** The receiver's copy of a sent message: same content and ids, seen from that receiver. */
    V2TIMMessage copyFor(String receiver) {
        V2TIMMessage copy = new V2TIMMessage(first, message);
        copy.msgID = msgID;
        copy.seq = seq;
        copy.timestamp = timestamp;
        copy.sender = sender;
        copy.userID = userID;
        copy.groupID = groupID;
        copy.status = status;
        copy.groupAtUserList.addAll(groupAtUserList);
        copy.owner = receiver;
        return copy;
    }

    private V2TIMMessage(V2TIMElem first, Message message) {
        this.first = first;
        this.message = message;
    }

    public String getMsgID() {
        return msgID;
    }

    public long getSeq() {
        return seq;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getSender() {
        return sender;
    }

    /** The peer of a one-to-one message, seen from the owner of this copy. */
    public String getUserID() {
        if (groupID != null) {
            return null;
        }
        return isSelf() ? userID : sender;
    }

    public String getGroupID() {
        return groupID;
    }

    public int getStatus() {
        return status;
    }

    public List<String> getGroupAtUserList() {
        return groupAtUserList;
    }

    /** Whether the receiver of a one-to-one message marked it read. */
    public boolean isRead() {
        return read;
    }

    public String getNickName() {
        return sender == null ? null : V2TIMManager.getInstance().user(sender).getNickName();
    }

    public boolean isSelf() {
        String viewer = owner != null ? owner : V2TIMManager.getInstance().getLoginUser();
        return sender == null || sender.equals(viewer);
    }

    public int getElemType() {
        return first.element.getElementType();
    }

    public V2TIMTextElem getTextElem() {
        return first instanceof V2TIMTextElem ? (V2TIMTextElem) first : null;
    }

    public V2TIMCustomElem getCustomElem() {
        return first instanceof V2TIMCustomElem ? (V2TIMCustomElem) first : null;
    }

    public V2TIMImageElem getImageElem() {
        return first instanceof V2TIMImageElem ? (V2TIMImageElem) first : null;
    }

    public V2TIMSoundElem getSoundElem() {
        return first instanceof V2TIMSoundElem ? (V2TIMSoundElem) first : null;
    }

    public V2TIMVideoElem getVideoElem() {
        return first instanceof V2TIMVideoElem ? (V2TIMVideoElem) first : null;
    }

    public V2TIMLocationElem getLocationElem() {
        return first instanceof V2TIMLocationElem ? (V2TIMLocationElem) first : null;
    }
}
