/*
 * Converts Baidu map SDK driving-route search results into the app's own route model. A result
 * becomes a RouteResult holding one NaviRoute per route line. Each route line is split into
 * RouteSegment steps, and each step's waypoints become the app's LatLng type and are grouped into
 * TMC traffic runs. convertNaviRoute owns one route-wide polyline list that each
 * convertRouteSegment call appends to, so steps must be converted in order with only the first one
 * flagged. Most methods return null for null or empty input instead of throwing, and traced
 * methods pair an enter call with an exit call on each return path.
 */
package com.wellaria.zenverex.navi.convert;

import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteLine.DrivingStep;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.util.CollectionUtil;
import com.wellaria.zenverex.navi.model.NaviRoute;
import com.wellaria.zenverex.navi.model.RouteResult;
import com.wellaria.zenverex.navi.model.RouteSegment;
import com.wellaria.zenverex.navi.model.TMC;
import com.wellaria.zenverex.navi.vadapter.BmapVersionAdapter;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.ArrayList;
import java.util.List;

public class BmapConvertHll {

    /**
     * Copies latitude and longitude into the app's LatLng; a null input gives null.
     */
    public static LatLng convertLatLng(com.baidu.mapapi.model.LatLng bmapLatLng) {
        MethodTracer.enter(4827932, "com.wellaria.zenverex.navi.convert.BmapConvertHll.convertLatLng");
        if (bmapLatLng != null) {
            LatLng latLng = new LatLng(bmapLatLng.latitude, bmapLatLng.longitude);
            MethodTracer.exit(4827932, "com.wellaria.zenverex.navi.convert.BmapConvertHll.convertLatLng (Lcom.baidu.mapapi.model.LatLng;)Lcom.wellaria.zenverex.map.common.model.LatLng;");
            return latLng;
        }
        MethodTracer.exit(4827932, "com.wellaria.zenverex.navi.convert.BmapConvertHll.convertLatLng (Lcom.baidu.mapapi.model.LatLng;)Lcom.wellaria.zenverex.map.common.model.LatLng;");
        return null;
    }

    /**
     * Returns null, not an empty list, for null or empty input; null elements become null entries,
     * so the output keeps the input's size and order.
     */
    public static List<LatLng> convertLatLngs(List<com.baidu.mapapi.model.LatLng> bmapLatlngs) {
        MethodTracer.enter(957527822, "com.wellaria.zenverex.navi.convert.BmapConvertHll.convertLatLngs");
        if (bmapLatlngs != null && !bmapLatlngs.isEmpty()) {
            List<LatLng> latLngs = new ArrayList<>();
            for (com.baidu.mapapi.model.LatLng latLng : bmapLatlngs) {
                latLngs.add(convertLatLng(latLng));
            }
            MethodTracer.exit(957527822, "com.wellaria.zenverex.navi.convert.BmapConvertHll.convertLatLngs (Ljava.util.List;)Ljava.util.List;");
            return latLngs;
        }
        MethodTracer.exit(957527822, "com.wellaria.zenverex.navi.convert.BmapConvertHll.convertLatLngs (Ljava.util.List;)Ljava.util.List;");
        return null;
    }


    /**
     * Builds one NaviRoute from a Baidu route line: totals are copied directly, tolls are read
     * through BmapVersionAdapter, and the polyline is assembled from the steps.
     */
    public static NaviRoute convertNaviRoute(DrivingRouteLine bmapRouteLine) {
        MethodTracer.enter(1385471052, "com.wellaria.zenverex.navi.convert.BmapConvertHll.convertNaviRoute");
        if (bmapRouteLine == null) {
            MethodTracer.exit(1385471052, "com.wellaria.zenverex.navi.convert.BmapConvertHll.convertNaviRoute (Lcom.baidu.mapapi.search.route.DrivingRouteLine;)Lcom.wellaria.zenverex.navi.model.NaviRoute;");
            return null;
        }

        NaviRoute naviRoute = new NaviRoute();
        naviRoute.setDuration(bmapRouteLine.getDuration());
        naviRoute.setDistance(bmapRouteLine.getDistance());
        naviRoute.setTolls(BmapVersionAdapter.drivingRouteLineGetToll(bmapRouteLine));
        naviRoute.setTotalTrafficLights(bmapRouteLine.getLightNum());

        ArrayList<LatLng> polyLine = new ArrayList<>();  // 设置路线的折线其实点

        // Segments keep step order; a null step adds a null segment.
        List<RouteSegment> segmentList = new ArrayList<>();
        List<DrivingStep> allStep = bmapRouteLine.getAllStep();
        if (!CollectionUtil.isEmpty(allStep)) {
            // An index loop is used so the first step can be flagged; only that step contributes
            // its leading point to the route polyline.
            for (int i = 0; i < allStep.size(); i++) {
                DrivingStep step = allStep.get(i);
                segmentList.add(convertRouteSegment(step, polyLine, i == 0));
            }
        }

        // polyLine is filled only by convertRouteSegment, so a route with no steps gets an empty
        // polyline and an empty segment list.
        naviRoute.setPolyline(polyLine);
        naviRoute.segmentList(segmentList);
        MethodTracer.exit(1385471052, "com.wellaria.zenverex.navi.convert.BmapConvertHll.convertNaviRoute (Lcom.baidu.mapapi.search.route.DrivingRouteLine;)Lcom.wellaria.zenverex.navi.model.NaviRoute;");
        return naviRoute;
    }

