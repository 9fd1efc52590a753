/*
 * Request body for looking up an account by phone and business type, with a flag telling whether
 * the account is the caller's own; self is false until set.
 */
package com.wellaria.zenverex.im.bean.remotebean.request;

public class AccountInfoRequest {
    private String phone;
    private String bizType;
    private boolean self;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }
}
