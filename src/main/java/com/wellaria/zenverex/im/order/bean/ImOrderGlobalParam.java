/*
 * Mutable holder of the open chat's order id and three integer codes, read and written through
 * plain accessors.
 */
package com.wellaria.zenverex.im.order.bean;

/** The order the open chat is about; -1 stands for "not known". */
public class ImOrderGlobalParam {
    private String orderId;
    /**
     * The three codes start at -1 so that an unset value differs from 0, the value
     * OrderStatusChecker.getUserRole returns for a non-member.
     */
    private int imType = -1;
    private int userRole = -1;
    private int orderStatus = -1;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getImType() {
        return imType;
    }

    public void setImType(int imType) {
        this.imType = imType;
    }

    public int getUserRole() {
        return userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }
}
