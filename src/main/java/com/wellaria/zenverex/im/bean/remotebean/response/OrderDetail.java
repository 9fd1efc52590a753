/*
 * Holds an order detail response parsed by Gson and offers flat, null-tolerant getters over its
 * nested OrderInfo and ChatModeInfo parts. Each order getter reads through orderInfo. When that
 * part is absent, it falls back to "" for strings, 0 for numbers or null for lists. The three
 * boolean checks read chatModeInfo and fall back to false. createOrderPath gathers several of
 * these values into an OrderPathInfo, so it gets the same fallbacks. Every traced method pairs
 * MethodTracer.enter with an exit that carries the same id on each return path, so a new return
 * branch needs its own exit call.
 */
package com.wellaria.zenverex.im.bean.remotebean.response;

import com.google.gson.annotations.SerializedName;
import com.wellaria.zenverex.im.ui.fragment.orderpath.OrderPathInfo;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.List;

public class OrderDetail {

    /**
     * Both sentinels are built with the no-arg constructor and hold no orderInfo or chatModeInfo,
     * so their getters return only fallback values. Since equals is not overridden, they can be
     * told apart from each other and from parsed responses only by reference.
     */
    public static final OrderDetail NO_ORDER;
    public static final OrderDetail FINISHED_ORDER;

    static {
        MethodTracer.enter(4608055, "com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail.<clinit>");
        NO_ORDER = new OrderDetail();
        FINISHED_ORDER = new OrderDetail();
        MethodTracer.exit(4608055, "com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail.<clinit> ()V");
    }

    /**
     * Stays null when the response has no "orderInfo" key, which is why every order getter checks
     * it first.
     */
    @SerializedName("orderInfo")
    private OrderInfo orderInfo;
    /**
     * These are read from the top level of the response under their own field names, not from
     * orderInfo, even though OrderInfo declares fields with the same names. They stay 0 when
     * absent.
     */
    private int showCard;
    private int sendMsgEnable;

    /**
     * When this is null, isProcessOrder, isFleet and isCollectDriver all return false.
     */
    @SerializedName("chatModeInfo")
    private ChatModeInfo chatModeInfo;


    /**
     * Gson fills the underlying list from the "addrInfoRespList" key. The result is null both when
     * orderInfo is absent and when that key is missing, so callers must check for null before
     * iterating.
     */
    public List<OrderPathInfo.AddrInfo> getAddrInfo() {
        MethodTracer.enter(4810678, "com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail.getAddrInfo");
        if (orderInfo != null) {
            List<OrderPathInfo.AddrInfo> addrInfo = orderInfo.getAddrInfo();
            MethodTracer.exit(4810678, "com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail.getAddrInfo ()Ljava.util.List;");
            return addrInfo;
        }
        MethodTracer.exit(4810678, "com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail.getAddrInfo ()Ljava.util.List;");
        return null;
    }

    /**
     * Builds a new OrderPathInfo on each call through this class's own getters rather than through
     * orderInfo directly, and sets the order id from the display id, not the uuid. With no
     * orderInfo it still succeeds and carries an empty id, null addresses, time 0, status 0,
     * subscribe 0 and an empty status text.
     */
    public OrderPathInfo createOrderPath(){

        MethodTracer.enter(4371320, "com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail.createOrderPath");
        OrderPathInfo orderPathInfo = new OrderPathInfo();
        orderPathInfo.setOrderId(getOrderDisplayId());
        orderPathInfo.setAddrInfo(getAddrInfo());
        orderPathInfo.setOrderTime(getOrderTime());
        orderPathInfo.setOrderStatus(getOrderStatus());
        orderPathInfo.setSubscribe(getSubscribe());
        orderPathInfo.setOrderStatusDesc(getOrderStatusDesc());
        MethodTracer.exit(4371320, "com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail.createOrderPath ()Lcom.wellaria.zenverex.im.ui.fragment.orderpath.OrderPathInfo;");
        return orderPathInfo;
    }

    /**
     * Null when orderInfo is absent; otherwise it is whatever list OrderInfo holds, which may
     * itself be null.
     */
    public List<MemberInfo> getMemberList() {
        MethodTracer.enter(4586665, "com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail.getMemberList");
        if (orderInfo != null) {
            List<MemberInfo> memberList = orderInfo.getMemberList();
            MethodTracer.exit(4586665, "com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail.getMemberList ()Ljava.util.List;");
            return memberList;
        }
        MethodTracer.exit(4586665, "com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail.getMemberList ()Ljava.util.List;");
        return null;
    }


    /**
     * Returns "" rather than null when orderInfo is absent. OrderInfo also starts orderUuid as "",
     * so an empty result does not tell the two cases apart.
     */
    public String getOrderUuid() {
        MethodTracer.enter(4882361, "com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail.getOrderUuid");
        if (orderInfo != null){
            String orderUuid = orderInfo.getOrderUuid();
            MethodTracer.exit(4882361, "com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail.getOrderUuid ()Ljava.lang.String;");
            return orderUuid;
        }else {
            MethodTracer.exit(4882361, "com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail.getOrderUuid ()Ljava.lang.String;");
            return "";
        }
    }

