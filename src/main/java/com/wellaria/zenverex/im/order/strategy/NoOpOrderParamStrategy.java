/*
 * Strategy that produces nothing: createParam returns null for any order detail, including null,
 * so callers must check the result.
 */
package com.wellaria.zenverex.im.order.strategy;

import com.google.gson.JsonSyntaxException;
import com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail;
import com.wellaria.zenverex.im.order.bean.ImActionParam;

public class NoOpOrderParamStrategy extends OrderParamStrategy{
    @Override
    public ImActionParam createParam(OrderDetail orderDetail) throws JsonSyntaxException {
        return null;
    }
}
