/*
 * Request body asking for the order behind a group chat, keyed by group id plus the acting user
 * and business type, the group-side match of OrderDetailRequest.
 */
package com.wellaria.zenverex.im.bean.remotebean.request;

public class GroupOrderDetailRequest {
    private String bizType;
    private String groupId;
    private String userId;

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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
