/* Stand-in for the Tencent IM SDK (native, not runnable on a JVM): an in-memory IM, see V2TIMManager. */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    final String conversationID;
    final int type;
    final String targetID;
    final List<V2TIMMessage> messages = new ArrayList<>();
    int unreadCount;
    String draftText;

    V2TIMConversation(String conversationID) {
        this.conversationID = conversationID;
        this.type = conversationID.startsWith("group_") ? V2TIM_GROUP : V2TIM_C2C;
        this.targetID = conversationID.substring(conversationID.indexOf('_') + 1);
    }

    public String getConversationID() {
        return conversationID;
    }

    public int getType() {
        return type;
    }

    public String getUserID() {
        return type == V2TIM_C2C ? targetID : null;
    }

    public String getGroupID() {
        return type == V2TIM_GROUP ? targetID : null;
    }

    /**
     * Every group answers Private here. The SDK gives each group its own type.
     */
    public String getGroupType() {
        return type == V2TIM_GROUP ? "Private" : null;
    }

    public String getShowName() {
        if (type == V2TIM_GROUP) {
            V2TIMGroupManager.Group group = V2TIMManager.getInstance().getGroupManager().groups.get(targetID);
            return group == null ? targetID : group.name;
        }
        V2TIMUserFullInfo info = V2TIMManager.getInstance().users.get(targetID);
        return info == null || info.getNickName() == null ? targetID : info.getNickName();
    }

    /**
     * Groups are looked up among users here, so they mostly give null. The SDK gives the group's
     * face URL.
     */
    public String getFaceUrl() {
        V2TIMUserFullInfo info = V2TIMManager.getInstance().users.get(targetID);
        return info == null ? null : info.getFaceUrl();
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public V2TIMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public String getDraftText() {
        return draftText;
    }
}
