package com.wellaria.zenverex.im.bean;

/** Whom to call and from which phone; way 1 dials the number directly, any other way asks first. */
public class SecurityPhoneWrap {
    public static final int CALL_DIRECT = 1;
    private final String myPhone;
    private final String toCallPhone;
    private int callPhoneWay;

    public SecurityPhoneWrap(String myPhone, String toCallPhone) {
        this.myPhone = myPhone;
        this.toCallPhone = toCallPhone;
    }

    public String getMyPhone() {
        return myPhone;
    }

    public String getToCallPhone() {
        return toCallPhone;
    }

    public void setCallPhoneWay(int callPhoneWay) {
        this.callPhoneWay = callPhoneWay;
    }

    public boolean isCallDirect() {
        return callPhoneWay == CALL_DIRECT;
    }
}
