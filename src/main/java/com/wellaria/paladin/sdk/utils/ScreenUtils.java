/*
 * Reports the full physical screen size through Display.getRealSize, which includes the system
 * bars. It derives the height left for Paladin content by subtracting the status and navigation
 * bar heights that ImmersionBar reports.
 */
package com.wellaria.paladin.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

import com.gyf.immersionbar.ImmersionBar;
import com.wellaria.paladin.sdk.PaladinConfig;

/**
 * 获取屏幕各项高度比例
 */
public class ScreenUtils {

    /**
     * 获取屏幕全面屏手机的宽度
     */
    public static int getScreenWidth() {
        WindowManager windowManager = (WindowManager) PaladinConfig.getContext().getSystemService(Context.WINDOW_SERVICE);
        // Returns -1 rather than throwing when the service is unavailable, so callers must treat a
        // negative size as unknown.
        if (windowManager == null) {
            return -1;
        }
        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);
        return point.x;
    }

    /**
     * 获取全面屏状态栏在内的真实屏幕高度
     */
    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return -1;
        }
        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);
        return point.y;
    }

    /**
     * Paladin渲染的内容高度
     */
    public static float getPaladinScreenHeight(Activity activity) {
        // Screen height comes from the app context while bar heights come from the activity; e.g.
        // 2400 px minus a 120 px navigation bar and an 80 px status bar gives 2200.
        int screenHeight = getScreenHeight(PaladinConfig.getContext());
        float barHeight = ImmersionBar.getNavigationBarHeight(activity) + ImmersionBar.getStatusBarHeight(activity);
        return screenHeight - barHeight;
    }
}
