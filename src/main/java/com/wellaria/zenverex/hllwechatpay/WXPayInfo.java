/*
 * Plain holder of the five order fields that WeChatPayHelper copies one by one into a PayReq. The
 * app id and merchant id are passed to the helper separately and are not kept here.
 */
package com.wellaria.zenverex.hllwechatpay;

/** A WeChat Pay order as the page hands it over: the prepay id and the signed fields. */
public class WXPayInfo {
    /**
     * Copied into PayReq.prepayId; each other field goes to the PayReq field of the same meaning.
     */
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    private String packageValue;
    private String sign;

    public String getPrepayId() { return prepayId; }

    public void setPrepayId(String prepayId) { this.prepayId = prepayId; }

    public String getNonceStr() { return nonceStr; }

    public void setNonceStr(String nonceStr) { this.nonceStr = nonceStr; }

    public String getTimeStamp() { return timeStamp; }

    public void setTimeStamp(String timeStamp) { this.timeStamp = timeStamp; }

    public String getPackageValue() { return packageValue; }

    public void setPackageValue(String packageValue) { this.packageValue = packageValue; }

    public String getSign() { return sign; }

    public void setSign(String sign) { this.sign = sign; }
}
