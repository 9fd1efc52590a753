/* Stand-in for Getui GTC's internal log helper (SDK not served): called members only. */
package com.getui.gtc.internal.log;

import android.util.Log;

public final class LogUtils {
    public static void logError(Throwable t) {
        Log.e("GTC", "error", t);
    }

    public static void logException(Throwable t) {
        Log.w("GTC", "exception", t);
    }
}
