/*
 * Reads the app's version name from the package manager and the device's Android id from secure
 * settings, each through the application that Utils2 holds.
 */
package com.wellaria.zenverex.im.utilcode.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.wellaria.zenverex.im.utils.Utils2;

/** The app's version and the device's id, sent as IM request headers. */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    public static String getAppVersionName() {
        Context context = Utils2.getApplication();
        try {
            // Flags 0 asks for no extra package data; if the lookup throws NameNotFoundException
            // the version is an empty string.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getDeviceId() {
        String id = Settings.Secure.getString(Utils2.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        // Secure settings can give null, which becomes an empty string so callers get a string in
        // its place.
        return id == null ? "" : id;
    }
}
