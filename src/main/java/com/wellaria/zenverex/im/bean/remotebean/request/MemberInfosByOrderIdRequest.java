/*
 * Request body asking for an order's members by the order's id and display id, with the
 * requester's phone and business type. pageSrc is an int whose values are not defined in this
 * type; it defaults to 0.
 */
package com.wellaria.zenverex.im.bean.remotebean.request;

public class MemberInfosByOrderIdRequest {
    private int pageSrc;
    private String userPhone;
    private String bizType;
    private String orderId;
    private String orderDisplayId;

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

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

    public String getOrderDisplayId() {
        return orderDisplayId;
    }

    public void setOrderDisplayId(String orderDisplayId) {
        this.orderDisplayId = orderDisplayId;
    }

    public int getPageSrc() {
        return pageSrc;
    }

    public void setPageSrc(int pageSrc) {
        this.pageSrc = pageSrc;
    }
}
