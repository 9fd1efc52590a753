/* Stand-in for the MiPush process helper (SDK not served): b() is true in the app's main process. */
package com.xiaomi.push;

import android.app.Application;
import android.content.Context;

public final class ez {
    public static boolean b(Context context) {
        return context.getPackageName().equals(Application.getProcessName());
    }
}
