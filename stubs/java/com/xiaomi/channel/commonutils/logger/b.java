/* Stand-in for the MiPush SDK's logger (SDK not served): called members only. */
package com.xiaomi.channel.commonutils.logger;

import android.util.Log;

public final class b {
    private static final String TAG = "MiPush";

    public static void c(String message) {
        Log.i(TAG, message);
    }

    public static void d(String message) {
        Log.w(TAG, message);
    }
}
