package cn.zenverex.wp.foundation;

import com.ellenia.wp.foundation.FoundationSdk;

/**
 * The device as the foundation SDK knows it.
 */
public final class Device {

    private Device() {
    }

    public static String getFoundationDeviceId() {
        return FoundationSdk.getBasicModule().getDeviceId();
    }
}
