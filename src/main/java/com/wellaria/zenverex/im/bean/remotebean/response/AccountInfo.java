/*
 * Holds one IM account's identity: phone, business type, display name, avatar url, account id, ep
 * id, IM id and signature. check enforces what an account must have before use, and clone gives a
 * copy of all the fields. Since every field is an immutable String, the shallow copy made by
 * Object.clone is enough to make the copy independent of the original.
 */
package com.wellaria.zenverex.im.bean.remotebean.response;

import android.text.TextUtils;

import com.wellaria.zenverex.im.net.ImException;

/**
 * An IM account: the row of the ACCOUNT_INFO table (key PHONE + BIZ_TYPE) and the answer of
 * account.queryAccountInfo.
 */
public class AccountInfo implements Cloneable {
    private String phone;
    private String bizType;
    private String name;
    private String accountUrl;
    private String accountId;
    private String epId;
    private String imId;
    private String sign;

    /** An account without an IM id is unusable; one's own also needs its login signature. */
    public void check(boolean isSelf) {
        // Checked first, so an account missing both the IM id and the signature reports code
        // -1001, not -1002.
        if (TextUtils.isEmpty(imId)) {
            throw ImException.getImException("imId为空", "-1001");
        }
        // A peer's account passes without a signature; only when isSelf is true does a null or
        // empty sign throw with code -1002.
        if (isSelf && TextUtils.isEmpty(sign)) {
            throw ImException.getImException("签名Id为空", "-1002");
        }
    }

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccountUrl() {
        return accountUrl;
    }

    public void setAccountUrl(String accountUrl) {
        this.accountUrl = accountUrl;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getEpId() {
        return epId;
    }

    public void setEpId(String epId) {
        this.epId = epId;
    }

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public AccountInfo clone() {
        try {
            return (AccountInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
