package com.wellaria.zenverex.im.order.bean;

import com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail;

/** The order card of a chat. */
public class OrderInfoBean {

    /** A click on the card: the order and the chat action (an ImActionParam as JSON) it asks for. */
    public interface OrderInfoClickListener {
        void orderInfoClick(OrderDetail orderDetail, String type);
    }
}
