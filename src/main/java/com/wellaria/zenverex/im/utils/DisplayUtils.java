/*
 * Converts dp and sp values to pixels using the display density; dp2px adds 0.5 before truncating,
 * e.g. 10 dp at 2.75 gives 28.
 */
package com.wellaria.zenverex.im.utils;

import android.content.Context;

public class DisplayUtils {

    public static int dp2px(Context ctx, float dpVal) {
        return (int) (dpVal * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float sp2px(Context ctx, float spVal) {
        return spVal * ctx.getResources().getDisplayMetrics().scaledDensity;
    }
}
