/* Stand-in for the PictureSelector fork's thread helper (the served AAR lacks it): runs on the main thread after a delay. */
package com.luck.picture.lib.tools;

import android.os.Handler;
import android.os.Looper;

public final class ThreadUtils2 {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }
}
