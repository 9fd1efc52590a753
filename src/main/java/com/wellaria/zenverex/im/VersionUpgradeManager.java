/*
 * Every failure is logged first, even when there is no callback. An ImException keeps its own
 * module and int code. An ApiException's string code is parsed. Anything else gets code -1 under
 * ImException.tag.
 */
package com.wellaria.zenverex.im;

import com.wellaria.zenverex.im.net.ApiException;
import com.wellaria.zenverex.im.net.ImException;
import com.wellaria.zenverex.im.tuikit.base.IMlBack;
import com.wellaria.zenverex.im.tuikit.utils.ToastUtils2;
import com.wellaria.zenverex.im.utils.HllChatLogUtil;

/** Hands the error of an IM call to its callback as module, code and message. */
public final class VersionUpgradeManager {

    private VersionUpgradeManager() {
    }

    public static <T> void handleError(Throwable throwable, IMlBack<T> callback) {
        HllChatLogUtil.log("im call failed: " + throwable, 2);
        // With no callback the error is only logged.
        if (callback == null) {
            return;
        }
        if (throwable instanceof ImException) {
            ImException e = (ImException) throwable;
            callback.onError(e.getErrorModel(), e.getIntErrorCode(), e.getMessage());
        } else if (throwable instanceof ApiException) {
            ApiException e = (ApiException) throwable;
            // For example, error code "401" gives 401 and "E12" gives -1.
            callback.onError(ImException.tag, parseCode(e.getErrorCode()), e.getMessage());
        } else {
            callback.onError(ImException.tag, -1, throwable.getMessage());
        }
    }

    /**
     * A null or non-numeric code makes parseInt throw, which becomes -1, the same code as an
     * unknown error.
     */
    private static int parseCode(String code) {
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** An error of the chat kit, shown to the user when toast is set. */
    public static void handleError(String module, int code, String message, boolean toast) {
        HllChatLogUtil.log("im error: " + module + " " + code + " " + message, 2);
        if (toast) {
            ToastUtils2.show(message);
        }
    }
}