    public String getOrderDisplayId() {
        MethodTracer.enter(4837539, "com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail.getOrderDisplayId");
        if (orderInfo != null){
            String orderDisplayId = orderInfo.getOrderDisplayId();
            MethodTracer.exit(4837539, "com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail.getOrderDisplayId ()Ljava.lang.String;");
            return orderDisplayId;
        }else {
            MethodTracer.exit(4837539, "com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail.getOrderDisplayId ()Ljava.lang.String;");
        return "";}
    }

    /**
     * This and the numeric getters below return 0 without orderInfo, so a caller cannot tell a
     * missing order from a real value of 0.
     */
    public int getSubscribe() {
        MethodTracer.enter(4481184, "com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail.getSubscribe");
        if (orderInfo != null){
            int subscribe = orderInfo.getSubscribe();
            MethodTracer.exit(4481184, "com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail.getSubscribe ()I");
            return subscribe;
        }else {
            MethodTracer.exit(4481184, "com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail.getSubscribe ()I");
        return 0;}
    }

    public int getOrderStatus() {
        MethodTracer.enter(4465106, "com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail.getOrderStatus");
        if (orderInfo != null){
            int orderStatus = orderInfo.getOrderStatus();
            MethodTracer.exit(4465106, "com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail.getOrderStatus ()I");
            return orderStatus;
        }else {
            MethodTracer.exit(4465106, "com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail.getOrderStatus ()I");
        return 0;
    }
}
    public long getOrderTime() {
        MethodTracer.enter(2146273746, "com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail.getOrderTime");
        if (orderInfo != null){
            long orderTime = orderInfo.getOrderTime();
            MethodTracer.exit(2146273746, "com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail.getOrderTime ()J");
            return orderTime;
        }else {
            MethodTracer.exit(2146273746, "com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail.getOrderTime ()J");
        return 0;}
    }



    /**
     * Here and in getOrderStatusDesc, the "" fallback covers only a missing orderInfo. If
     * orderInfo exists but its route or description was never set, the getter passes on that
     * field's uninitialized null.
     */
    public String getOrderDetailRoute() {
        MethodTracer.enter(4580152, "com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail.getOrderDetailRoute");
        if (orderInfo != null) {
            String orderDetailRoute = orderInfo.getOrderDetailRoute();
            MethodTracer.exit(4580152, "com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail.getOrderDetailRoute ()Ljava.lang.String;");
            return orderDetailRoute;
        }else {
            MethodTracer.exit(4580152, "com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail.getOrderDetailRoute ()Ljava.lang.String;");
            return "";
        }
    }

    public String getOrderStatusDesc() {
        MethodTracer.enter(821806756, "com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail.getOrderStatusDesc");
        if (orderInfo != null) {
            String orderStatusDesc = orderInfo.getOrderStatusDesc();
            MethodTracer.exit(821806756, "com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail.getOrderStatusDesc ()Ljava.lang.String;");
            return orderStatusDesc;
        }else {
            MethodTracer.exit(821806756, "com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail.getOrderStatusDesc ()Ljava.lang.String;");
            return "";
        }
    }

    /**
     * Unlike the order getters, these two read primitive fields directly and need no null check;
     * they default to 0.
     */
    public int getShowCard() {
        return showCard;
    }

    public int getSendMsgEnable(){
        return sendMsgEnable;
    }

    /**
     * True only when the flag equals exactly 1. Any other value, such as 0 or 2, gives false, as
     * does a missing chatModeInfo. isFleet and isCollectDriver apply the same rule to their own
     * flags.
     */
    public boolean isProcessOrder() {
        MethodTracer.enter(4464945, "com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail.isProcessOrder");
        if(chatModeInfo != null) {
            boolean processOrder = chatModeInfo.getProcessOrder() == 1;
            MethodTracer.exit(4464945, "com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail.isProcessOrder ()Z");
            return processOrder;
        }else {
            MethodTracer.exit(4464945, "com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail.isProcessOrder ()Z");
            return false;
        }
    }


    public boolean isFleet() {
        MethodTracer.enter(1013012229, "com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail.isFleet");
        if(chatModeInfo != null) {
            boolean fleet = chatModeInfo.getFleetDriver() == 1;
            MethodTracer.exit(1013012229, "com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail.isFleet ()Z");
            return fleet;
        }else {
            MethodTracer.exit(1013012229, "com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail.isFleet ()Z");
            return false;
        }
    }

    public boolean isCollectDriver(){
        MethodTracer.enter(4815352, "com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail.isCollectDriver");
        if(chatModeInfo != null) {
            boolean collectDriver = chatModeInfo.getCollectDriver() == 1;
            MethodTracer.exit(4815352, "com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail.isCollectDriver ()Z");
            return collectDriver;
        }else {
            MethodTracer.exit(4815352, "com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail.isCollectDriver ()Z");
            return false;
        }
    }

}
