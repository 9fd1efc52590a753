/*
 * Turns AMap route-search results and navigation callbacks into the app's own model objects, using
 * only static methods with no shared state. A drive result is converted top-down:
 * convertDriveRouteResult wraps convertNaviRoutes, which maps each path through convertNaviRoute,
 * whose steps go through convertRouteSegments and convertRouteSegment, which in turn use the
 * traffic, city, direction and point converters. In the list converters, a null or empty input
 * list yields null rather than an empty list, and null elements are dropped, so output lists can
 * be shorter than their inputs. Every method except convertErrorCode brackets its work in
 * MethodTracer.enter and exit calls sharing one per-method id, with the exit repeated before each
 * return.
 */
package com.wellaria.zenverex.navi.convert;

import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.District;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RouteSearchCity;
import com.amap.api.services.route.TMC;
import com.wellaria.zenverex.map.common.util.CollectionUtil;
import com.wellaria.zenverex.map.common.util.StringUtils;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.navi.model.NaviInfo;
import com.wellaria.zenverex.navi.model.NaviRoute;
import com.wellaria.zenverex.navi.model.RouteResult;
import com.wellaria.zenverex.navi.model.RouteSegment;
import com.wellaria.zenverex.navi.model.upload.NaviLocation;
import com.wellaria.zenverex.navi.vadapter.AmapVersionAdapter;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields and needs no instance; callers use the static converters directly.
 */
public class AmapConvertHll {

    /**
     * Copies the ad code and name of each non-null SDK district into a new app District, keeping
     * input order. A null or empty list returns null, while a non-empty list holding only nulls
     * returns an empty list.
     */
    public static List<com.wellaria.zenverex.navi.model.District> convertDistrictList(List<District> districtList) {
        MethodTracer.enter(4485655, "com.wellaria.zenverex.navi.convert.AmapConvertHll.convertDistrictList");
        if (CollectionUtil.isEmpty(districtList)) {
            // Each early return repeats the exit call with the same id passed to enter at the top
            // of the method.
            MethodTracer.exit(4485655, "com.wellaria.zenverex.navi.convert.AmapConvertHll.convertDistrictList (Ljava.util.List;)Ljava.util.List;");
            return null;
        }

        List<com.wellaria.zenverex.navi.model.District> districts = new ArrayList<>();
        for (District d : districtList) {
            if (d == null) {
                continue;
            }
            com.wellaria.zenverex.navi.model.District district = new com.wellaria.zenverex.navi.model.District();
            district.setDistrictAdCode(d.getDistrictAdcode());
            district.setDistrictName(d.getDistrictName());

            districts.add(district);
        }

        MethodTracer.exit(4485655, "com.wellaria.zenverex.navi.convert.AmapConvertHll.convertDistrictList (Ljava.util.List;)Ljava.util.List;");
        return districts;
    }

    /**
     * Converts each non-null route city and nests its districts through convertDistrictList, so a
     * city with no districts gets a null district list rather than an empty one.
     */
    public static List<com.wellaria.zenverex.navi.model.RouteSearchCity> convertCityList(List<RouteSearchCity> cityList) {
        MethodTracer.enter(1621449110, "com.wellaria.zenverex.navi.convert.AmapConvertHll.convertCityList");
        if (CollectionUtil.isEmpty(cityList)) {
            MethodTracer.exit(1621449110, "com.wellaria.zenverex.navi.convert.AmapConvertHll.convertCityList (Ljava.util.List;)Ljava.util.List;");
            return null;
        }

        List<com.wellaria.zenverex.navi.model.RouteSearchCity> routeSearchCities = new ArrayList<>();
        for (RouteSearchCity c : cityList) {
            if (c == null) {
                continue;
            }
            com.wellaria.zenverex.navi.model.RouteSearchCity routeSearchCity = new com.wellaria.zenverex.navi.model.RouteSearchCity();
            routeSearchCity.setCityAdCode(c.getSearchCityAdCode());
            routeSearchCity.setCityName(c.getSearchCityName());
            routeSearchCity.setDistricts(convertDistrictList(c.getDistricts()));

            routeSearchCities.add(routeSearchCity);
        }

        MethodTracer.exit(1621449110, "com.wellaria.zenverex.navi.convert.AmapConvertHll.convertCityList (Ljava.util.List;)Ljava.util.List;");
        return routeSearchCities;
    }

