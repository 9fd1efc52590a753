/*
 * Decides whether the device is rooted from the ro.secure system property and the presence of su
 * binaries. A decided verdict is cached in a static field for later calls.
 */
package com.ellenia.wp.foundation.device;

import com.wellaria.zenverex.cdriver.asm.HllPrivacyManager;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.io.File;

class RootUtil {
    /**
     * -1：未判定，0：未ROOT，1：已ROOT
     */
    private static int rootState = -1;

    public static boolean isRoot() {
        MethodTracer.enter(4769210, "com.ellenia.wp.foundation.device.RootUtil.isRoot");

        // Only a decided state (0 or 1) skips this block; -1 means the checks run again.
        if (rootState == -1) {
            Object secureValue = null;
            try {
                // 反射读取系统属性ro.secure
                secureValue = HllPrivacyManager.invoke(Class.forName("android.os.SystemProperties").getMethod("get", String.class), null, "ro.secure");
            } catch (Exception ignore) {
            }
            // With ro.secure at "1" the result is false. rootState becomes 0 only when neither su
            // path exists; otherwise it stays -1 and the checks repeat on the next call.
            if (secureValue != null && "1".equals(secureValue)) {
                // 未找到su文件，视为未ROOT
                if (!new File("/system/bin/su").exists() && !new File("/system/xbin/su").exists()) {
                    rootState = 0;
                }

                boolean rooted = rootState == 1;
                MethodTracer.exit(4769210, "com.ellenia.wp.foundation.device.RootUtil.isRoot ()Z");
                return rooted;
            }

            // ro.secure at "0" marks the device rooted without checking files. For any other
            // value, including a failed read, absence of both su files caches 0 and presence of
            // either leaves -1, which returns false.
            boolean digit = secureValue != null && "0".equals(secureValue);
            if (digit) {
                rootState = 1;
            } else if (!new File("/system/bin/su").exists() && !new File("/system/xbin/su").exists()) {
                // 未找到su文件，视为未ROOT
                rootState = 0;
            }

        }

        boolean rooted = rootState == 1;
        MethodTracer.exit(4769210, "com.ellenia.wp.foundation.device.RootUtil.isRoot ()Z");
        return rooted;
    }
}
