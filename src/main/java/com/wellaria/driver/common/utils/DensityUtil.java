/*
 * Converts between density-independent pixels and physical pixels using the system display density
 * from Resources.getSystem(), so no Context is needed.
 */
package com.wellaria.driver.common.utils;

import android.content.res.Resources;

public class DensityUtil {

    public static int dp2px(float dpValue) {
        com.wp.apm.evilMethod.trace.MethodTracer.enter(4508691, "com.wellaria.driver.common.utils.DensityUtil.dp2px");
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Rounds half up: 10 dp at density 2.75 gives 27.5 + 0.5, so 28 px.
        int res = (int) (dpValue * scale + 0.5f);
        com.wp.apm.evilMethod.trace.MethodTracer.exit(4508691, "com.wellaria.driver.common.utils.DensityUtil.dp2px (F)I");
        return res;
    }

    public static float px2dp(int pxValue) {
        com.wp.apm.evilMethod.trace.MethodTracer.enter(4508667, "com.wellaria.driver.common.utils.DensityUtil.px2dp");
        float scale = Resources.getSystem().getDisplayMetrics().density;
        // Not rounded, so 28 px at density 2.75 gives about 10.18 dp.
        float res = pxValue / scale;
        com.wp.apm.evilMethod.trace.MethodTracer.exit(4508667, "com.wellaria.driver.common.utils.DensityUtil.px2dp (I)F");
        return res;
    }
}
