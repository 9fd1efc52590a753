/*
 * Persists, per patch type, three strings in the private "upgrade_manager_patch" preferences: the
 * patch version installed and the app version and build it went onto. installSuccess writes the
 * three, each getter reads one of them, and clear removes all three. Every key is a fixed prefix
 * followed by the patch type.
 */
package cn.zenverex.wp.upgrademanager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Per patch type, the patch installed last and the app version and build it was installed on.
 */
class PatchSpCache {

    private final SharedPreferences preferences;

    PatchSpCache(Context context) {
        preferences = context.getSharedPreferences("upgrade_manager_patch", Context.MODE_PRIVATE);
    }

    /**
     * All three values go through one editor, so they are applied together, and apply writes them
     * to disk asynchronously. For patch type "p1" the keys are "app_version_p1", "app_build_no_p1"
     * and "patch_version_p1".
     */
    void installSuccess(String appVersion, String appBuildNo, String patchType, String patchVersion) {
        preferences.edit()
                .putString("app_version_" + patchType, appVersion)
                .putString("app_build_no_" + patchType, appBuildNo)
                .putString("patch_version_" + patchType, patchVersion)
                .apply();
    }

    String getAppVersion(String patchType) {
        return preferences.getString("app_version_" + patchType, null);
    }

    String getAppBuildNo(String patchType) {
        return preferences.getString("app_build_no_" + patchType, null);
    }

    String getPatchVersion(String patchType) {
        return preferences.getString("patch_version_" + patchType, null);
    }

    void clear(String patchType) {
        preferences.edit()
                .remove("app_version_" + patchType)
                .remove("app_build_no_" + patchType)
                .remove("patch_version_" + patchType)
                .apply();
    }
}
