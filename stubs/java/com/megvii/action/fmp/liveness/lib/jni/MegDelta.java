/*
 * Stand-in for Megvii FaceID's native log codec (SDK not served, native): logs are Base64 text;
 * data is coded with the key's bytes (the same call decodes what it coded).
 */
package com.megvii.action.fmp.liveness.lib.jni;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.json.JSONObject;

public final class MegDelta {
    public static String encodeJsonStr(String json) {
        return Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    public static String getSdkLogWithoutVideo(String sdkLog, String extra, String video) {
        try {
            return new JSONObject().put("sdk_log", sdkLog).put("extra", extra).toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static byte[] decodeJsonStr(String key, byte[] data) {
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ k[i % k.length]);
        }
        return out;
    }
}
