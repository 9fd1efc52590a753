/* Stand-in for Megvii FaceID's debug log (SDK not served). */
package com.megvii.meglive_sdk.util;

import android.util.Log;

public final class DebugLog {
    public static void log(String tag, String message) { Log.v("MegLive:" + tag, message); }
    public static void debug(String tag, String message) { Log.d("MegLive:" + tag, message); }
    public static void info(String tag, String message) { Log.i("MegLive:" + tag, message); }
}
