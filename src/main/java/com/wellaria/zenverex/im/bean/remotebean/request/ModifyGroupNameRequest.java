/*
 * Request body for renaming a group: the group id and the new name, plus the acting user, the
 * order and the business type. newName is stored as given, so a null or empty name is not rejected
 * here.
 */
package com.wellaria.zenverex.im.bean.remotebean.request;

public class ModifyGroupNameRequest {
    private String userId;
    private String bizType;
    private String groupId;
    private String newName;
    private String orderId;

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getNewName() {
        return newName;
    }

    public void setNewName(String newName) {
        this.newName = newName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
