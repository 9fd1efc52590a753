/*
 * Request body asking for several accounts at once by their IM ids, on behalf of userId in one
 * business type; the list is stored as given, without copying or checks.
 */
package com.wellaria.zenverex.im.bean.remotebean.request;

import java.util.List;

public class BatchQueryAccountRequest {
    private String userId;
    private String bizType;
    private List<String> imIdList;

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

    public List<String> getImIdList() {
        return imIdList;
    }

    public void setImIdList(List<String> imIdList) {
        this.imIdList = imIdList;
    }
}
