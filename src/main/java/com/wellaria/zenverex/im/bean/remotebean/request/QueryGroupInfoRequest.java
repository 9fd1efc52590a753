/*
 * Request body asking for a group's details by group id, on behalf of userId in one business type;
 * like the other request bodies it holds plain strings without checks.
 */
package com.wellaria.zenverex.im.bean.remotebean.request;

public class QueryGroupInfoRequest {
    private String groupId;
    private String userId;
    private String bizType;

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

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }
}
