/*
 * Adjusts the activity's system UI flags on its decor view to hide the navigation and status bars,
 * choosing which flags to use by API level.
 */
package com.megvii.meglive_sdk.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.wp.apm.evilMethod.trace.MethodTracer;

public final class SystemUiUtil {

    /**
     * Flips the bits rather than setting them, so each call reverses the previous one. Starting
     * from 0 on API 19 or higher, one call sets hide-navigation, fullscreen and sticky immersive,
     * and a second call clears all three.
     */
    public static void toggleImmersiveMode(Activity aContext) {
        MethodTracer.enter(4543041, "");
        int aOptions = aContext.getWindow().getDecorView().getSystemUiVisibility();

        if (Build.VERSION.SDK_INT >= 14) {
            aOptions ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        if (Build.VERSION.SDK_INT >= 16) {
            aOptions ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if (Build.VERSION.SDK_INT >= 19) {
            aOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        aContext.getWindow().getDecorView().setSystemUiVisibility(aOptions);
        MethodTracer.exit(4543041, "com.megvii.meglive_sdk.i.f.a (Landroid.app.Activity;)V");
    }

    /**
     * Does nothing on API 11 and below.
     */
    public static void hideSystemUi(Activity aContext) {
        MethodTracer.enter(4539021, "");
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = aContext.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            View decorView = aContext.getWindow().getDecorView();
            // The flags are assigned rather than OR-ed in, so any other system UI flags set before
            // this call are cleared.
            int uiOptions =
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
        MethodTracer.exit(4539021, "com.megvii.meglive_sdk.i.f.b (Landroid.app.Activity;)V");
    }

}