    /**
     * Returns null for a null or empty list; null route lines are skipped, so the result can be
     * shorter than the input.
     */
    public static List<NaviRoute> convertNaviRoutes(List<DrivingRouteLine> bmapRouteLines) {
        MethodTracer.enter(4828567, "com.wellaria.zenverex.navi.convert.BmapConvertHll.convertNaviRoutes");
        if (CollectionUtil.isEmpty(bmapRouteLines)) {
            MethodTracer.exit(4828567, "com.wellaria.zenverex.navi.convert.BmapConvertHll.convertNaviRoutes (Ljava.util.List;)Ljava.util.List;");
            return null;
        }
        List<NaviRoute> routeList = new ArrayList<>();
        for (DrivingRouteLine item : bmapRouteLines) {
            if (item == null) {
                continue;
            }
            routeList.add(convertNaviRoute(item));
        }
        MethodTracer.exit(4828567, "com.wellaria.zenverex.navi.convert.BmapConvertHll.convertNaviRoutes (Ljava.util.List;)Ljava.util.List;");
        return routeList;
    }

    /**
     * Null in gives null out; the route list inside may itself be null when the result has no
     * route lines.
     */
    public static RouteResult convertRouteResult(DrivingRouteResult bmapRouteResult) {
        MethodTracer.enter(4583010, "com.wellaria.zenverex.navi.convert.BmapConvertHll.convertRouteResult");
        if (bmapRouteResult == null) {
            MethodTracer.exit(4583010, "com.wellaria.zenverex.navi.convert.BmapConvertHll.convertRouteResult (Lcom.baidu.mapapi.search.route.DrivingRouteResult;)Lcom.wellaria.zenverex.navi.model.RouteResult;");
            return null;
        }
        RouteResult routeResult = new RouteResult(convertNaviRoutes(bmapRouteResult.getRouteLines()));
        MethodTracer.exit(4583010, "com.wellaria.zenverex.navi.convert.BmapConvertHll.convertRouteResult (Lcom.baidu.mapapi.search.route.DrivingRouteResult;)Lcom.wellaria.zenverex.navi.model.RouteResult;");
        return routeResult;
    }


    /**
     * Maps the Baidu search error enum to the app's integer codes; several errors share one code
     * through case fall-through.
     */
    public static int convertRouteSearchErrorCode(DrivingRouteResult result) {
        MethodTracer.enter(1469081253, "com.wellaria.zenverex.navi.convert.BmapConvertHll.convertRouteSearchErrorCode");
        // A missing result or a missing error gets 6, the same code as any unlisted error.
        if (result == null || result.error == null) {
            MethodTracer.exit(1469081253, "com.wellaria.zenverex.navi.convert.BmapConvertHll.convertRouteSearchErrorCode (Lcom.baidu.mapapi.search.route.DrivingRouteResult;)I");
            return 6;
        }

        int errorCode;

        switch (result.error) {
            case NO_ERROR:
                // 正常返回结果
                errorCode = 0;
                break;
            case NETWORK_ERROR:
                // 网络错误
            case NETWORK_TIME_OUT:
                // 网络超时
                errorCode = 1;
                break;
            case REQUEST_ERROR:
                // 请求参数错误
            case RESULT_NOT_FOUND:
                // 找不到检索结果
            case SEARCH_SERVER_INTERNAL_ERROR:
                // 服务器内部错误
                errorCode = 2;
                break;
            case SEARCH_OPTION_ERROR:
                // 检索参数错误
            case ST_EN_TOO_NEAR:
                // 起终点过近，算路失败
                errorCode = 4;
                break;
            default:
                errorCode = 6;
                break;
        }
        MethodTracer.exit(1469081253, "com.wellaria.zenverex.navi.convert.BmapConvertHll.convertRouteSearchErrorCode (Lcom.baidu.mapapi.search.route.DrivingRouteResult;)I");
        return errorCode;
    }

