/*
 * Builds an order-detail action: createParam sets the event to common_order_detail and puts the
 * order UUID, serialised by JsonUtils2 from an ImActionOrderDataParam, into the data field.
 */
package com.wellaria.zenverex.im.order.strategy;

import com.google.gson.JsonSyntaxException;
import com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail;
import com.wellaria.zenverex.im.order.bean.ImActionOrderDataParam;
import com.wellaria.zenverex.im.order.bean.ImActionParam;
import com.wellaria.zenverex.im.utilcode.util.JsonUtils2;

public class DriverOrderParamStrategy extends OrderParamStrategy {

    @Override
    public ImActionParam createParam(OrderDetail orderDetail) throws JsonSyntaxException {
        // Mutates the inherited actionParam, so every call returns the same object and overwrites
        // the previous result.
        actionParam.setEvent("common_order_detail");
        ImActionOrderDataParam actionOrderDataParam = new ImActionOrderDataParam();
        actionOrderDataParam.setUuid(orderDetail.getOrderUuid());
        actionParam.setData(JsonUtils2.toJson(actionOrderDataParam, ImActionOrderDataParam.class));
        return actionParam;
    }
}
