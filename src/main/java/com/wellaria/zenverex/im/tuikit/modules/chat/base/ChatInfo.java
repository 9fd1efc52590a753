/*
 * A plain Serializable bean whose setters accept any value without checks. Every field except the
 * type starts null.
 */
package com.wellaria.zenverex.im.tuikit.modules.chat.base;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.wellaria.zenverex.im.tuikit.modules.conversation.base.DraftInfo;

import java.io.Serializable;

/** The chat a screen shows: with whom (a user's or a group's IM id), its kind, name and draft. */
public class ChatInfo implements Serializable {
    private String id;
    /**
     * Defaults to a one-to-one chat. isGroup is true only when the type is set to V2TIM_GROUP, and
     * any other value counts as not a group.
     */
    private int type = V2TIMConversation.V2TIM_C2C;
    private String chatName;
    private String groupType;
    /**
     * DraftInfo must itself be Serializable, or serializing a ChatInfo that holds a draft throws.
     */
    private DraftInfo draft;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isGroup() {
        return type == V2TIMConversation.V2TIM_GROUP;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public DraftInfo getDraft() {
        return draft;
    }

    public void setDraft(DraftInfo draft) {
        this.draft = draft;
    }
}
