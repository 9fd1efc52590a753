package com.wellaria.zenverex.hllwechatpay;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/** Sends a WeChat Pay request for an order; WeChat answers the app's pay-result screen. */
public final class WeChatPayHelper {
    private WeChatPayHelper() {
    }

    /** False when the request could not be handed to WeChat (not installed, not registered). */
    public static boolean pay(IWXAPI api, WXPayInfo info, String appId, String mchId) {
        if (api == null || info == null) {
            return false;
        }
        api.registerApp(appId);
        PayReq request = new PayReq();
        request.appId = appId;
        request.partnerId = mchId;
        request.prepayId = info.getPrepayId();
        request.nonceStr = info.getNonceStr();
        request.timeStamp = info.getTimeStamp();
        request.packageValue = info.getPackageValue();
        request.sign = info.getSign();
        return api.sendReq(request);
    }
}
