package com.wellaria.zenverex.navi.util.status_bar;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Status bar helpers for the navigation screen: a translucent bar, dark or light icons, and the
 * bar's height.
 */
public class StatusBarCompat {

    public static void translucentStatusBar(Activity activity) {
        StatusBarCompatLollipop.translucentStatusBar(activity, false);
    }

    /** Dark icons, for a light background. */
    public static void changeToLightStatusBar(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Light icons again, for a dark background. */
    public static void cancelLightStatusBar(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
