package com.wellaria.zenverex.hllwechatpay;

/** The order the web page asks WeChat Pay for: a WXPayInfo, which the pay helper takes. */
public class WeChatPayRequest extends WXPayInfo {
}
