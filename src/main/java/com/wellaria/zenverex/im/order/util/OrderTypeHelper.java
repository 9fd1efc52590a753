package com.wellaria.zenverex.im.order.util;

import com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail;

/** Which order card a chat shows. */
public final class OrderTypeHelper {
    /** No order to show. */
    public static final int TYPE_BLANK = 0;
    /** The order of this driver. */
    public static final int TYPE_DRIVER = 1;

    private OrderTypeHelper() {
    }

    public static int getOrderType(OrderDetail orderDetail) {
        if (orderDetail == null || orderDetail == OrderDetail.NO_ORDER || orderDetail == OrderDetail.FINISHED_ORDER) {
            return TYPE_BLANK;
        }
        return TYPE_DRIVER;
    }
}
