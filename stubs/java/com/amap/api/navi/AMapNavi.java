package com.amap.api.navi;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for AMap's AMapNavi (AMap navi SDK; its served jar loads Arm-only native code): the
 * device id it reports is the device's Android id; it plans no route here, so it holds no path.
 */
public class AMapNavi {
    private static AMapNavi instance;

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public com.amap.api.navi.model.AMapNaviPath getNaviPath() {
        return null;
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
