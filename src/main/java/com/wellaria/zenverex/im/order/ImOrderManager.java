/*
 * Contract for one shared holder of the current order's id, status, user role and IM type,
 * resettable by clear.
 */
package com.wellaria.zenverex.im.order;

/**
 * 维护im中所需订单数据
 */
public interface ImOrderManager {
    String getOrderId();

    void setUserRole(int imType);

    void setOrderId(String orderId);

    void setImType(boolean isForeigner,int userRole);

    int getImType();

    void setOrderStatus(int status);

    int getUserRole();

    int getOrderStatus();

    void clear();
}
