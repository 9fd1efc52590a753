package com.wellaria.zenverex.hllwebkit.entity;

/** The share channels, as the codes that Share.setType and ShareUtils use. */
public final class ShareType {
    public static final int SHARE_TYPE_WECHAT_MOMENTS = 1;
    public static final int SHARE_TYPE_WECHAT = 2;
    public static final int SHARE_TYPE_QQ = 3;
    public static final int SHARE_TYPE_QQZONE = 4;
    public static final int SHARE_TYPE_SMS = 5;

    private ShareType() {
    }
}
