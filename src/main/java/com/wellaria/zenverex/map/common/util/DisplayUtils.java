/*
 * Reads the screen size and converts dp to pixels from the context's display metrics. The size
 * getters fall back to 1080 by 1920 when no context is given.
 */
package com.wellaria.zenverex.map.common.util;

import android.content.Context;

public class DisplayUtils {

    public static int getScreenWidth(Context context) {
        if (null == context) {
            return 1080;
        }
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        if (null == context) {
            return 1920;
        }
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. At density 2.625, 10dp gives
        // 26.75, which becomes 26.
        return (int) (dp * scale + 0.5f);
    }
}
