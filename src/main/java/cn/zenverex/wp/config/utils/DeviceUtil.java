/*
 * Reads the OS release string and the device brand from android.os.Build. The brand is lowercased
 * so callers can compare it without caring about case.
 */
package cn.zenverex.wp.config.utils;

import android.os.Build;

import com.wp.apm.evilMethod.trace.MethodTracer;

public class DeviceUtil {

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceBrand() {
        MethodTracer.enter(4843931, "cn.zenverex.wp.config.utils.DeviceUtil.getDeviceBrand");
        String brand = Build.BRAND.toLowerCase();
        MethodTracer.exit(4843931, "cn.zenverex.wp.config.utils.DeviceUtil.getDeviceBrand ()Ljava.lang.String;");
        return brand;
    }
}
