/*
 * Request body filled only through create, since its four fields have getters and no setters.
 */
package com.wellaria.zenverex.im.bean.remotebean.request;

/** Asks for the privacy number that connects the caller with the callee of an order. */
public class SecreatPhoneRequest {
    private String orderId;
    private String bizType;
    private String caller;
    private String callee;

    /**
     * Arguments are stored in the order given, so swapping caller and callee at the call site
     * swaps them in the request; none is checked for null.
     */
    public static SecreatPhoneRequest create(String orderId, String bizType, String caller, String callee) {
        SecreatPhoneRequest request = new SecreatPhoneRequest();
        request.orderId = orderId;
        request.bizType = bizType;
        request.caller = caller;
        request.callee = callee;
        return request;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getBizType() {
        return bizType;
    }

    public String getCaller() {
        return caller;
    }

    public String getCallee() {
        return callee;
    }
}
