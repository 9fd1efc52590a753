/*
 * Base for strategies that turn an OrderDetail into an ImActionParam; subclasses either fill the
 * one actionParam each instance owns or return null.
 */
package com.wellaria.zenverex.im.order.strategy;

import com.google.gson.JsonSyntaxException;
import com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail;
import com.wellaria.zenverex.im.order.bean.ImActionParam;

public abstract class OrderParamStrategy {
    protected ImActionParam actionParam = new ImActionParam();
    public abstract ImActionParam createParam(OrderDetail orderDetail) throws JsonSyntaxException;
}