    // Maps a compass direction name to degrees clockwise from north.
    public static int convertDirection(String orientation) {
        MethodTracer.enter(1494854175, "com.wellaria.zenverex.navi.convert.AmapConvertHll.convertDirection");
        // An empty name returns 0 here, which is the same value north gets.
        if (StringUtils.isEmpty(orientation)) {
            MethodTracer.exit(1494854175, "com.wellaria.zenverex.navi.convert.AmapConvertHll.convertDirection (Ljava.lang.String;)I");
            return 0;
        }

        int direction;
        switch (orientation) {
            // default shares the north branch by falling through, so any unrecognised name also
            // yields 0. For example, 东南 gives 135, while a label not listed here gives 0 and
            // cannot be told apart from north.
            default:
            case "北":
                direction = 0;
                break;
            case "东北":
                direction = 45;
                break;
            case "东":
                direction = 90;
                break;
            case "东南":
                direction = 135;
                break;
            case "南":
                direction = 180;
                break;
            case "西南":
                direction = 225;
                break;
            case "西":
                direction = 270;
                break;
            case "西北":
                direction = 315;
                break;
        }

        MethodTracer.exit(1494854175, "com.wellaria.zenverex.navi.convert.AmapConvertHll.convertDirection (Ljava.lang.String;)I");
        return direction;
    }


    // Maps the traffic status text to 1..4 (smooth to severely congested), 0 when unknown.
    public static int convertTrafficStatus(String status) {
        MethodTracer.enter(4462053, "com.wellaria.zenverex.navi.convert.AmapConvertHll.convertTrafficStatus");
        int trafficStatus;
        // status must not be null, because a switch on a null String throws NullPointerException
        // before any case is tested. Only these four exact strings match: for example, 拥堵 gives 3
        // and any other text gives 0.
        switch (status) {
            case "畅通":
                trafficStatus = 1;
                break;
            case "缓行":
                trafficStatus = 2;
                break;
            case "拥堵":
                trafficStatus = 3;
                break;
            case "严重拥堵":
                trafficStatus = 4;
                break;
            default:
                trafficStatus = 0;
                break;
        }

        MethodTracer.exit(4462053, "com.wellaria.zenverex.navi.convert.AmapConvertHll.convertTrafficStatus (Ljava.lang.String;)I");
        return trafficStatus;
    }

    /**
     * Maps each non-null traffic section, keeping its distance, turning its status text into a
     * number via convertTrafficStatus and its points via convertLatLonPoints. A section with no
     * points therefore ends up with a null polyline.
     */
    public static List<com.wellaria.zenverex.navi.model.TMC> convertTMCs(List<TMC> tmcs) {
        MethodTracer.enter(4761372, "com.wellaria.zenverex.navi.convert.AmapConvertHll.convertTMCs");
        if (CollectionUtil.isEmpty(tmcs)) {
            MethodTracer.exit(4761372, "com.wellaria.zenverex.navi.convert.AmapConvertHll.convertTMCs (Ljava.util.List;)Ljava.util.List;");
            return null;
        }

        List<com.wellaria.zenverex.navi.model.TMC> ts = new ArrayList<>();
        for (TMC t : tmcs) {
            if (t == null) {
                continue;
            }
            com.wellaria.zenverex.navi.model.TMC tmc = new com.wellaria.zenverex.navi.model.TMC();
            tmc.setDistance(t.getDistance());
            tmc.setStatus(convertTrafficStatus(t.getStatus()));
            tmc.setPolyline(convertLatLonPoints(t.getPolyline()));

            ts.add(tmc);
        }

        MethodTracer.exit(4761372, "com.wellaria.zenverex.navi.convert.AmapConvertHll.convertTMCs (Ljava.util.List;)Ljava.util.List;");
        return ts;
    }