    /**
     * Converts one step and, as a side effect, appends its points to routePolyline, the list
     * shared across the whole route. Example: step 1 with points [A,B,C] and isFirst true, then
     * step 2 with points [C,D] and isFirst false, leave routePolyline as [A,B,C,D].
     */
    public static RouteSegment convertRouteSegment(DrivingStep step,
                                                   List<LatLng> routePolyline,
                                                   boolean isFirst) {
        MethodTracer.enter(1648567, "com.wellaria.zenverex.navi.convert.BmapConvertHll.convertRouteSegment");
        if (step == null) {
            MethodTracer.exit(1648567, "com.wellaria.zenverex.navi.convert.BmapConvertHll.convertRouteSegment (Lcom.baidu.mapapi.search.route.DrivingRouteLine$DrivingStep;Ljava.util.List;Z)Lcom.wellaria.zenverex.navi.model.RouteSegment;");
            return null;
        }

        RouteSegment routeSegment = new RouteSegment();
        routeSegment.setOrientation(step.getDirection());
        routeSegment.setInstruction(step.getInstructions());
        routeSegment.setDistance(step.getDistance());
        routeSegment.setDuration(step.getDuration());

        List<LatLng> polyLine = convertLatLngs(step.getWayPoints());  // 设置路线的折线其实点
        // The segment gets its own list, so later appends to the route polyline do not change it.
        List<LatLng> stepPoline = new ArrayList<>();
        // convertLatLngs returns null when there are no waypoints, so this check keeps the segment
        // polyline empty and leaves TMCs unset.
        if (!CollectionUtil.isEmpty(polyLine)) {
            stepPoline.addAll(polyLine);
            if (isFirst) {
                routePolyline.addAll(polyLine); // 第一个地址，折现点全取
            } else {
                routePolyline.addAll(polyLine.subList(1, polyLine.size())); // 相邻地址，折现点从1开始取，本来0和上一个end是同一个点
            }
            // TMCs are null when the step's traffic array is missing or empty, or its length is
            // not one less than the point count.
            routeSegment.setTMCs(convertTMCs(polyLine, step.getTrafficList()));
        }
        routeSegment.setPolyline(stepPoline);
        MethodTracer.exit(1648567, "com.wellaria.zenverex.navi.convert.BmapConvertHll.convertRouteSegment (Lcom.baidu.mapapi.search.route.DrivingRouteLine$DrivingStep;Ljava.util.List;Z)Lcom.wellaria.zenverex.navi.model.RouteSegment;");
        return routeSegment;
    }


    // Statuses 1 to 4 keep their value, anything else becomes 0 (unknown).
    public static int convertTrafficStatus(int trafficStatus) {
        switch (trafficStatus) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            default:
                return 0;
        }
    }

    /**
     * Requires at least one traffic entry and exactly one more point than traffic entries;
     * otherwise the result is null. tmcs[k]
     * is the status between point k and point k+1. Runs of equal status are merged.
     */
    public static List<TMC> convertTMCs(List<LatLng> latLngs, int[] tmcs) {
        MethodTracer.enter(4488865, "com.wellaria.zenverex.navi.convert.BmapConvertHll.convertTMCs");
        // Checking the lengths first guarantees that tmcs[i - 1] in the loop is always in range.
        if (tmcs == null || tmcs.length == 0 || latLngs.size() != tmcs.length + 1) {
            MethodTracer.exit(4488865, "com.wellaria.zenverex.navi.convert.BmapConvertHll.convertTMCs (Ljava.util.List;[I)Ljava.util.List;");
            return null;
        }
        List<TMC> tmcList = new ArrayList<>();
        List<LatLng> points = new ArrayList<>();
        points.add(latLngs.get(0));
        int lastStatus = tmcs[0];
        // Each i covers the span from point i-1 to point i, which has status tmcs[i-1]. Example:
        // points [P0,P1,P2,P3] with tmcs [1,1,3]. P1 and P2 extend the first run. At i=3 the
        // status changes, so a TMC with status 1 over [P0,P1,P2] is emitted and a new run starts
        // as [P2,P3].
        for (int i = 1; i < latLngs.size(); i++) {
            if (lastStatus == tmcs[i - 1]) {
                points.add(latLngs.get(i));
            } else {
                TMC tmc = new TMC();
                tmc.setPolyline(points);
                // Runs compare raw statuses before conversion, so two different raw values outside
                // 1 to 4 form separate runs even though both become 0.
                tmc.setStatus(convertTrafficStatus(lastStatus));
                tmcList.add(tmc);
                lastStatus = tmcs[i - 1];
                points = new ArrayList<>();
                // The new run starts at point i-1 so that adjacent TMC polylines share their
                // boundary point and the drawn line has no gap.
                points.add(latLngs.get(i - 1));
                points.add(latLngs.get(i));
            }
        }
        // The run still open after the loop is always emitted, so a non-null result holds at least
        // one TMC.
        TMC lastTmc = new TMC();
        lastTmc.setPolyline(points);
        lastTmc.setStatus(convertTrafficStatus(lastStatus));
        tmcList.add(lastTmc);
        MethodTracer.exit(4488865, "com.wellaria.zenverex.navi.convert.BmapConvertHll.convertTMCs (Ljava.util.List;[I)Ljava.util.List;");
        return tmcList;
    }


}
