package com.wellaria.zenverex.hllwebkit.tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** Takes the user to this app's settings page, where its permissions are switched on. */
public class VersionUpgradeManager {
    private final Activity activity;

    public VersionUpgradeManager(Activity activity) {
        this.activity = activity;
    }

    public void openPermissionSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
