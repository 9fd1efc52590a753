package com.wellaria.zenverex.im.kps.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.WindowManager;

/** The status bar of the IM screens: drawn by the app, in the screen's colour. */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    public static void init(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    public static void setColor(Activity activity, String color) {
        activity.getWindow().setStatusBarColor(Color.parseColor(color));
    }
}
