/*
 * Carries what a group info screen needs as one Serializable object: the group, the opening user,
 * the order's id and display id, and the business type. Every field is read and written through
 * plain accessors with no checks, so any of them may be null.
 */
package com.wellaria.zenverex.im.bean;

import com.wellaria.zenverex.im.bean.remotebean.response.GroupChatInfo;

import java.io.Serializable;

/** What the group info page is opened with: the group, its order and the user who opens it. */
public class GroupInfoActivityData implements Serializable {
    /**
     * Java serialization walks every non-transient field, so writing this object fails with
     * NotSerializableException if a GroupChatInfo stored here is not Serializable.
     */
    private GroupChatInfo groupChatInfo;
    private String userID;
    private String orderId;
    private String orderDisplayId;
    private String bizType;

    public GroupChatInfo getGroupChatInfo() {
        return groupChatInfo;
    }

    public void setGroupChatInfo(GroupChatInfo groupChatInfo) {
        this.groupChatInfo = groupChatInfo;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderDisplayId() {
        return orderDisplayId;
    }

    public void setOrderDisPlayId(String orderDisplayId) {
        this.orderDisplayId = orderDisplayId;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }
}
