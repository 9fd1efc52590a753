package com.wellaria.zenverex.navi.vadapter;

import com.baidu.mapapi.search.route.DrivingRouteLine;

/**
 * Baidu route calls that differ between SDK versions.
 */
public class BmapVersionAdapter {
    public static float drivingRouteLineGetToll(DrivingRouteLine line) {
        return line.getToll();
    }
}
