/*
 * Holds one order's path as plain fields read and written through getters and setters: its id, its
 * stops, its time, a numeric status with its text, and a subscribe value.
 */
package com.wellaria.zenverex.im.ui.fragment.orderpath;

import java.util.List;

public class OrderPathInfo {
    private String orderId;
    /**
     * Held as given and returned as is, with no copy, so changes made through a getter's result
     * show here; it stays null until set.
     */
    private List<AddrInfo> addrInfo;
    private long orderTime;
    private int orderStatus;
    /**
     * An int, not a boolean; this class gives its values no meaning.
     */
    private int subscribe;
    /**
     * Kept apart from orderStatus: setting one never updates the other.
     */
    private String orderStatusDesc;

    /** One stop of the order path. */
    public static class AddrInfo {
        /**
         * Public and without accessors, so a stop is read and filled field by field; both stay
         * null until set.
         */
        public String name;
        public String addr;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public List<AddrInfo> getAddrInfo() {
        return addrInfo;
    }

    public void setAddrInfo(List<AddrInfo> addrInfo) {
        this.addrInfo = addrInfo;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(int subscribe) {
        this.subscribe = subscribe;
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    public void setOrderStatusDesc(String orderStatusDesc) {
        this.orderStatusDesc = orderStatusDesc;
    }
}
