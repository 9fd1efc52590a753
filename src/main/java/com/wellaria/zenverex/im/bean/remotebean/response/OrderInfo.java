/*
 * Plain Gson data holder for one order's fields, read only through its getters. OrderDetail wraps
 * it and adds null fallbacks.
 */
package com.wellaria.zenverex.im.bean.remotebean.response;

import com.google.gson.annotations.SerializedName;
import com.wellaria.zenverex.im.ui.fragment.orderpath.OrderPathInfo;

import java.util.List;

public class OrderInfo {

    /**
     * These two start as "", so a response that omits them yields empty strings. The other object
     * fields stay null when their keys are missing.
     */
    private String orderUuid = "";
    private String orderDisplayId = "";
    private int subscribe;
    private int orderStatus;
    private long orderTime;
    private String orderStatusDesc;
    private String orderDetailRoute;
    private int showCard;
    private int sendMsgEnable;
    private List<MemberInfo> memberList;
    /**
     * The JSON key differs from the field name, so the field can be renamed but this annotation
     * value must keep matching the key in the response.
     */
    @SerializedName("addrInfoRespList")
    private List<OrderPathInfo.AddrInfo> addrInfo;

    public String getOrderUuid() {
        return orderUuid;
    }

    public String getOrderDisplayId() {
        return orderDisplayId;
    }

    public int getSubscribe() {
        return subscribe;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    public String getOrderDetailRoute() {
        return orderDetailRoute;
    }

    public int getShowCard() {
        return showCard;
    }

    public int getSendMsgEnable() {
        return sendMsgEnable;
    }

    public List<MemberInfo> getMemberList() {
        return memberList;
    }

    public List<OrderPathInfo.AddrInfo> getAddrInfo() {
        return addrInfo;
    }
}
