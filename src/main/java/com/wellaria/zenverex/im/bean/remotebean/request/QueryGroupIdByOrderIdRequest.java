/*
 * Request body asking which group belongs to an order, given the order id, the acting user and the
 * business type; it has the same three fields as CheckIsOrderEndRequest.
 */
package com.wellaria.zenverex.im.bean.remotebean.request;

public class QueryGroupIdByOrderIdRequest {
    private String orderId;
    private String userId;
    private String bizType;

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

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }
}
