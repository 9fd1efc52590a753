package com.wellaria.zenverex.factory_push.log;

import android.util.Log;

import com.wellaria.zenverex.factory_push.core.ThirdPushContext;

/**
 * The push relay's log: written only while debug is on.
 */
public class ThirdPushLog {
    private static final String TAG = "ThirdPush";

    public static void i(String msg) {
        if (ThirdPushContext.I.isDebug()) {
            Log.i(TAG, msg);
        }
    }
}
