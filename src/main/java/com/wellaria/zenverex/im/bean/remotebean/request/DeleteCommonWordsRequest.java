/*
 * Request body naming common phrases to delete by id for one user and business type; default
 * phrases, which CommonWord marks by a missing id, have no id to put here.
 */
package com.wellaria.zenverex.im.bean.remotebean.request;

import java.util.List;

public class DeleteCommonWordsRequest {
    private String bizType;
    private String userId;
    private List<String> ids;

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

    public List<String> getIds() {
        return ids;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }
}
