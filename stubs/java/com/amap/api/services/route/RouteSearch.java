/*
 * Only driving search is offered, unlike AMap's RouteSearch, which also searches bus, walking and
 * riding routes; the listener's other three callbacks are never called here.
 */
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;
import java.util.Map;

import backend.MapSdkCall;

/**
 * Stand-in for AMap's RouteSearch (AMap search SDK; its served jar loads Arm-only native code): a
 * driving search asks the back-end stand-in (GET /amap/direction/driving?origin=lng,lat
 * &destination=lng,lat[&waypoints=lng,lat;...]&strategy=n, answered in the shape of
 * DriveRouteResult) and reports on the main thread with AMap's codes: 1000 success, 1802 no answer.
 */
public class RouteSearch {

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int code);

        void onDriveRouteSearched(DriveRouteResult result, int code);

        void onWalkRouteSearched(WalkRouteResult result, int code);

        void onRideRouteSearched(RideRouteResult result, int code);
    }

    public static class FromAndTo {
        final LatLonPoint from;
        final LatLonPoint to;
        String startPoiId;
        String destinationPoiId;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public void setStartPoiID(String id) {
            startPoiId = id;
        }

        public void setDestinationPoiID(String id) {
            destinationPoiId = id;
        }
    }

    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;
        final int mode;
        final List<LatLonPoint> passedBy;
        final List<List<LatLonPoint>> avoidPolygons;
        final String avoidRoad;
        boolean useFerry = true;
        String exclude;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedBy, List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedBy = passedBy;
            this.avoidPolygons = avoidPolygons;
            this.avoidRoad = avoidRoad;
        }

        public void setUseFerry(boolean useFerry) {
            this.useFerry = useFerry;
        }

        public void setExclude(String exclude) {
            this.exclude = exclude;
        }
    }

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        if (query == null || query.fromAndTo == null || query.fromAndTo.from == null || query.fromAndTo.to == null) {
            return;
        }
        // Only origin, destination, strategy and waypoints are sent. The avoid polygons, avoid
        // road, ferry flag, exclude value and POI ids are stored but ignored here, while AMap
        // passes them to its route service.
        Map<String, String> params = MapSdkCall.query("origin", point(query.fromAndTo.from), "destination", point(query.fromAndTo.to),
                "strategy", query.mode);
        if (query.passedBy != null && !query.passedBy.isEmpty()) {
            StringBuilder stops = new StringBuilder();
            for (LatLonPoint p : query.passedBy) {
                stops.append(stops.length() == 0 ? "" : ";").append(point(p));
            }
            params.put("waypoints", stops.toString());
        }
        MapSdkCall.get("/amap/direction/driving", params, DriveRouteResult.class, new MapSdkCall.Callback<DriveRouteResult>() {
            @Override
            public void onResult(DriveRouteResult result) {
                if (listener != null) {
                    listener.onDriveRouteSearched(result, result == null ? 1802 : 1000);
                }
            }
        });
    }

    private static String point(LatLonPoint p) {
        return p.getLongitude() + "," + p.getLatitude();
    }
}
