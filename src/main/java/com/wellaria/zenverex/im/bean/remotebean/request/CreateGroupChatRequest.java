/*
 * Request body for creating a group chat: the creating user, the initial members, the order it
 * belongs to by both id and display id, a group name, and a target given by id and type. Every
 * field is a nullable reference with a plain setter, so nothing here enforces which ones must be
 * filled.
 */
package com.wellaria.zenverex.im.bean.remotebean.request;

import com.wellaria.zenverex.im.bean.remotebean.response.SimpleMemberInfo;
import java.util.List;

public class CreateGroupChatRequest {
    private String userId;
    /**
     * Same SimpleMemberInfo list type as AddOrDeleteGroupMemberRequest, stored without copying, so
     * later changes to the caller's list show here.
     */
    private List<SimpleMemberInfo> memberList;
    private String bizType;
    private String orderDisplayId;
    private String orderId;
    private String groupName;
    private String targetId;
    private String targetType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<SimpleMemberInfo> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<SimpleMemberInfo> memberList) {
        this.memberList = memberList;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getOrderDisplayId() {
        return orderDisplayId;
    }

    public void setOrderDisplayId(String orderDisplayId) {
        this.orderDisplayId = orderDisplayId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }
}
