/*
 * Adjusts an activity's status bar according to the Android API level. On API 21 and above,
 * transparencyBar makes the bar fully transparent with content drawn beneath it; on 19 and 20 it
 * falls back to the translucent-status flag. setStatusBarColor paints a parsed solid color on 21
 * and above and reuses transparencyBar on 19 and 20. Below API 19 both methods do nothing.
 */
package com.wellaria.zenverex.hllwebkit.tools;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;

import com.wp.apm.evilMethod.trace.MethodTracer;

public class StatusBarUtil2 {
    public static void transparencyBar(Activity activity) {
        MethodTracer.enter(4578640, "com.wellaria.zenverex.hllwebkit.tools.StatusBarUtil.transparencyBar");
        if (Build.VERSION.SDK_INT >= 21) {
            // The translucent flag is cleared and the bar-background flag set because the window
            // honors setStatusBarColor only under that combination; the layout flags let content
            // extend under the bar.
            Window window = activity.getWindow();
            // FLAG_TRANSLUCENT_STATUS
            window.clearFlags(67108864);
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
            window.addFlags(Integer.MIN_VALUE);
            // SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.getDecorView().setSystemUiVisibility(1280);
            // Color 0 is fully transparent ARGB, so the content drawn under the bar shows through.
            window.setStatusBarColor(0);
        } else if (Build.VERSION.SDK_INT >= 19) {
            // Sets only the translucent-status bit, because the mask equals the value, and leaves
            // the other window flags untouched.
            activity.getWindow().setFlags(67108864, 67108864);
        }
        MethodTracer.exit(4578640, "com.wellaria.zenverex.hllwebkit.tools.StatusBarUtil.transparencyBar (Landroid.app.Activity;)V");
    }

    public static void setStatusBarColor(Activity activity, String color) {
        MethodTracer.enter(4768611, "com.wellaria.zenverex.hllwebkit.tools.StatusBarUtil.setStatusBarColor");
        if (Build.VERSION.SDK_INT >= 21) {
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException for other text, which propagates to the caller.
            activity.getWindow().setStatusBarColor(Color.parseColor(color));
        } else if (Build.VERSION.SDK_INT >= 19) {
            transparencyBar(activity);
        }
        MethodTracer.exit(4768611, "com.wellaria.zenverex.hllwebkit.tools.StatusBarUtil.setStatusBarColor (Landroid.app.Activity;Ljava.lang.String;)V");
    }
}
