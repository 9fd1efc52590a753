/*
 * Request body with no setters, so create is its only filler.
 */
package com.wellaria.zenverex.im.bean.remotebean.request;

import com.wellaria.zenverex.im.bean.remotebean.response.AccountInfo;

/** Asks which chat features the account may use. */
public class RiskManagementRequest {
    private String userId;
    private String bizType;

    /**
     * Copies the account's id and business type; accountInfo must be non-null, while a null id or
     * bizType inside is copied as null.
     */
    public static RiskManagementRequest create(AccountInfo accountInfo) {
        RiskManagementRequest request = new RiskManagementRequest();
        request.userId = accountInfo.getAccountId();
        request.bizType = accountInfo.getBizType();
        return request;
    }

    public String getUserId() {
        return userId;
    }

    public String getBizType() {
        return bizType;
    }
}
