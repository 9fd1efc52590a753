package com.wellaria.zenverex.sharesdk;

/** Where, and as what, a share goes. */
public enum ShareEnum {
    WECHATMONENT, WECHAT, QQ, QQZONE, SMS, WECHATMONENT_IMAGE, WECHAT_IMAGE, MINIPROGRAM, QQ_IMAGE, QQZONE_IMAGE
}
