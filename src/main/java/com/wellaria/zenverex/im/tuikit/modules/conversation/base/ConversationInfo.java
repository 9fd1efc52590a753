/*
 * A plain Serializable holder for one conversation as ConversationManager.convert fills it: the
 * peer or group id, the SDK conversation key, title, group flag and type, an optional draft, the
 * unread count and the last message time. It has no logic, and each getter returns what its setter
 * stored.
 */
package com.wellaria.zenverex.im.tuikit.modules.conversation.base;

import java.io.Serializable;

/** A conversation as the chat screens use it: with whom, its title, draft and unread count. */
public class ConversationInfo implements Serializable {
    /**
     * Holds the group id when group is true and the peer's user id otherwise, so it is read
     * together with group.
     */
    private String id;
    private String conversationId;
    private String title;
    private boolean group;
    private String groupType;
    /**
     * Null when the conversation has no draft text.
     */
    private DraftInfo draft;
    private int unRead;
    /**
     * The last message's timestamp as the SDK gives it. It is 0 when there is none, which sorts
     * last.
     */
    private long lastMessageTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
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

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    public long getLastMessageTime() {
        return lastMessageTime;
    }

    public void setLastMessageTime(long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }
}
