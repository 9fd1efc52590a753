package com.wellaria.zenverex.im.tuikit.component.video.util;

import android.os.Build;

/** The device the camera runs on, for the log. */
public final class DeviceInfoUtils {

    private DeviceInfoUtils() {
    }

    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT + ")";
    }
}
