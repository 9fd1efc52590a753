/*
 * Request body naming a group, the members to add or remove, and the acting user, order and
 * business type. The class holds no flag choosing between adding and deleting; it only carries the
 * data.
 */
package com.wellaria.zenverex.im.bean.remotebean.request;

import com.wellaria.zenverex.im.bean.remotebean.response.SimpleMemberInfo;

import java.util.List;

public class AddOrDeleteGroupMemberRequest {
    private String userId;
    private String groupId;
    /**
     * Stored as given; a null or empty list is not rejected here.
     */
    private List<SimpleMemberInfo> memberList;
    private String orderId;
    private String bizType;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public List<SimpleMemberInfo> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<SimpleMemberInfo> memberList) {
        this.memberList = memberList;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
