package com.wellaria.zenverex.upload;

import android.util.Log;

import com.wellaria.zenverex.core.SdkManager;

/**
 * The upload pipeline's log: written to logcat under "Hll.Upload" while the recorder is in debug mode.
 */
public class UploadDebugSwitch {
    private static final String TAG = "Hll.Upload";

    private static boolean on() {
        return SdkManager.getInstance().getConfig() != null && SdkManager.getInstance().getConfig().isDebug();
    }

    public static void log(String msg) {
        logDebug(msg);
    }

    public static void logDebug(String msg) {
        if (on()) {
            Log.d(TAG, msg);
        }
    }

    public static void logInfo(String msg) {
        if (on()) {
            Log.i(TAG, msg);
        }
    }

    public static void logError(String msg) {
        if (on()) {
            Log.e(TAG, msg);
        }
    }
}
