/*
 * Static helpers pass JSON text and image data to native MegDelta routines for encoding, decoding
 * and building an SDK log. The static initializer tries once to load the native library when the
 * class is initialized, and the class stays usable if that fails, so each helper decides how a
 * native failure surfaces. encodeJson and encodeJsonObject turn any Throwable into an empty
 * string, decodeJson turns an Exception into null, and getSdkLog lets every error propagate to the
 * caller.
 */
package com.megvii.action.fmp.liveness.lib.wrapper;

import com.megvii.action.fmp.liveness.lib.jni.MegDelta;
import com.wp.apm.evilMethod.trace.MethodTracer;

import org.json.JSONObject;

public final class LogEncoder {
    static {
        MethodTracer.enter(1852756445, "");
        // A failed native library load is ignored
        load:
        {
            try {
                System.loadLibrary("MegActionFmpJni");
            } catch (Throwable th) {
                MethodTracer.exit(1852756445, "com.megvii.action.fmp.liveness.lib.c.c.<clinit> ()V");
                // Leaving the labelled block skips the second exit call, so the tracer exit is
                // recorded exactly once on either path.
                break load;
            }
            MethodTracer.exit(1852756445, "com.megvii.action.fmp.liveness.lib.c.c.<clinit> ()V");
        }
    }

    public static String encodeJson(String jsonStr) {
        String encodeJsonStr;
        MethodTracer.enter(4490066, "");
        try {
            encodeJsonStr = MegDelta.encodeJsonStr(jsonStr);
        } catch (Throwable th) {
            // The stack trace is printed before returning an empty string, so callers cannot tell
            // a failed encoding from an empty result.
            th.printStackTrace();
            MethodTracer.exit(4490066, "com.megvii.action.fmp.liveness.lib.c.c.a (Ljava.lang.String;)Ljava.lang.String;");
            return "";
        }
        MethodTracer.exit(4490066, "com.megvii.action.fmp.liveness.lib.c.c.a (Ljava.lang.String;)Ljava.lang.String;");
        return encodeJsonStr;
    }

    public static String getSdkLog(String str, String str2) {
        MethodTracer.enter(4822727, "");
        // The third native argument is always an empty string here.
        String sdkLogWithoutVideo = MegDelta.getSdkLogWithoutVideo(str, str2, "");
        MethodTracer.exit(4822727, "com.megvii.action.fmp.liveness.lib.c.c.a (Ljava.lang.String;Ljava.lang.String;)Ljava.lang.String;");
        return sdkLogWithoutVideo;
    }

    public static String encodeJsonObject(JSONObject jSONObject) {
        MethodTracer.enter(4826205, "");
        String str;
        try {
            // A null jSONObject throws NullPointerException on toString, which is caught below and
            // returns an empty string.
            str = encodeJson(jSONObject.toString());
        } catch (Throwable th) {
            MethodTracer.exit(4826205, "com.megvii.action.fmp.liveness.lib.c.c.a (Lorg.json.JSONObject;)Ljava.lang.String;");
            return "";
        }
        MethodTracer.exit(4826205, "com.megvii.action.fmp.liveness.lib.c.c.a (Lorg.json.JSONObject;)Ljava.lang.String;");
        return str;
    }

    public static byte[] decodeJson(String base64Str, byte[] imgData) {
        MethodTracer.enter(4471365, "");
        byte[] decodeJsonStr;
        try {
            decodeJsonStr = MegDelta.decodeJsonStr(base64Str, imgData);
        } catch (Exception e) {
            MethodTracer.exit(4471365, "com.megvii.action.fmp.liveness.lib.c.c.a (Ljava.lang.String;[B)[B");
            return null;
        }
        MethodTracer.exit(4471365, "com.megvii.action.fmp.liveness.lib.c.c.a (Ljava.lang.String;[B)[B");
        return decodeJsonStr;
    }
}
