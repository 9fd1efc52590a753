/*
 * Request body for dismissing a group: it names the group, the order it belongs to, the acting
 * user and the business type. All four are strings with plain setters, left null when not set.
 */
package com.wellaria.zenverex.im.bean.remotebean.request;

public class DismissGroupChatRequest {
    private String bizType;
    private String orderId;
    private String userId;
    private String groupId;

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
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

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
