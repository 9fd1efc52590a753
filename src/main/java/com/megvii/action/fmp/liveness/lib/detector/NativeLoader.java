/*
 * Loads the native code behind the liveness detectors, first by library name and otherwise from
 * two explicit file paths, and reports whether loading succeeded.
 */
package com.megvii.action.fmp.liveness.lib.detector;

import android.text.TextUtils;
import com.wp.apm.evilMethod.trace.MethodTracer;

public final class NativeLoader {
    /**
     * Returns true when the named library loads, or when it fails and both paths are non-empty and
     * load without error. Returns false when either path is empty or either System.load throws; in
     * the latter case a first path that already loaded stays loaded.
     */
    public static boolean loadLibrary(String prebuildModel, String modelName) {
        boolean isLoadSucceed;
        MethodTracer.begin(4628962, "");
        try {
            System.loadLibrary("MegActionFmpJni");
            isLoadSucceed = true;
        } catch (Throwable th) {
            isLoadSucceed = false;
            try {
                // Fall back to loading both libraries from explicit paths, libmegface.so first.
                if (!(TextUtils.isEmpty(prebuildModel) || TextUtils.isEmpty(modelName))) {
                    // The path containing libmegface.so is loaded before the other, e.g.
                    // prebuildModel "/x/libmegface.so" loads first, otherwise modelName does.
                    if (prebuildModel.indexOf("libmegface.so") >= 0) {
                        System.load(prebuildModel);
                        System.load(modelName);
                    } else {
                        System.load(modelName);
                        System.load(prebuildModel);
                    }
                    MethodTracer.end(4628962, "com.megvii.action.fmp.liveness.lib.a.b.a (Ljava.lang.String;Ljava.lang.String;)Z");
                    return true;
                }
                MethodTracer.end(4628962, "com.megvii.action.fmp.liveness.lib.a.b.a (Ljava.lang.String;Ljava.lang.String;)Z");
                return isLoadSucceed;
            } catch (Throwable th2) {
                MethodTracer.end(4628962, "com.megvii.action.fmp.liveness.lib.a.b.a (Ljava.lang.String;Ljava.lang.String;)Z");
                return false;
            }
        }
        MethodTracer.end(4628962, "com.megvii.action.fmp.liveness.lib.a.b.a (Ljava.lang.String;Ljava.lang.String;)Z");
        return isLoadSucceed;
    }
}