    /**
     * Builds one RouteSegment from a drive step, copying the scalar fields directly and passing
     * orientation, polyline, traffic sections and city list to the sibling converters. Each of
     * those list fields ends up null when the step's own list is null or empty.
     */
    public static RouteSegment convertRouteSegment(DriveStep step) {
        MethodTracer.enter(4498446, "com.wellaria.zenverex.navi.convert.AmapConvertHll.convertRouteSegment");
        if (step == null) {
            MethodTracer.exit(4498446, "com.wellaria.zenverex.navi.convert.AmapConvertHll.convertRouteSegment (Lcom.amap.api.services.route.DriveStep;)Lcom.wellaria.zenverex.navi.model.RouteSegment;");
            return null;
        }

        RouteSegment segment = new RouteSegment();
        segment.setAction(step.getAction());
        segment.setAssistantAction(step.getAssistantAction());
        segment.setDistance(step.getDistance());
        segment.setTollDistance(step.getTollDistance());
        // The cast to long drops any fractional part of the step's duration, truncating toward
        // zero.
        segment.setDuration((long) step.getDuration());
        segment.setInstruction(step.getInstruction());
        segment.setOrientation(convertDirection(step.getOrientation()));
        segment.setPolyline(convertLatLonPoints(step.getPolyline()));
        segment.setRoad(step.getRoad());
        segment.setTMCs(convertTMCs(step.getTMCs()));
        segment.setTollRoad(step.getTollRoad());
        segment.setTolls(step.getTolls());
        segment.setRouteCityList(convertCityList(step.getRouteSearchCityList()));

        MethodTracer.exit(4498446, "com.wellaria.zenverex.navi.convert.AmapConvertHll.convertRouteSegment (Lcom.amap.api.services.route.DriveStep;)Lcom.wellaria.zenverex.navi.model.RouteSegment;");
        return segment;
    }

    /**
     * Because null steps are skipped, the segment at index i need not come from step i of the
     * input. convertRouteSegment never returns null here, since nulls are filtered before it is
     * called.
     */
    public static List<RouteSegment> convertRouteSegments(List<DriveStep> steps) {
        MethodTracer.enter(4551721, "com.wellaria.zenverex.navi.convert.AmapConvertHll.convertRouteSegments");
        if (CollectionUtil.isEmpty(steps)) {
            MethodTracer.exit(4551721, "com.wellaria.zenverex.navi.convert.AmapConvertHll.convertRouteSegments (Ljava.util.List;)Ljava.util.List;");
            return null;
        }

        List<RouteSegment> segments = new ArrayList<>();
        for (DriveStep step : steps) {
            if (step == null) {
                continue;
            }
            segments.add(convertRouteSegment(step));
        }

        MethodTracer.exit(4551721, "com.wellaria.zenverex.navi.convert.AmapConvertHll.convertRouteSegments (Ljava.util.List;)Ljava.util.List;");
        return segments;
    }

    /**
     * Copies the path's totals into a NaviRoute, then converts its whole-route polyline and its
     * step list. A null path returns null.
     */
    public static NaviRoute convertNaviRoute(DrivePath path) {
        MethodTracer.enter(4493067, "com.wellaria.zenverex.navi.convert.AmapConvertHll.convertNaviRoute");
        if (path == null) {
            MethodTracer.exit(4493067, "com.wellaria.zenverex.navi.convert.AmapConvertHll.convertNaviRoute (Lcom.amap.api.services.route.DrivePath;)Lcom.wellaria.zenverex.navi.model.NaviRoute;");
            return null;
        }

        NaviRoute route = new NaviRoute();
        route.setDuration(path.getDuration());
        route.setDistance(path.getDistance());
        route.setTollDistance(path.getTollDistance());
        route.setTolls(path.getTolls());
        route.setTotalTrafficLights(path.getTotalTrafficlights());
        // The polyline is read through AmapVersionAdapter rather than from the path directly, and
        // its points go through convertLatLonPoints, so a path without points gets a null
        // polyline.
        route.setPolyline(convertLatLonPoints(AmapVersionAdapter.drivePathGetPolyline(path)));
        route.setRestriction(path.getRestriction());
        // segmentList receives null when the path has no steps.
        route.segmentList(convertRouteSegments(path.getSteps()));

        MethodTracer.exit(4493067, "com.wellaria.zenverex.navi.convert.AmapConvertHll.convertNaviRoute (Lcom.amap.api.services.route.DrivePath;)Lcom.wellaria.zenverex.navi.model.NaviRoute;");
        return route;
    }

