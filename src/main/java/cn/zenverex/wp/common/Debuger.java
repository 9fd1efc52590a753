package cn.zenverex.wp.common;

import android.util.Log;

/** Debug log of the zenverex libraries. */
public class Debuger {
    public static void debug(String tag, String msg, Throwable throwable) {
        Log.d(tag, msg, throwable);
    }
}
