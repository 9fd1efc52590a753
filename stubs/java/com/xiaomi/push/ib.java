/* Stand-in for the MiPush build helper (SDK not served): a() is true on a debug build of the system. */
package com.xiaomi.push;

import android.os.Build;

public final class ib {
    public static boolean a() {
        return "eng".equals(Build.TYPE) || "userdebug".equals(Build.TYPE);
    }
}
