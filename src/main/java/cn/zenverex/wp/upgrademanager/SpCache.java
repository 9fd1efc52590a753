/*
 * Keeps one app version and one build number under fixed keys in the private "upgrade_manager"
 * preferences. Each put overwrites the last value, and each getter returns null until its put has
 * run.
 */
package cn.zenverex.wp.upgrademanager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers the version and build of the app package last downloaded or offered.
 */
class SpCache {

    private static final String KEY_VERSION = "version";
    private static final String KEY_APP_BUILD_NO = "app_build_no";

    private final SharedPreferences preferences;

    SpCache(Context context) {
        preferences = context.getSharedPreferences("upgrade_manager", Context.MODE_PRIVATE);
    }

    void putVersion(String version) {
        preferences.edit().putString(KEY_VERSION, version).apply();
    }

    String getVersion() {
        return preferences.getString(KEY_VERSION, null);
    }

    /**
     * Stored by its own edit, apart from the version, so a caller that wants both kept must call
     * both puts.
     */
    void putAppBuildNo(String appBuildNo) {
        preferences.edit().putString(KEY_APP_BUILD_NO, appBuildNo).apply();
    }

    String getAppBuildNo() {
        return preferences.getString(KEY_APP_BUILD_NO, null);
    }
}
