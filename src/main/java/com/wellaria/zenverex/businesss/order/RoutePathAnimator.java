/*
 * Moves a map marker smoothly along a list of timed track points. updatePath drops null and
 * near-zero points, merges the rest into pathPoints, and then either places the marker directly or
 * starts a background thread. That thread walks each pair of points, derives per-frame latitude
 * and longitude steps from their time gap, and posts a position change to the main thread every 40
 * ms. Marker, bubble and currentData changes run through the main-thread handler, while pathPoints
 * and the step fields are guarded by the instance lock.
 */
package com.wellaria.zenverex.businesss.order;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.wellaria.zenverex.map.HLLMap;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.model.MapType;
import com.wellaria.zenverex.map.common.util.CollectionUtil;
import com.wellaria.zenverex.map.common.util.DistanceUtils;
import com.wellaria.zenverex.map.model.BitmapDescriptor2;
import com.wellaria.zenverex.map.model.Marker2;
import com.wellaria.zenverex.map.model.MarkerOptions2;
import com.wellaria.zenverex.mb.order.model.OrderPathData;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于按轨迹点播放位置标记的平滑移动动画
 */
public class RoutePathAnimator {

    /**
     * Points the next animation plays; once a marker is moving, updatePath rebuilds it so the
     * first entry is the marker's current spot.
     */
    private List<OrderPathData> pathPoints;
    private final HLLMap map;
    private Marker2 marker;

    /**
     * Point the marker last arrived at, set on the main thread; its distance and duration feed the
     * bubble.
     */
    private OrderPathData currentData;
    /**
     * Bound to the main looper so marker changes posted from the animation thread run on the UI
     * thread.
     */
    private final Handler handler;
    private final BitmapDescriptor2 icon;
    private Thread animThread;
    private DistanceMarker bubble;
    /**
     * Status code that updateBubble reads to hide the bubble or pick its text.
     */
    private int orderStatus;
    private final OnCurrentChangeListener callback;
    private final Context context;
    private final MapType mapType;
    private final int markerStyle;


    public RoutePathAnimator(Context context, MapType mapType, int markerStyle, HLLMap map, BitmapDescriptor2 icon, OnCurrentChangeListener callback) {
        this.context = context;
        this.mapType = mapType;
        this.markerStyle = markerStyle;
        this.map = map;
        this.icon = icon;
        this.callback = callback;
        handler = new Handler(Looper.getMainLooper());
        pathPoints = new ArrayList<>();
    }

