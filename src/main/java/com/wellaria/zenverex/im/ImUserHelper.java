package com.wellaria.zenverex.im;

/** The user the IM account belongs to, set by the host before login. */
public final class ImUserHelper {
    static volatile String phone;
    static volatile String bizType;

    private ImUserHelper() {
    }

    public static void setUser(String userPhone, String userBizType) {
        phone = userPhone;
        bizType = userBizType;
    }
}
