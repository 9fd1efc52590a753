/* Stand-in for Getui GTC's loader log helper (SDK not served): called members only. */
package com.getui.gtc.util.log;

import android.util.Log;

public final class LogUtils {
    public static void debug(String message) { Log.d("GTC", message); }
    public static void warn(String message) { Log.w("GTC", message); }
    public static void error(Throwable t) { Log.e("GTC", "error", t); }
}
