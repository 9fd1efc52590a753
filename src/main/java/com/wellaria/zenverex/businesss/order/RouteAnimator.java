/*
 * Gets a driving route between two fixed points, turns its polyline into a dense list of points,
 * and steps a map marker along that list on the main thread. The flow is start(), then
 * searchRoute(), then the search result arriving in onRouteSearchCompleted, which fills points and
 * posts moveTask. Each run of AnimationTask moves the marker one point and reposts itself. The
 * points list, pointIndex, currentPosition, marker and handler are shared between these steps, and
 * release() stops the animation and clears that state.
 */
package com.wellaria.zenverex.businesss.order;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.wellaria.zenverex.map.HLLMap;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.model.MapType;
import com.wellaria.zenverex.map.common.util.CollectionUtil;
import com.wellaria.zenverex.map.model.BitmapDescriptor2;
import com.wellaria.zenverex.map.model.Marker2;
import com.wellaria.zenverex.map.model.MarkerOptions2;
import com.wellaria.zenverex.navi.DriveRouteQuery;
import com.wellaria.zenverex.navi.HLLRouteSearch;
import com.wellaria.zenverex.navi.model.NaviPoi;
import com.wellaria.zenverex.navi.model.NaviRoute;
import com.wellaria.zenverex.navi.model.RouteResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹动画移动类
 */

public class RouteAnimator implements HLLRouteSearch.OnRouteSearchListener {

    public BitmapDescriptor2 icon;
    public final List<LatLng> points;
    public Handler handler;
    public Marker2 marker;
    public final AnimationTask moveTask;
    public final LatLng startPoint;
    public final LatLng endPoint;
    public final Context context;
    public final MapType mapType;
    public final HLLMap map;
    /**
     * Holds the last point shown. While it is null, no bearing can be computed, so the rotation
     * passed on is -1 and the marker is not rotated.
     */
    public LatLng currentPosition = null;
    /**
     * Index of the next point to show. It grows by one per tick.
     */
    public int pointIndex = 0;


    public RouteAnimator(Context context, MapType mapType, LatLng start, LatLng end, BitmapDescriptor2 icon, HLLMap map) {
        this.context = context;
        this.mapType = mapType;
        this.startPoint = start;
        this.endPoint = end;
        this.map = map;
        this.points = new ArrayList<>();
        this.icon = icon;
        // Bound to the main looper, so moveTask always runs on the UI thread, whichever thread
        // posts it.
        this.handler = new Handler(Looper.getMainLooper());
        // A single task instance is reused for every tick, so one removeCallbacks(moveTask) call
        // cancels whatever is pending.
        moveTask = new AnimationTask();
    }

    @Override
    public void onRouteSearchCompleted(int errorCode, RouteResult routeResult) {
        // An error code of 0 counts as success. Any other code, or a null result, leaves points
        // empty, and nothing is posted.
        if (errorCode == 0 && routeResult != null) {
            if (CollectionUtil.isEmpty(routeResult.getRoutes())) {
                return;
            }
            List<NaviRoute> routes = routeResult.getRoutes();
            for (int j = 0; j < routes.size(); j++) {
                NaviRoute naviRoute = routes.get(j);
                if (naviRoute == null) {
                    continue;
                }
                List<LatLng> latLngList = naviRoute.getPolyline();
                if (CollectionUtil.isEmpty(latLngList)) {
                    continue;
                }
                // Only the first route with a usable polyline is taken; the loop stops after it.
                LatLng lastPoint = null;
                for (LatLng latLng : latLngList) {
                    if (latLng != null) {
                        if (lastPoint != null) {
                            // 根据路线长度将距离进行插值加密轨迹
                            double distance = getDistance(latLng, lastPoint);
                            if (distance > 2.00000000000001e-06) {
                                // Fills a long segment with evenly spaced points after
                                // lastPoint. Distance is in raw degrees; for example, a gap of
                                // 1e-5 gives 1e-5 / 2.00000000000001e-06 ≈ 4.99999, truncated to 4
                                // points at k = 1..4. The last of them is the segment's end point,
                                // which is already in the list when the next segment starts.
                                int supplement = (int) (distance / 2.00000000000001e-06);
                                double latSeparator = (latLng.getLatitude() - lastPoint.getLatitude()) / supplement;
                                double lngSeparator = (latLng.getLongitude() - lastPoint.getLongitude()) / supplement;
                                for (int k = 1; k <= supplement; k++) {
                                    LatLng addPoint = new LatLng(lastPoint.getLatitude() + latSeparator * k, lastPoint.getLongitude() + lngSeparator * k);
                                    points.add(addPoint);
                                }
                            } else {
                                points.add(latLng);
                            }
                        } else {
                            points.add(latLng);
                        }
                        lastPoint = latLng;
                    }
                }
                break;
            }
            // Posted even when no route had a usable polyline; the task then returns at once
            // because points is empty.
            if (handler != null && moveTask != null) {
                handler.post(moveTask);
            }
        }
    }

    public void searchRoute() {
        // The result comes back through onRouteSearchCompleted, because this object registers
        // itself as the listener before the query is sent.
        HLLRouteSearch routeSearch = new HLLRouteSearch(mapType, context);
        routeSearch.addRouteSearchListener(this);
        List<LatLng> startPointList = new ArrayList<>();
        startPointList.add(startPoint);
        List<LatLng> endPointList = new ArrayList<>();
        endPointList.add(endPoint);
        NaviPoi startPoi = new NaviPoi("起点", startPointList, "");
        NaviPoi endPoi = new NaviPoi("终点", endPointList, "");
        routeSearch.calculateDriveRoute(new DriveRouteQuery(startPoi, endPoi));
    }

