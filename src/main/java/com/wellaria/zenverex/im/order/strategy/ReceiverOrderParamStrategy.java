/*
 * Builds an openurl action whose link is the order detail route; data on the reused actionParam is
 * left as it was, not cleared.
 */
package com.wellaria.zenverex.im.order.strategy;

import com.google.gson.JsonSyntaxException;
import com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail;
import com.wellaria.zenverex.im.order.bean.ImActionParam;

public class ReceiverOrderParamStrategy extends OrderParamStrategy {
    @Override
    public ImActionParam createParam(OrderDetail orderDetail) throws JsonSyntaxException {
        actionParam.setEvent("openurl");
        actionParam.setLink(orderDetail.getOrderDetailRoute());
        return actionParam;
    }
}
