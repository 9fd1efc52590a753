package com.wellaria.zenverex.im;

import com.tencent.imsdk.v2.V2TIMManager;
import com.wellaria.zenverex.im.utils.HllChatLogUtil;

/** The IM login state: who logged in, whether the host logged out, whether the user was put offline. */
public final class ImLoginStateController {
    private static volatile String loginUserId;
    private static volatile boolean loginDisabled;
    private static volatile boolean forceOffline;

    private ImLoginStateController() {
    }

    public static boolean isImLogin() {
        return !loginDisabled && loginUserId != null
                && V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED;
    }

    public static boolean isNotForceOffline() {
        return !forceOffline;
    }

    public static void setForceOffline() {
        forceOffline = true;
    }

    public static void setLoginDisabled() {
        loginDisabled = true;
    }

    public static void setLoginUserId(String userId) {
        loginUserId = userId;
    }

    /** After a successful login: login allowed again and no longer offline. */
    public static void reset() {
        loginDisabled = false;
        forceOffline = false;
    }

    public static void onLoginEvent(String module, int errorCode, String errorMsg) {
        HllChatLogUtil.log("im login failed: " + module + " " + errorCode + " " + errorMsg, 2);
    }
}
