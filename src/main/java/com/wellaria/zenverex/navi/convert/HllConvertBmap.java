/*
 * Converts the app's drive-route query into a Baidu DrivingRoutePlanOption. Origin, destination
 * and optional waypoints become PlanNodes built from each POI's first coordinate, and a four-flag
 * strategy array picks one driving policy. Null or empty inputs mostly come back as null, except a
 * null query, which gives a fresh option.
 */
package com.wellaria.zenverex.navi.convert;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.PlanNode;
import com.wellaria.zenverex.map.common.util.CollectionUtil;
import com.wellaria.zenverex.navi.DriveRouteQuery;
import com.wellaria.zenverex.navi.model.NaviPoi;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.ArrayList;
import java.util.List;

public class HllConvertBmap {

    /**
     * A null query still yields a new option, with no endpoints, policy or traffic policy set on
     * it.
     */
    public static DrivingRoutePlanOption convertDriveQuery(DriveRouteQuery query) {
        MethodTracer.enter(4849052, "com.wellaria.zenverex.navi.convert.HllConvertBmap.convertDriveQuery");
        DrivingRoutePlanOption routeOption = new DrivingRoutePlanOption();
        if (query == null) {
            MethodTracer.exit(4849052, "com.wellaria.zenverex.navi.convert.HllConvertBmap.convertDriveQuery (Lcom.wellaria.zenverex.navi.DriveRouteQuery;)Lcom.baidu.mapapi.search.route.DrivingRoutePlanOption;");
            return routeOption;
        }
        routeOption.from(convertNaviPoi(query.getFrom())).to(convertNaviPoi(query.getTo()));
        // passBy is called only when the query reports waypoints.
        if (query.haveWayPoints()) {
            routeOption.passBy(convertNaviPois(query.getWayPoints()));
        }
        routeOption.policy(convertDrivingPolicy(query.getStrategy()));
        // The traffic policy is fixed here and does not depend on the query.
        routeOption.trafficPolicy(DrivingRoutePlanOption.DrivingTrafficPolicy.ROUTE_PATH_AND_TRAFFIC);
        MethodTracer.exit(4849052, "com.wellaria.zenverex.navi.convert.HllConvertBmap.convertDriveQuery (Lcom.wellaria.zenverex.navi.DriveRouteQuery;)Lcom.baidu.mapapi.search.route.DrivingRoutePlanOption;");
        return routeOption;
    }

    /**
     * Flags are checked in a fixed priority, index 2 then 1 then 0, and index 3 is never read. A
     * null or wrong-length array, or false at indexes 0 to 2, gives ECAR_AVOID_JAM. Example:
     * [true, false, true, false] returns ECAR_FEE_FIRST because index 2 is checked before index 0.
     */
    public static DrivingRoutePlanOption.DrivingPolicy convertDrivingPolicy(boolean[] strategy) {
        if (strategy == null || strategy.length != 4) {
            return DrivingRoutePlanOption.DrivingPolicy.ECAR_AVOID_JAM;
        }
        if (strategy[2]) {
            return DrivingRoutePlanOption.DrivingPolicy.ECAR_FEE_FIRST;
        }
        if (strategy[1]) {
            return DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST;
        }
        if (strategy[0]) {
            return DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST;
        }
        return DrivingRoutePlanOption.DrivingPolicy.ECAR_AVOID_JAM;
    }


    public static PlanNode convertNaviPoi(NaviPoi poi) {
        MethodTracer.enter(4847795, "com.wellaria.zenverex.navi.convert.HllConvertBmap.convertNaviPoi");
        if (poi == null) {
            MethodTracer.exit(4847795, "com.wellaria.zenverex.navi.convert.HllConvertBmap.convertNaviPoi (Lcom.wellaria.zenverex.navi.model.NaviPoi;)Lcom.baidu.mapapi.search.route.PlanNode;");
            return null;
        }
        // Only the POI's first coordinate is used; generateLatLng returns null when the coordinate
        // list is null or empty or its first entry is null.
        PlanNode planNode = PlanNode.withLocation(generateLatLng(poi.getCoordinate()));
        MethodTracer.exit(4847795, "com.wellaria.zenverex.navi.convert.HllConvertBmap.convertNaviPoi (Lcom.wellaria.zenverex.navi.model.NaviPoi;)Lcom.baidu.mapapi.search.route.PlanNode;");
        return planNode;
    }

    /**
     * Null or empty input gives null; null POIs are skipped, so output positions may not line up
     * with the input.
     */
    public static List<PlanNode> convertNaviPois(List<NaviPoi> pois) {
        MethodTracer.enter(4850002, "com.wellaria.zenverex.navi.convert.HllConvertBmap.convertNaviPois");
        if (CollectionUtil.isEmpty(pois)) {
            MethodTracer.exit(4850002, "com.wellaria.zenverex.navi.convert.HllConvertBmap.convertNaviPois (Ljava.util.List;)Ljava.util.List;");
            return null;
        }
        List<PlanNode> planNodes = new ArrayList<>();
        for (NaviPoi poi : pois) {
            if (poi == null) {
                continue;
            }
            planNodes.add(convertNaviPoi(poi));

        }
        MethodTracer.exit(4850002, "com.wellaria.zenverex.navi.convert.HllConvertBmap.convertNaviPois (Ljava.util.List;)Ljava.util.List;");
        return planNodes;
    }

    /**
     * Reads only the first coordinate and copies its latitude and longitude into a Baidu LatLng;
     * all later entries are ignored.
     */
    public static LatLng generateLatLng(List<com.wellaria.zenverex.map.common.model.LatLng> latLngs) {
        MethodTracer.enter(1660368, "com.wellaria.zenverex.navi.convert.HllConvertBmap.generateLatLng");
        if (CollectionUtil.isEmpty(latLngs)) {
            MethodTracer.exit(1660368, "com.wellaria.zenverex.navi.convert.HllConvertBmap.generateLatLng (Ljava.util.List;)Lcom.baidu.mapapi.model.LatLng;");
            return null;
        }
        com.wellaria.zenverex.map.common.model.LatLng latLng = latLngs.get(0);
        if (latLng == null) {
            MethodTracer.exit(1660368, "com.wellaria.zenverex.navi.convert.HllConvertBmap.generateLatLng (Ljava.util.List;)Lcom.baidu.mapapi.model.LatLng;");
            return null;
        }
        LatLng baiduLatLng = new LatLng(latLng.getLatitude(), latLng.getLongitude());
        MethodTracer.exit(1660368, "com.wellaria.zenverex.navi.convert.HllConvertBmap.generateLatLng (Ljava.util.List;)Lcom.baidu.mapapi.model.LatLng;");
        return baiduLatLng;
    }


}
