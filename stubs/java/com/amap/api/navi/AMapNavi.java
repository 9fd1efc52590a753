package com.amap.api.navi;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for AMap's AMapNavi (AMap navi SDK; its served jar loads Arm-only native code): the
 * device id it reports is the device's Android id.
 */
public class AMapNavi {
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
