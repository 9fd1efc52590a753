/*
 * Stand-in for Megvii FaceID's native licence check (SDK not served, native). The licence stays in
 * force: no licence is ever accepted, so no detector handle is created and nothing expires later
 * than now.
 */
package com.megvii.action.fmp.liveness.lib.jni;

import org.json.JSONObject;

public final class MegAuth {
    /** The error code of a refused licence. */
    public static final int LICENCE_REFUSED = 1;
    private static volatile String licencePath;

    /** Checks a licence: always refused here. */
    public static int nativeSetLicence(String licence) {
        return LICENCE_REFUSED;
    }

    public static boolean licensed() {
        return false;
    }

    public static void nativeSetLicencePath(String path) {
        licencePath = path;
    }

    /** The context a licence request sends: the given values and the licence path. */
    public static String nativeGetContext(String apiKey, String bundleId) {
        try {
            return new JSONObject().put("api_key", apiKey).put("bundle_id", bundleId).put("licence_path", licencePath).toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The licence's expiry time; 0 as none is held. */
    public static long nativeGetExpireTime(String apiKey) {
        return 0L;
    }
}
