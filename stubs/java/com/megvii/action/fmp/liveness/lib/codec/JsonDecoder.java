/* Stand-in for Megvii FaceID's data decoder (SDK not served): hands on to the native codec. */
package com.megvii.action.fmp.liveness.lib.codec;

import com.megvii.action.fmp.liveness.lib.jni.MegDelta;

public final class JsonDecoder {
    public static byte[] decodeJson(String key, byte[] data) {
        return MegDelta.decodeJsonStr(key, data);
    }
}
