/*
 * Pairs an order's uuid with its display id in a Serializable holder; neither is checked, so
 * either may be null.
 */
package com.wellaria.zenverex.im.bean;

import java.io.Serializable;

public class SimpleOrderInfo implements Serializable {
    private String orderUuid;
    private String orderDisplayId;

    public String getOrderUuid() {
        return orderUuid;
    }

    public void setOrderUuid(String orderUuid) {
        this.orderUuid = orderUuid;
    }

    public String getOrderDisplayId() {
        return orderDisplayId;
    }

    public void setOrderDisplayId(String orderDisplayId) {
        this.orderDisplayId = orderDisplayId;
    }
}
