/*
 * Reports device facts to the rest of the app and opens the location settings screen. The id comes
 * from the DeviceIdEngine singleton, model and brand pass through TextUtil.replaceSpace with
 * "unknow" when that returns null, and the platform name and SDK level are returned directly.
 */
package com.wellaria.driver.common.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.wellaria.driver.common.device.DeviceIdEngine;

public class DeviceUtil {

    public static String getDeviceId(Context context) {
        com.wp.apm.evilMethod.trace.MethodTracer.enter(356174482, "com.wellaria.driver.common.utils.DeviceUtil.getDeviceId");
        String res = DeviceIdEngine.getInstance().getDeviceId(context);
        com.wp.apm.evilMethod.trace.MethodTracer.exit(356174482, "com.wellaria.driver.common.utils.DeviceUtil.getDeviceId (Landroid.content.Context;)Ljava.lang.String;");
        return res;
    }

    public static String getModel() {
        com.wp.apm.evilMethod.trace.MethodTracer.enter(1673383888, "com.wellaria.driver.common.utils.DeviceUtil.getModel");
        String time = TextUtil.replaceSpace(Build.MODEL);
        if (time == null) {
            time = "unknow";
        }
        com.wp.apm.evilMethod.trace.MethodTracer.exit(1673383888, "com.wellaria.driver.common.utils.DeviceUtil.getModel ()Ljava.lang.String;");
        return time;
    }

    public static String getBrand() {
        com.wp.apm.evilMethod.trace.MethodTracer.enter(4588390, "com.wellaria.driver.common.utils.DeviceUtil.getBrand");
        String time = TextUtil.replaceSpace(Build.BRAND);
        if (time == null) {
            time = "unknow";
        }
        com.wp.apm.evilMethod.trace.MethodTracer.exit(4588390, "com.wellaria.driver.common.utils.DeviceUtil.getBrand ()Ljava.lang.String;");
        return time;
    }

    public static String getPlatform() {
        return "android";
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 跳转GPS设置界面
     */
    public static void goLocationSetting() {
        com.wp.apm.evilMethod.trace.MethodTracer.enter(4795544, "com.wellaria.driver.common.utils.DeviceUtil.goLocationSetting");
        Context context = ApplicationUtils.getApplicationContext();
        // Started from the application context rather than an Activity, so FLAG_ACTIVITY_NEW_TASK
        // is required for startActivity to be allowed.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // A failure, such as a device with no activity for this action, is only printed, and
            // the caller gets no signal.
            e.printStackTrace();
        }
        com.wp.apm.evilMethod.trace.MethodTracer.exit(4795544, "com.wellaria.driver.common.utils.DeviceUtil.goLocationSetting ()V");
    }
}
