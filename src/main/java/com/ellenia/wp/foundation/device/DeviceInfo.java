/*
 * Process-wide singleton that answers device questions. It returns Build fields directly, reads
 * the kernel version from a system property, and hands root and storage checks to RootUtil and
 * StorageUtil. It also holds a device id, replaced only by non-blank values, and a platform fixed
 * to "Android" at construction. No state is shared between the methods apart from that id.
 */
package com.ellenia.wp.foundation.device;

import android.os.Build;

import com.ellenia.wp.foundation.FoundationSdk;
import com.wp.apm.evilMethod.trace.MethodTracer;

@SuppressWarnings("unused")
public class DeviceInfo {
    private String deviceId;
    private final String platform;

    private String tag;

    /**
     * The JVM builds the instance once, when getInstance first touches this holder.
     */
    private static final class DeviceInfoHolder {
        static final DeviceInfo INSTANCE;

        static {
            MethodTracer.enter(1397058501, "com.ellenia.wp.foundation.device.WPFDevice$WPFDeviceHolder.<clinit>");
            INSTANCE = new DeviceInfo();
            MethodTracer.exit(1397058501, "com.ellenia.wp.foundation.device.WPFDevice$WPFDeviceHolder.<clinit> ()V");
        }
    }

    public static DeviceInfo getInstance() {
        return DeviceInfoHolder.INSTANCE;
    }

    /**
     * The platform value is final and set only here. tag starts empty rather than null.
     */
    private DeviceInfo() {
        platform = "Android";
        tag = "";
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 更新设备唯一ID序列
     *
     * @param distinctId 设备唯一ID序列
     */
    public void updateDeviceId(String distinctId) {
        MethodTracer.enter(4771145, "com.ellenia.wp.foundation.device.WPFDevice.updateFoundationDeviceId");
        // Values that FoundationSdk.isBlank rejects leave the current deviceId unchanged, so a
        // blank update cannot erase an id already set.
        if (FoundationSdk.isBlank(distinctId)) {
            MethodTracer.exit(4771145, "com.ellenia.wp.foundation.device.WPFDevice.updateFoundationDeviceId (Ljava.lang.String;)V");
            return;
        }
        deviceId = distinctId;
        MethodTracer.exit(4771145, "com.ellenia.wp.foundation.device.WPFDevice.updateFoundationDeviceId (Ljava.lang.String;)V");
    }


    /**
     * 获取内核版本
     */
    public String getKernelVersion() {
        MethodTracer.enter(1119229887, "com.ellenia.wp.foundation.device.WPFDevice.getKernelVersion");
        // Returns "Unknown" when the os.version property is not defined.
        String property = System.getProperty("os.version", "Unknown");
        MethodTracer.exit(1119229887, "com.ellenia.wp.foundation.device.WPFDevice.getKernelVersion ()Ljava.lang.String;");
        return property;
    }

    /**
     * 判定设备是否为ROOT设备
     *
     * @return true：是ROOT；false：未ROOT
     */
    public boolean isRoot() {
        MethodTracer.enter(4840005, "com.ellenia.wp.foundation.device.WPFDevice.isRoot");
        // RootUtil caches a decided verdict, so repeat calls usually skip the property and file
        // checks.
        boolean root = RootUtil.isRoot();
        MethodTracer.exit(4840005, "com.ellenia.wp.foundation.device.WPFDevice.isRoot ()Z");
        return root;
    }

    /**
     * getAvailableInternalStorageSize
     *
     * @return 获取内部可用空间
     */
    public long getAvailableInternalStorageSize() {
        MethodTracer.enter(159147863, "com.ellenia.wp.foundation.device.WPFDevice.getAvailableInternalStorageSize");
        // Result is in bytes, computed by StorageUtil from the data partition.
        long size = StorageUtil.getAvailableInternalStorageSize();
        MethodTracer.exit(159147863, "com.ellenia.wp.foundation.device.WPFDevice.getAvailableInternalStorageSize ()J");
        return size;
    }

    /**
     * isSDCardEnable
     *
     * @return SD卡挂载是否就绪
     */
    public boolean isSDCardEnable() {
        MethodTracer.enter(368594377, "com.ellenia.wp.foundation.device.WPFDevice.isSDCardEnable");
        // True only when the external storage state reads "mounted".
        boolean enabled = StorageUtil.isSDCardEnable();
        MethodTracer.exit(368594377, "com.ellenia.wp.foundation.device.WPFDevice.isSDCardEnable ()Z");
        return enabled;
    }
}