    /**
     * Null paths are skipped, so route i in the result may not match path i of the input, and a
     * list of only nulls gives an empty, non-null list.
     */
    public static List<NaviRoute> convertNaviRoutes(List<DrivePath> paths) {
        MethodTracer.enter(4518660, "com.wellaria.zenverex.navi.convert.AmapConvertHll.convertNaviRoutes");
        if (CollectionUtil.isEmpty(paths)) {
            MethodTracer.exit(4518660, "com.wellaria.zenverex.navi.convert.AmapConvertHll.convertNaviRoutes (Ljava.util.List;)Ljava.util.List;");
            return null;
        }

        List<NaviRoute> routes = new ArrayList<>();
        for (DrivePath path : paths) {
            if (path == null) {
                continue;
            }
            routes.add(convertNaviRoute(path));
        }

        MethodTracer.exit(4518660, "com.wellaria.zenverex.navi.convert.AmapConvertHll.convertNaviRoutes (Ljava.util.List;)Ljava.util.List;");
        return routes;
    }

    public static RouteResult convertDriveRouteResult(DriveRouteResult result) {
        MethodTracer.enter(4457195, "com.wellaria.zenverex.navi.convert.AmapConvertHll.convertDriveRouteResult");
        if (result == null) {
            MethodTracer.exit(4457195, "com.wellaria.zenverex.navi.convert.AmapConvertHll.convertDriveRouteResult (Lcom.amap.api.services.route.DriveRouteResult;)Lcom.wellaria.zenverex.navi.model.RouteResult;");
            return null;
        }

        // A RouteResult is created for any non-null result, even one with no paths. Its route list
        // is then null, so consumers must check the list, not just the result.
        RouteResult routeResult = new RouteResult(convertNaviRoutes(result.getPaths()));

        MethodTracer.exit(4457195, "com.wellaria.zenverex.navi.convert.AmapConvertHll.convertDriveRouteResult (Lcom.amap.api.services.route.DriveRouteResult;)Lcom.wellaria.zenverex.navi.model.RouteResult;");
        return routeResult;
    }

    /**
     * Copies the SDK location fields one to one through NaviLocation's chained setters. A null
     * location returns null.
     */
    public static NaviLocation convertNaviLocation(AMapNaviLocation location) {
        MethodTracer.enter(4797041, "com.wellaria.zenverex.navi.convert.AmapConvertHll.convertNaviLocation");
        if (location == null) {
            MethodTracer.exit(4797041, "com.wellaria.zenverex.navi.convert.AmapConvertHll.convertNaviLocation (Lcom.amap.api.navi.model.AMapNaviLocation;)Lcom.wellaria.zenverex.navi.model.upload.NaviLocation;");
            return null;
        }

        NaviLocation naviLocation = new NaviLocation()
                .accuracy(location.getAccuracy())
                .altitude(location.getAltitude())
                .bearing(location.getBearing())
                .coord(convertLatLng(location.getCoord()))
                .locationType(location.getLocationType())
                .speed(location.getSpeed())
                .time(location.getTime())
                .matchStatus(location.isMatchNaviPath() ? 1 : 0);

        MethodTracer.exit(4797041, "com.wellaria.zenverex.navi.convert.AmapConvertHll.convertNaviLocation (Lcom.amap.api.navi.model.AMapNaviLocation;)Lcom.wellaria.zenverex.navi.model.upload.NaviLocation;");
        return naviLocation;
    }

    /**
     * Builds an app LatLng from the navigation SDK's point type. The latitude is passed before the
     * longitude, the same order used in convertLatLonPoint.
     */
    public static LatLng convertLatLng(NaviLatLng latLng) {
        MethodTracer.enter(4771627, "com.wellaria.zenverex.navi.convert.AmapConvertHll.convertLatLng");
        if (latLng == null) {
            MethodTracer.exit(4771627, "com.wellaria.zenverex.navi.convert.AmapConvertHll.convertLatLng (Lcom.amap.api.navi.model.NaviLatLng;)Lcom.wellaria.zenverex.map.common.model.LatLng;");
            return null;
        }

        LatLng l = new LatLng(latLng.getLatitude(), latLng.getLongitude());

        MethodTracer.exit(4771627, "com.wellaria.zenverex.navi.convert.AmapConvertHll.convertLatLng (Lcom.amap.api.navi.model.NaviLatLng;)Lcom.wellaria.zenverex.map.common.model.LatLng;");
        return l;
    }

