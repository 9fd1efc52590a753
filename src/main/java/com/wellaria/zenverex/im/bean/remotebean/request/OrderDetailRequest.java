/*
 * Request body whose fields have getters only, so create is the single way to fill them from the
 * two chat accounts.
 */
package com.wellaria.zenverex.im.bean.remotebean.request;

import com.wellaria.zenverex.im.bean.remotebean.response.AccountInfo;

/** Asks for the order shared by the two sides of a one-to-one chat. */
public class OrderDetailRequest {
    private String userId;
    private String bizType;
    private String peerUserId;
    private String peerBizType;

    /**
     * Copies accountId and bizType from each side; mine and peer must be non-null, or the first
     * getter call throws NullPointerException, while null ids inside are copied as null.
     */
    public static OrderDetailRequest create(AccountInfo mine, AccountInfo peer) {
        OrderDetailRequest request = new OrderDetailRequest();
        request.userId = mine.getAccountId();
        request.bizType = mine.getBizType();
        request.peerUserId = peer.getAccountId();
        request.peerBizType = peer.getBizType();
        return request;
    }

    public String getUserId() {
        return userId;
    }

    public String getBizType() {
        return bizType;
    }

    public String getPeerUserId() {
        return peerUserId;
    }

    public String getPeerBizType() {
        return peerBizType;
    }
}
