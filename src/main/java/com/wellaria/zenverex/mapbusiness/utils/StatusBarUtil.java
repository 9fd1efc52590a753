package com.wellaria.zenverex.mapbusiness.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/**
 * Colours the status bar and switches it to dark icons.
 */
public class StatusBarUtil {

    /** The colour with alpha (0 to 255) of black laid over it. */
    public static void setColor(Activity activity, int color, int alpha) {
        float a = 1 - alpha / 255f;
        int red = (int) (Color.red(color) * a);
        int green = (int) (Color.green(color) * a);
        int blue = (int) (Color.blue(color) * a);
        activity.getWindow().setStatusBarColor(Color.rgb(red, green, blue));
    }

    public static void setLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
