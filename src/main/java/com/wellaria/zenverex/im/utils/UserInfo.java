package com.wellaria.zenverex.im.utils;

/** The signature of the IM account that logs in. */
public final class UserInfo {
    private static final UserInfo INSTANCE = new UserInfo();
    private volatile String userSig;

    private UserInfo() {
    }

    public static UserInfo getInstance() {
        return INSTANCE;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }
}
