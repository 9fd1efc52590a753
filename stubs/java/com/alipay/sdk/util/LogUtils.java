/* Stand-in for the Alipay SDK's log helper (the served alipaysdk-android lacks it): called members only. */
package com.alipay.sdk.util;

import android.util.Log;

public final class LogUtils {
    private LogUtils() {
    }

    public static void printException(Throwable throwable) {
        if (throwable != null) {
            Log.e("alipaysdk", "exception", throwable);
        }
    }
}
