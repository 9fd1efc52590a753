/*
 * Passes calls through to LogEncoder's static encode and verify.
 */
package com.megvii.meglive_sdk.protector;

import com.megvii.action.fmp.liveness.lib.wrapper.LogEncoder;

public final class NativeBridge {

    /**
     * Calls getInstance() before the static call and returns its result unchanged.
     */
    public static String transform(String sign, String type, String encodeArgument) {
        LogEncoder.getInstance();
        String result = LogEncoder.encode(sign, type, encodeArgument);
        return result;
    }

    public static boolean verify(String appId, String bundleIds) {
        LogEncoder.getInstance();
        boolean verify = LogEncoder.verify(appId, bundleIds);
        return verify;
    }

}