    /**
     * Replaces any running animation: the old thread is interrupted so its sleep throws and it
     * exits, and a new thread plays a fresh snapshot of pathPoints from the start.
     */
    private void startAnimThread() {
        if (animThread != null)
            try {
                //令中断标志位置为true，在循环检测该标志位时可以退出
                animThread.interrupt();
            } catch (SecurityException e) {
                e.printStackTrace();
            } finally {
                animThread = null;
            }
        animThread = new Thread() {
            @Override
            public void run() {
                try {
                    // An interrupt during the 40 ms sleep ends the walk here.
                    animatePath();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        //开始线程
        animThread.start();
    }


    /**
     * When nothing has been placed yet, new points are appended; otherwise the list restarts at
     * the marker's position. Example: with the marker between old points and new list [A, B, C],
     * the result is [current at the marker's position with A's time, B, C], so the marker
     * continues from its spot instead of jumping back.
     */
    public synchronized void updatePath(List<OrderPathData> tracingPoints) {
        List<OrderPathData> orderLocations = filterValid(tracingPoints);
        if (CollectionUtil.isEmpty(orderLocations)) {
            return;
        }
        if (CollectionUtil.isEmpty(pathPoints) || currentData == null || marker == null || marker.getPosition() == null) {
            pathPoints.addAll(orderLocations);
        } else {
            pathPoints.clear();
            currentData.setLat(marker.getPosition().getLatitude()).setLon(marker.getPosition().getLongitude());
            if (orderLocations.size() > 1) {
                // The current point takes A's time, so A itself is dropped below.
                currentData.setLocTime(orderLocations.get(0).getLocTime());
            }
            pathPoints.add(currentData);

            List<OrderPathData> updatePoints = orderLocations;
            if (orderLocations.size() > 1) {//选取第2个元素开始
                updatePoints = orderLocations.subList(1, orderLocations.size());
            }

            pathPoints.addAll(updatePoints);
        }
        // A single point cannot be animated, so the marker is just placed there.
        if (pathPoints.size() == 1) {
            OrderPathData point1 = pathPoints.get(0);
            updateMarker(point1, new LatLng(point1.getLat(), point1.getLon()), null);
        } else {
            startAnimThread();
        }
    }

    /**
     * Hides the marker and bubble but keeps the marker for reuse, then stops pending frames and
     * the thread.
     */
    public void reset() {
        if (marker != null) {
            marker.setVisible(false);
            marker.hideInfoWindow();
        }
        stopAll();
    }

    /**
     * Works on a copy taken under the lock, so updatePath can rebuild pathPoints while this runs.
     */
    private void animatePath() throws InterruptedException {
        List<OrderPathData> pathPoints;
        synchronized (this) {
            pathPoints = new ArrayList<>(this.pathPoints);
        }
        if (CollectionUtil.isEmpty(pathPoints)) {
            return;
        }
        for (int i = 0; i < pathPoints.size(); i++) {
            OrderPathData point1 = pathPoints.get(i);
            LatLng fromLatLng = new LatLng(point1.getLat(), point1.getLon());
            // The last point only positions the marker and makes it current, with no rotation.
            if (i == pathPoints.size() - 1) {
                updateMarker(point1, fromLatLng, null);
                return;
            }
            OrderPathData point2 = pathPoints.get(i + 1);
            LatLng toLatLng = new LatLng(point2.getLat(), point2.getLon());
            // Makes point1 current and turns the marker toward point2 before the frames start.
            updateMarker(point1, fromLatLng, toLatLng);

            double lonStep;
            double latStep;
            // computeStep writes shared fields, so the write and the reads stay in one locked
            // block.
            synchronized (this) {
                computeStep(point1, point2);
                lonStep = this.lonStep;
                latStep = this.latStep;
            }
            // A zero time gap gives zero steps, and dividing by it yields NaN or infinity; two
            // zero steps mean no movement.
            if (Double.isNaN(lonStep) || Double.isNaN(latStep) || Double.isInfinite(lonStep) || Double.isInfinite(latStep) || (lonStep == 0 && latStep == 0)) {
                //步长无效时不做插值
                continue;
            }

            // 判断移动方向
            boolean latNeg = fromLatLng.getLatitude() > toLatLng.getLatitude();
            // Each delta is signed so that subtracting it moves the coordinate toward the target.
            boolean lonNeg = fromLatLng.getLongitude() > toLatLng.getLongitude();
            double deltaLon = lonNeg ? lonStep : -1 * lonStep;
            double deltaLat = latNeg ? latStep : -1 * latStep;
            double currentLat = fromLatLng.getLatitude();
            double currentLon = fromLatLng.getLongitude();
            // Stops as soon as either coordinate reaches or passes its target; an axis with no
            // change keeps its test true, since equal values are not greater and its flag is
            // false.
            while ((currentLat > toLatLng.getLatitude()) == latNeg &&
                    (currentLon > toLatLng.getLongitude()) == lonNeg) {
                currentLon -= deltaLon;
                currentLat -= deltaLat;
                LatLng point = new LatLng(currentLat, currentLon);
                // Frames near 0,0 are skipped without sleeping, matching filterValid.
                if (Math.abs(point.getLatitude()) < 0.000001 && Math.abs(point.getLongitude()) < 0.000001) {
                    continue;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (map == null || marker == null) {
                            return;
                        }
                        marker.setPosition(point);
                        // The info window moves with the marker only while it is showing; errors
                        // there are printed and ignored.
                        if (marker.isInfoWindowShown()){
                            try {
                                marker.setPositionWithInfoWindow(point);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                });

                // One frame per 40 ms, the frame length computeStep assumes.
                Thread.sleep(40);
            }
        }
    }

    /**
     * Fills points lacking a positive distance or duration. Each is matched to an equal route
     * point; count grows by the route segment ending there, and distance becomes totalDistance
     * minus count, floored at 0. Example: total 1000 m, match at index 3 with a 120 m segment
     * gives 880. Each matched point gets totalDuration.
     */
    public void updateDistances(List<LatLng> points, int totalDistance, int totalDuration) {
        if (totalDistance < 0 || totalDuration < 0 || CollectionUtil.isEmpty(points) || CollectionUtil.isEmpty(pathPoints)) {
            return;
        }
        float count = 0f;
        for (OrderPathData pathPoint : pathPoints) {
            if (pathPoint == null || (pathPoint.getDistance() > 0 && pathPoint.getDuration() > 0)) {
                continue;
            }
            LatLng realPoint = new LatLng(pathPoint.getLat(), pathPoint.getLon());
            for (int j = 0; j < points.size(); j++) {
                LatLng routePoint = points.get(j);
                if (routePoint != null && realPoint.equals(routePoint)) {
                    if (j != 0) {
                        count += DistanceUtils.getDistance(points.get(j - 1), routePoint);
                    }
                    pathPoint.setDistance((int) Math.max(totalDistance - count, 0));
                    pathPoint.setDuration(totalDuration);
                    break;
                }
            }
        }
        // The bubble then shows the current point's refreshed values.
        if (currentData == null) {
            return;
        }
        updateBubble(currentData.getDistance(), currentData.getDuration());
    }

    /**
     * Unlike reset, this removes the marker, so the next update creates a new one.
     */
    public void refresh() {
        stopAll();
        if (marker != null) {
            marker.hideInfoWindow();
            marker.remove();
            marker = null;
        }
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * Drops every queued frame and marker update, then interrupts the thread; the field itself
     * stays set.
     */
    private void stopAll() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (animThread != null) {
            animThread.interrupt();
        }
    }

    //斜率
    private double slope(LatLng from, LatLng to) {
        // A north-south move returns MAX_VALUE, which computeHeading checks for.
        if (to.getLongitude() == from.getLongitude()) {
            return Double.MAX_VALUE;
        }
        return ((to.getLatitude() - from.getLatitude()) /
                (to.getLongitude() - from.getLongitude()));
    }

    /**
     * Per-frame step sizes, written by computeStep and read in animatePath under the instance
     * lock; both start at 0.
     */
    private double lonStep;
    private double latStep;

    /**
     * Returns null for null or empty input; otherwise a new list without null points and points
     * with both coordinates within 0.000001 of zero.
     */
    private List<OrderPathData> filterValid(List<OrderPathData> tracingPoints) {
        if (CollectionUtil.isEmpty(tracingPoints)) {
            return null;
        }

        List<OrderPathData> result = new ArrayList<>();
        for (OrderPathData pathData : tracingPoints) {
            if (pathData == null ||
                    (Math.abs(pathData.getLat()) < 0.000001 && Math.abs(pathData.getLon()) < 0.000001)) {//过滤空点和经纬度为0的点
                continue;
            }

            result.add(pathData);
        }

        return result;
    }

    /**
     * Draws the marker centred on its position at z-index 3, with the bubble view if one exists
     * yet.
     */
    private Marker2 createMarker(LatLng latLng) {
        MarkerOptions2 options = new MarkerOptions2().setZIndex(3.0f).setPosition(latLng).setIcon(icon).setAnchor(0.5f, 0.5f);
        return MapOverlayHelper.getInstance().showMarkerWithView(map, options, bubble == null ? null : bubble.getView());
    }

    /**
     * Posts to the main thread: creates the marker or moves and shows it, makes pathData current,
     * refreshes the bubble and, when nextPoint is given, rotates toward it.
     */
    private void updateMarker(OrderPathData pathData, LatLng point, LatLng nextPoint) {
        if (handler == null) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (map == null) {
                    return;
                }
                if (marker == null) {
                    marker = createMarker(point);
                } else {
                    marker.setPosition(point);
                    marker.setVisible(true);
                }
                //设置相关data及气泡UI
                setCurrentData(pathData);
                if (currentData != null) {
                    updateBubble(currentData.getDistance(), currentData.getDuration());
                }
                //设置marker的角度
                if (marker != null && nextPoint != null) {
                    marker.setRotateAngle((float) computeHeading(point, nextPoint));
                }
            }
        });
    }

    /**
     * The bubble is created once; later calls only update its text, and the adapter is set and the
     * window shown only while it is hidden.
     */
    private void updateBubble(int distanceMeter, int duration) {
        if (marker == null) {
            return;
        }
        //这些订单状态下不显示气泡
        if (orderStatus == 15 || orderStatus == 16 || orderStatus == 10
                || orderStatus == 13 || orderStatus == 14) {
            marker.hideInfoWindow();
            return;
        }
        if (distanceMeter <= 0 && duration <= 0) {
            marker.hideInfoWindow();
            return;
        }

        if (bubble == null) {
            bubble = new DistanceMarker(context, mapType, markerStyle);
        }
        //文案显示与订单状态有关
        bubble.updateText(orderStatus, distanceMeter, duration);
        View windowView = bubble.getView();
        if (!marker.isInfoWindowShown() && windowView != null) {
            marker.setInfoWindowAdapter(infoMarker -> windowView);
            marker.showInfoWindow();
        }
    }

    /**
     * With no callback the point is not stored either, so currentData stays null and updatePath
     * keeps appending.
     */
    private void setCurrentData(OrderPathData currentData) {
        if (currentData == null || callback == null) {
            return;
        }

        this.currentData = currentData;
        this.callback.onCurrentChanged(currentData);
    }

    /**
     * Heading in degrees. Same longitude gives 0 going north and 180 going south; same latitude
     * gives -90 going east and 90 going west. Otherwise atan gives the line's angle, plus 180 when
     * the latitude change runs against the slope's sign. Example: slope 1 with latitude rising
     * gives 45 - 90 = -45; with latitude falling, 135.
     */
    private double computeHeading(LatLng from, LatLng to) {
        double value = slope(from, to);
        double heading;
        if (value == Double.MAX_VALUE) { //经度相同，沿南北方向移动
            heading = 0 + (to.getLatitude() > from.getLatitude() ? 0 : 180);
        } else if (value == 0) {
            heading = to.getLongitude() > from.getLongitude() ? -90f : 90f;
        } else {
            float offset = 0;
            if ((to.getLatitude() - from.getLatitude()) * value < 0) {
                offset = 180;
            }
            heading = Math.atan(value) / Math.PI * 180 + offset - 90;
        }
        return heading;
    }

    /**
     * Splits the time gap into 40 ms frames, rounding up. Example: times 1000 and 3020 give a 2020
     * ms gap, 50 frames plus a remainder, so 51 steps, each a 51st of the distance. Gaps over 9000
     * ms are capped at 225 steps. If either time is 0, the fields keep their previous values.
     */
    private void computeStep(OrderPathData data1, OrderPathData data2) {
        if (data1 == null || data1.getLocTime() == 0 || data2 == null || data2.getLocTime() == 0) {
            return;
        }

        //按40ms一帧计算每帧的经纬度步长，时间差最多取9秒
        long timeDifference = Math.min(Math.abs(data2.getLocTime() - data1.getLocTime()), 9 * 1000L);
        long steps = timeDifference / 40 + (timeDifference % 40 > 0 ? 1 : 0);
        lonStep = Math.abs(data2.getLon() - data1.getLon()) / steps;
        latStep = Math.abs(data2.getLat() - data1.getLat()) / steps;
    }

    /**
     * Called on the main thread each time the marker reaches a point that becomes current.
     */
    public interface OnCurrentChangeListener {
        void onCurrentChanged(OrderPathData current);
    }
}