    /**
     * Does the same as convertLatLng, but for the search SDK's point type, so polylines from both
     * SDKs end up as one LatLng type.
     */
    public static LatLng convertLatLonPoint(LatLonPoint point) {
        MethodTracer.enter(4817644, "com.wellaria.zenverex.navi.convert.AmapConvertHll.convertLatLonPoint");
        if (point == null) {
            MethodTracer.exit(4817644, "com.wellaria.zenverex.navi.convert.AmapConvertHll.convertLatLonPoint (Lcom.amap.api.services.core.LatLonPoint;)Lcom.wellaria.zenverex.map.common.model.LatLng;");
            return null;
        }

        LatLng latLng = new LatLng(point.getLatitude(), point.getLongitude());

        MethodTracer.exit(4817644, "com.wellaria.zenverex.navi.convert.AmapConvertHll.convertLatLonPoint (Lcom.amap.api.services.core.LatLonPoint;)Lcom.wellaria.zenverex.map.common.model.LatLng;");
        return latLng;
    }

    /**
     * A non-null point always converts to a non-null LatLng, so the returned list never contains
     * nulls. It can still be empty if every element was null.
     */
    public static List<LatLng> convertLatLonPoints(List<LatLonPoint> points) {
        MethodTracer.enter(4588549, "com.wellaria.zenverex.navi.convert.AmapConvertHll.convertLatLonPoints");
        if (CollectionUtil.isEmpty(points)) {
            MethodTracer.exit(4588549, "com.wellaria.zenverex.navi.convert.AmapConvertHll.convertLatLonPoints (Ljava.util.List;)Ljava.util.List;");
            return null;
        }

        List<LatLng> ll = new ArrayList<>();
        for (LatLonPoint p : points) {
            if (p == null) {
                continue;
            }
            ll.add(convertLatLonPoint(p));
        }

        MethodTracer.exit(4588549, "com.wellaria.zenverex.navi.convert.AmapConvertHll.convertLatLonPoints (Ljava.util.List;)Ljava.util.List;");
        return ll;
    }

    /**
     * The current step's remaining distance and time become distance and time, and the whole
     * path's remaining values become the totals. The path id, road name and icon type are copied
     * unchanged.
     */
    public static NaviInfo convertNaviInfo(com.amap.api.navi.model.NaviInfo naviInfo) {
        MethodTracer.enter(4791958, "com.wellaria.zenverex.navi.convert.AmapConvertHll.convertNaviInfo");
        if (naviInfo == null) {
            MethodTracer.exit(4791958, "com.wellaria.zenverex.navi.convert.AmapConvertHll.convertNaviInfo (Lcom.amap.api.navi.model.NaviInfo;)Lcom.wellaria.zenverex.navi.model.NaviInfo;");
            return null;
        }

        NaviInfo info = new NaviInfo()
                .setPathId(naviInfo.getPathId())
                .setDistance(naviInfo.getCurStepRetainDistance())
                .setRoadName(naviInfo.getCurrentRoadName())
                .setTime(naviInfo.getCurStepRetainTime())
                .setTurnIcon(naviInfo.getIconType())
                .setTotalTime(naviInfo.getPathRetainTime())
                .setTotalDistance(naviInfo.getPathRetainDistance());

        MethodTracer.exit(4791958, "com.wellaria.zenverex.navi.convert.AmapConvertHll.convertNaviInfo (Lcom.amap.api.navi.model.NaviInfo;)Lcom.wellaria.zenverex.navi.model.NaviInfo;");
        return info;
    }

    // Groups AMap error codes into the app's error categories 0..6.
    public static int convertErrorCode(int errorCode) {
        // Only the exact code 1000 maps to 0.
        if (errorCode == 1000) {
            return 0;
        }

        // These ranges do not overlap, so the order of the checks does not change the result. 1801
        // lies between the 1100..1800 and 1802..1806 ranges and is tested on its own. For example,
        // 1500 gives 2, 1801 gives 3 and 1804 gives 1.
        if ((errorCode >= 1802) && (errorCode <= 1806)) {
            return 1;
        }

        if ((errorCode >= 1100) && (errorCode <= 1800)) {
            return 2;
        }

        if (errorCode == 1801) {
            return 3;
        }

        // 3000, 3001 and 3002 give 4, and 3003 alone gives 5.
        if ((errorCode >= 3000) && (errorCode <= 3002)) {
            return 4;
        }

        if (errorCode == 3003) {
            return 5;
        }


        // Every other code falls through to 6: values below 1000, 1001 to 1099, 1807 to 2999 and
        // anything above 3003.
        return 6;
    }
}
