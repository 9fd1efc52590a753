package com.wellaria.zenverex.im;

/** What the IM module was set up with, read where it is needed. */
public final class ImConfig2 {

    private ImConfig2() {
    }

    /** The host app's name (IMConstants.appName). */
    public static String getAppName() {
        return IMConstants.appName;
    }

    /** The login user's phone, which is his account id (ImUserHelper.setUser). */
    public static String getMyPhone() {
        return ImUserHelper.phone;
    }

    public static String getMyBizType() {
        return ImUserHelper.bizType;
    }

    public static String getAppType() {
        return HllChatHelper.getInstance().getConfig() == null ? null : HllChatHelper.getInstance().getConfig().appType;
    }
}
