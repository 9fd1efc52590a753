/*
 * Each static method forwards to one AMap member with its arguments unchanged, so callers reach a
 * route path's polyline, a navigation step's traffic-light count and a drive query's ferry and
 * exclude settings only through this class.
 */
package com.wellaria.zenverex.navi.vadapter;

import com.amap.api.navi.model.AMapNaviStep;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.RouteSearch;

import java.util.List;

/**
 * AMap calls that differ between SDK versions.
 */
public class AmapVersionAdapter {
    public static List<LatLonPoint> drivePathGetPolyline(DrivePath path) {
        return path.getPolyline();
    }

    public static int naviStepGetTrafficLightCount(AMapNaviStep step) {
        return step.getTrafficLightNumber();
    }

    public static void routeSearchSetUseFerry(RouteSearch.DriveRouteQuery query, boolean useFerry) {
        query.setUseFerry(useFerry);
    }

    public static void routeSearchSetExclude(RouteSearch.DriveRouteQuery query, String exclude) {
        query.setExclude(exclude);
    }
}
