package com.wellaria.zenverex.im.order.util;

import com.wellaria.zenverex.im.ImConfig2;
import com.wellaria.zenverex.im.bean.remotebean.response.MemberInfo;
import com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail;

import java.util.List;

/** What the chat of an order may do, read from the order the IM back end returned. */
public final class OrderStatusChecker {

    private OrderStatusChecker() {
    }

    /** Messages may be sent (sendMsgEnable 1). */
    public static boolean isChatEnable(OrderDetail orderDetail) {
        return orderDetail.getSendMsgEnable() == 1;
    }

    /** The chat belongs to a formal order that is in progress. */
    public static boolean isProcessOrder(OrderDetail orderDetail) {
        return orderDetail.isProcessOrder();
    }

    /** The order card is shown (showCard 1). */
    public static boolean isShowOrderInfo(OrderDetail orderDetail) {
        return orderDetail.getShowCard() == 1;
    }

    /** 1 when the login user is one of the order's members, else 0. */
    public static int getUserRole(OrderDetail orderDetail) {
        List<MemberInfo> members = orderDetail.getMemberList();
        String myPhone = ImConfig2.getMyPhone();
        if (members != null && myPhone != null) {
            for (MemberInfo member : members) {
                if (myPhone.equals(member.getUserPhone())) {
                    return 1;
                }
            }
        }
        return 0;
    }
}
