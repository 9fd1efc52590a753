package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import backend.MapSdkCall;

/**
 * Stand-in for Baidu's RoutePlanSearch (Baidu search SDK, not served): a driving search asks the
 * back-end stand-in (GET /baidu/direction/driving?origin=lat,lng&destination=lat,lng
 * [&waypoints=lat,lng|...]&policy=..., answered in the shape of DrivingRouteResult) and reports on
 * the main thread; no answer is a network error.
 */
public class RoutePlanSearch {
    private OnGetRoutePlanResultListener listener;
    private boolean destroyed;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        if (option == null || option.from == null || option.to == null || option.from.location == null || option.to.location == null) {
            return false;
        }
        // trafficPolicy is never sent, so ROUTE_PATH_AND_TRAFFIC brings no traffic data, unlike
        // the SDK, where it adds traffic status to the steps.
        java.util.Map<String, String> query = MapSdkCall.query("origin", point(option.from.location),
                "destination", point(option.to.location), "policy", option.policy);
        if (option.passBy != null && !option.passBy.isEmpty()) {
            StringBuilder stops = new StringBuilder();
            for (PlanNode node : option.passBy) {
                stops.append(stops.length() == 0 ? "" : "|").append(point(node.location));
            }
            query.put("waypoints", stops.toString());
        }
        MapSdkCall.get("/baidu/direction/driving", query, DrivingRouteResult.class, new MapSdkCall.Callback<DrivingRouteResult>() {
            @Override
            public void onResult(DrivingRouteResult result) {
                if (result == null) {
                    result = new DrivingRouteResult();
                    result.error = SearchResult.ERRORNO.NETWORK_ERROR;
                }
                if (listener != null && !destroyed) {
                    listener.onGetDrivingRouteResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
    }

    private static String point(LatLng latLng) {
        return latLng.latitude + "," + latLng.longitude;
    }
}