    /**
     * Only starts the search. The animation itself begins from the search callback.
     */
    public synchronized void start() {
        searchRoute();
    }

    /**
     * A plain Euclidean distance in degrees, not metres. For example, points differing by 3e-6 in
     * latitude and 4e-6 in longitude give 5e-6.
     */
    public final double getDistance(LatLng start, LatLng end) {
        double sdLatitude2Latitude = start.getLatitude() - end.getLatitude();
        double sdLongitude2Longitude = start.getLongitude() - end.getLongitude();
        return Math.sqrt(Math.pow(sdLatitude2Latitude, 2) + Math.pow(sdLongitude2Longitude, 2));
    }

    /**
     * 将 Marker 移动到指定位置，rotateDegree 为 -1 时不设置旋转角度
     */
    public final void moveMarker(LatLng position, float rotateDegree) {
        // After release() sets handler to null, late calls do nothing, so a stray tick cannot
        // recreate the marker.
        if (position == null || handler == null || map == null) {
            return;
        } else {
            if (marker != null) {
                marker.setPosition(position);
                if (rotateDegree != -1) {
                    marker.setRotateAngle(rotateDegree);
                }
            } else {
                // On the first call the marker is created, centred on the position by the 0.5
                // anchor. Later calls only move and rotate the existing marker.
                MarkerOptions2 markerOptions = new MarkerOptions2()
                    .setPosition(position)
                    .setZIndex(5)
                    .setIcon(icon)
                    .setAnchor(0.5f, 0.5f);
                if (rotateDegree != -1) {
                    markerOptions.setRotation(rotateDegree);
                }
                marker = map.addMarker(markerOptions);
            }
        }
    }

    /**
     * Shows one point per run and schedules the next run itself, so the animation lasts until the
     * last index or until release().
     */
    public class AnimationTask implements Runnable {
        @Override
        public void run() {
            // Also catches the state after release(), where points has been cleared.
            if (points.size() <= 0 || pointIndex >= points.size()) {
                return;
            }
            // The animation ends on reaching the last index, after drawing that point.
            if (pointIndex == points.size() - 1 && handler != null) {
                // Drops any pending copy and posts no new one, so the marker stays on the final
                // point.
                handler.removeCallbacks(moveTask);
                LatLng lastPoint = points.get(pointIndex);
                RouteAnimator.this.moveMarker(lastPoint, currentPosition == null ? -1 : (float) getBearing(currentPosition, lastPoint));
                RouteAnimator.this.currentPosition = lastPoint;
                return;
            }
            // Works out to max(0, pointIndex). Because pointIndex is never negative here, this is
            // simply pointIndex.
            int endIndex = 0;
            if (pointIndex > endIndex) {
                endIndex = pointIndex;
            }
            LatLng endPoint = points.get(endIndex);
            // 计算 Marker 旋转角度
            float rotateAngle = currentPosition == null ? -1 : (float) getBearing(currentPosition, endPoint);
            RouteAnimator.this.moveMarker(endPoint, rotateAngle);
            RouteAnimator.this.currentPosition = endPoint;
            pointIndex++;

            // nextSecond为距离下次移动的时长
            if (handler != null && moveTask != null) {
                // Runs at indexes 0 to 3 are followed by 80 ms gaps, and later runs by 20 ms gaps.
                // For 100 points this gives 4 × 80 + 95 × 20 = 2220 ms in total.
                long nextSecond = pointIndex < 5 ? 80L : 20L;
                handler.postDelayed(moveTask, nextSecond);
            }
        }
    }

    public void release() {
        if (handler != null) {
            // Cancelled before handler is nulled, because after that the task can no longer be
            // reached through it.
            handler.removeCallbacks(moveTask);
        }
        handler = null;
        // Combined with clearing points below, this makes any run that still fires return at its
        // first guard.
        pointIndex = points.size() - 1;
        if(marker != null) {
            marker.remove();
        }
        icon = null;
        points.clear();
    }

    /**
     * 计算Bearing
     *
     * @param startPoint 起点坐标
     * @param endPoint   终点坐标
     */
    public final double getBearing(LatLng startPoint, LatLng endPoint) {
        // Same longitude gives 0 when moving north and 180 otherwise, and identical points also
        // land on 180. Other cases work out as: due east (slope 0) gives 0 - 90 = -90, due west
        // gives 0 + 180 - 90 = 90, and a 45° north-east step (slope 1) gives 45 - 90 = -45.
        double slope = getSlope(startPoint, endPoint);
        if (slope == Double.MAX_VALUE) {
            if (endPoint.getLatitude() > startPoint.getLatitude()) {
                return 0;
            } else {
                return 180;
            }
        }
        float deltAngle = 0;
        if (endPoint.getLongitude() < startPoint.getLongitude()) {
            // 终点在起点西侧时角度翻转 180 度
            deltAngle = 180;
        }
        // atan only returns values in (-90°, 90°), so the 180° offset above is what tells westward
        // moves apart from eastward ones.
        double radian = Math.atan(slope);
        // 根据反正切函数计算得到的弧度值
        return radian / Math.PI * 180 + deltAngle - 90;
    }

    /**
     * 算斜率
     *
     * @param startPoint 起点坐标
     * @param toPoint    终点坐标
     */
    public final double getSlope(LatLng startPoint, LatLng toPoint) {
        // Equal longitudes would divide by zero below, so Double.MAX_VALUE is returned as a marker
        // that getBearing checks for.
        if (toPoint.getLongitude() == startPoint.getLongitude()) {
            return Double.MAX_VALUE;
        }
        return ((toPoint.getLatitude() - startPoint.getLatitude()) / (toPoint.getLongitude() - startPoint.getLongitude()));
    }
}
