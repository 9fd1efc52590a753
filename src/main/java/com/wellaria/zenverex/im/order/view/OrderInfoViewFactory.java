package com.wellaria.zenverex.im.order.view;

import android.content.Context;
import android.view.ViewGroup;

import com.wellaria.zenverex.im.order.strategy.DriverOrderParamStrategy;
import com.wellaria.zenverex.im.order.util.OrderTypeHelper;

/** The order card for an order type (OrderTypeHelper); none when there is no order. */
public final class OrderInfoViewFactory {

    private OrderInfoViewFactory() {
    }

    public static OrderInfoView createOrderInfoView(Context context, ViewGroup content, int orderType, int pathType) {
        if (orderType == OrderTypeHelper.TYPE_DRIVER) {
            return new OrderInfoView(content, new DriverOrderParamStrategy());
        }
        return null;
    }
}
