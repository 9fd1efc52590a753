/*
 * Holds a process-wide device id override, and when none is set, asks DeviceIdUtil.getDeviceUUID
 * for the id under a given preferences name and key. Device.setFoundationDeviceId writes the
 * override through set, while Device.getFoundationDeviceId and getAppUUID read through get or
 * getDeviceUUID.
 */
package cn.zenverex.wp.foundation;

import cn.zenverex.wp.internal.DeviceIdUtil;

import com.wp.apm.evilMethod.trace.MethodTracer;

class DeviceUUID {
    /**
     * Override read by get; while it is non-null, get returns it unchanged and skips the lookup,
     * and set(null) clears it.
     */
    public static String OUT_UUID;
    private DeviceUUID() {
    }

    protected static String get() {
        MethodTracer.methodEnter(4813856, "cn.zenverex.wp.foundation.DeviceUUID.get");
        String outUuid = OUT_UUID;
        if (outUuid != null) {
            MethodTracer.methodExit(4813856, "cn.zenverex.wp.foundation.DeviceUUID.get ()Ljava.lang.String;");
            return outUuid;
        }

        // This preferences name and key differ from the ones Device.getAppUUID uses for
        // cn.zenverex.wp, so the two ids are independent.
        String deviceUUID = getDeviceUUID("cn.zenverex.wp.foundation.device_id", "foundation.device_id");
        MethodTracer.methodExit(4813856, "cn.zenverex.wp.foundation.DeviceUUID.get ()Ljava.lang.String;");
        return deviceUUID;
    }

    public static void set(String uuid) {
        OUT_UUID = uuid;
    }

    /**
     * Static synchronized locks on the DeviceUUID class, so concurrent lookups through this method
     * run one at a time.
     */
    protected synchronized static String getDeviceUUID(String sharedPreferencesName, String sharedPreferencesKey) {
        MethodTracer.methodEnter(4472315, "cn.zenverex.wp.foundation.DeviceUUID.getDeviceUUID");
        String deviceUUID = DeviceIdUtil.getDeviceUUID(sharedPreferencesName, sharedPreferencesKey);
        MethodTracer.methodExit(4472315,
                "cn.zenverex.wp.foundation.DeviceUUID.getDeviceUUID (Ljava.lang.String;Ljava.lang.String;)Ljava.lang.String;");
        return deviceUUID;
    }

}
