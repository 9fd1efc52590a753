package cn.zenverex.wp.upgrademanager;

import android.util.Log;

/**
 * The upgrade manager's log, under one tag.
 */
public final class Logger {

    private static final String TAG = "UpgradeManager";

    private Logger() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
