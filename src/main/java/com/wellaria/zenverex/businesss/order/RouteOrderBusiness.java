/*
 * Tracks an order's driver on the map, drawing the driver's path and a route line and keeping the
 * camera framed. Calling refresh starts a Handler loop that asks etaReporter for the order path.
 * Results come back through onFindOneData, onNaviPath and onLocateDriver, which feed routeOverlay
 * and either run a local drive-route search or request server routes for new path ids. Routes are
 * cached per path id in routesByPathId, and the overlay's callback (setOrderPath) picks which
 * cached route drawNaviRoute shows as routePolyline. orderStatus, the paid flag and the order time
 * decide whether routes are drawn and whether the loop keeps rescheduling; etaReporter exists only
 * after the loop's first run.
 */
package com.wellaria.zenverex.businesss.order;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.wellaria.zenverex.map.CameraUpdateFactory2;
import com.wellaria.zenverex.map.HLLMap;
import com.wellaria.zenverex.map.HLLMapUtils;
import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.util.CollectionUtil;
import com.wellaria.zenverex.map.common.util.TimeUtil;
import com.wellaria.zenverex.map.model.LatLngBounds2;
import com.wellaria.zenverex.map.model.Polyline2;
import com.wellaria.zenverex.mb.selectpoi.utils.SpCoordConvertor;
import com.wellaria.zenverex.mb.order.IOrderBusinessListener;
import com.wellaria.zenverex.mb.order.MapOrderBusinessOption;
import com.wellaria.zenverex.mb.order.model.FindOneData;
import com.wellaria.zenverex.mb.order.model.LatLon;
import com.wellaria.zenverex.mb.order.model.LocateDriver;
import com.wellaria.zenverex.mb.order.model.NaviInfosData;
import com.wellaria.zenverex.mb.order.model.NaviPathData;
import com.wellaria.zenverex.mb.order.model.OrderPathData;
import com.wellaria.zenverex.mb.order.model.PoiItem;
import com.wellaria.zenverex.navi.model.NaviRoute;
import com.wellaria.zenverex.navi.model.RouteResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RouteOrderBusiness implements OrderRouteCallback {

    public final Activity activity;
    public final HLLMap map;
    public final MapOrderHelper configProvider;
    public final IOrderBusinessListener listener;
    /**
     * Its start and end times gate camera fitting in fitMapToPoints.
     */
    public final TimeRange serverClock;
    /**
     * Latest driver path point reported by routeOverlay; its path id selects which cached route is
     * drawn.
     */
    public OrderPathData orderPath;
    public MapOrderBusinessOption businessOption;
    /**
     * Local time of the last non-empty path result, used to throttle requestDriverLocation to one
     * call per 30 s.
     */
    public long lastDriverLocationTime;

    public Polyline2 routePolyline;
    /**
     * Drive routes keyed by path id, filled by onNaviPath (overwriting) and onRouteSearched (first
     * result kept).
     */
    public Map<String, NaviRoute> routesByPathId;
    public RoutePathAnimator routeOverlay;
    public OrderPathRepository etaReporter;

    public Handler handler;
    /**
     * Server-adjusted time of the last path query; startRefreshLoop resets it to 0.
     */
    public long lastRequestTime;
    public Runnable refreshTask;
    /**
     * Delay between path queries, 9000 ms until onFindOneData receives a positive freq.
     */
    public long refreshIntervalMs;
    public int orderStatus;
    /**
     * Milliseconds added to the local clock to approximate server time in path queries.
     */
    public long pathTimeOffset;
    /**
     * Path id of the route now drawn; "" after clearing or for a route drawn without an id, so
     * isPathIdChanged lets the next id through.
     */
    public String lastPathIds;

    public RouteOrderBusiness(Activity activity, HLLMap map, MapOrderBusinessOption businessOption, int orderStatus, IOrderBusinessListener listener, TimeRange serverClock) {
        this.refreshIntervalMs = 9000L;
        this.activity = activity;
        this.map = map;
        this.businessOption = businessOption;
        this.orderStatus = orderStatus;
        this.listener = listener;
        this.serverClock = serverClock;
        this.configProvider = new MapOrderHelper(activity.getApplicationContext(),businessOption);
    }

    /**
     * Callback of requestRouteBetween; only the first returned route is used, and results are
     * dropped once the activity is finishing.
     */
    private void onRouteSearched(String pathId, PoiItem from, List waypoints, int errorCode, RouteResult result) {
        if (this.activity == null || this.activity.isFinishing()) {
            return;
        }
        if (errorCode != 0 || result == null || CollectionUtil.isEmpty(result.getRoutes())) {
            return;
        }
        NaviRoute route = result.getRoutes().get(0);
        if (route == null) {
            return;
        }
        // With no path id the route is for the live driver, so its distance and duration are
        // pushed to the overlay and listener and it is drawn at once with an empty id.
        if (TextUtils.isEmpty(pathId)) {
            if (this.routeOverlay != null) {
                List<LatLng> points = new ArrayList();
                points.add(from.getLatLng());
                if (!CollectionUtil.isEmpty(waypoints)) {
                    points.addAll(waypoints);
                }
                this.routeOverlay.updateDistances(points, (int) route.getDistance(), (int) route.getDuration());
            }
            if (this.listener != null) {
                this.listener.onTimeAndDistanceUpdated((int) route.getDistance(), (int) route.getDuration());
            }
            drawNaviRoute(route, "");
        } else {
            // A result for a non-empty pathId is only cached. It is drawn later by
            // drawSelectedRoute, when orderPath carries that id. The first route per id is kept
            // here, while onNaviPath overwrites.
            if (this.routesByPathId == null) {
                this.routesByPathId = new HashMap<>();
            }
            if (!this.routesByPathId.containsKey(pathId)) {
                this.routesByPathId.put(pathId, route);
            }
        }
    }

    public final void fitMapToPoints() {
        if (this.map == null) {
            return;
        }
        long nowMs = System.currentTimeMillis();
        // No fitting within 10 s of the clock's end time; for example, an end 4000 ms before now
        // gives 4000 < 10000 and returns.
        boolean isOrderLoading = nowMs - serverClock.getEnd() < 10000L;
        if (isOrderLoading || serverClock.getEnd() < serverClock.getStart()) {
            return;
        }
        List<LatLng> points = collectPathPoints();
        if (CollectionUtil.isEmpty(points)) {
            return;
        }
        LatLngBounds2 bounds;
        if (points.size() == 1) {
            LatLng center = points.get(0);
            if (center == null) {
                return;
            }
            // A single point is widened into a small box so the camera has bounds to fit.
            bounds = new LatLngBounds2(new LatLng(center.getLatitude() - 0.006, center.getLongitude() - 0.0077),
                    new LatLng(center.getLatitude() + 0.006, center.getLongitude() + 0.0077));
        } else {
            bounds = HLLMapUtils.getLatLngBounds(points);
        }
        if (bounds == null) {
            return;
        }
        LatLngBounds2 orderLatLngBounds = bounds;
        this.map.moveCamera(CameraUpdateFactory2.newLatLngBoundsRect(orderLatLngBounds, this.configProvider.getMapPadding()));
    }

    /**
     * Fallback when server routes fail: runs one local route search per id in the comma list,
     * whose results onRouteSearched only caches.
     */
    public final void drawRoutesForPathIds(List<OrderPathData> orderPaths, String pathIds) {
        if (CollectionUtil.isEmpty(orderPaths) || TextUtils.isEmpty(pathIds)) {
            return;
        }
        String[] splitPathIds = pathIds.split(",");
        if (splitPathIds.length == 0) {
            return;
        }
        for (String pathId : splitPathIds) {
            // Points keep the list's order; the first is the route start and the rest are
            // waypoints, so "a,b" gives two searches.
            List<LatLng> points = extractLatLngs(orderPaths, pathId);
            if (!CollectionUtil.isEmpty(points)) {
                LatLng start = points.get(0);
                List<LatLng> waypoints = points.size() > 1 ? points.subList(1, points.size()) : null;
                drawDriverRoute(start, waypoints, pathId);
            }
        }
    }

    /**
     * Without path ids it searches a route from the first non-zero point; with ids it asks the
     * server only for ids not yet cached, and the answer arrives in onNaviPath.
     */
    public final void requestPathRoutes(List<OrderPathData> orderPaths, String pathIds) {
        if (CollectionUtil.isEmpty(orderPaths)) {
            return;
        }
        if (TextUtils.isEmpty(pathIds)) {
            // Without path ids the first valid point is the driver, the rest are waypoints.
            LatLng driverPoint = null;
            List<LatLng> waypoints = new ArrayList<>();
            for (OrderPathData path : orderPaths) {
                // A point within 1e-6 of both zero latitude and longitude counts as having no
                // position.
                if (path == null || Math.abs(path.getLat()) < 1.0E-6d && Math.abs(path.getLon()) < 1.0E-6d) {
                    continue;
                }
                if (driverPoint == null) {
                    driverPoint = new LatLng(path.getLat(), path.getLon());
                    continue;
                }
                waypoints.add(new LatLng(path.getLat(), path.getLon()));
            }
            if (driverPoint == null) {
                return;
            }
            drawDriverWithPath(driverPoint, waypoints);
            return;
        }
        // For example, with "a" cached and pathIds "a,b", only "b" is queried; an empty result
        // means every id is cached.
        String newPathIds = filterNewPathIds(pathIds);
        if (TextUtils.isEmpty(newPathIds)) {
            return;
        }
        this.etaReporter.queryNaviPath(orderPaths, newPathIds, this.configProvider.getDriverFid());
    }

    /**
     * Picks the destination by status: the start item for status 7, otherwise the from item.
     */
    public final void drawDriverRoute(LatLng driverPoint, List<LatLng> waypoints, String pathId) {
        PoiItem to;
        PoiItem from = new PoiItem().latLng(driverPoint);
        if (this.orderStatus == 7) {
            to = this.configProvider.getStartPoiItem();
        } else {
            to = this.configProvider.getFromPoiItem();
        }
        // For statuses 10, 13 and 14 while unpaid, or status 1 with the order time more than 1800
        // s ahead, the route runs from the from item to the start item instead of from the driver.
        if (((this.orderStatus == 10 || this.orderStatus == 13 || this.orderStatus == 14)
                && !this.configProvider.isPaid())
                || (this.orderStatus == 1 && !isEtaFresh())) {
            from = this.configProvider.getFromPoiItem();
            to = this.configProvider.getStartPoiItem();
        }
        drawRouteBetween(from, to, waypoints, pathId);

    }

    public final void drawRouteBetween(PoiItem from, PoiItem to, List<LatLng> waypoints, String pathId) {
        if (this.map == null || this.activity == null || this.activity.isFinishing()) {
            return;
        }
        // When routes may not be drawn, any existing line is removed and lastPathIds cleared so a
        // later allowed draw is not blocked.
        if (shouldRefreshRoute()) {
            requestRouteBetween(from, to, waypoints, pathId);
        } else {
            clearPolyline(this.routePolyline);
            this.lastPathIds = "";
        }
    }

    /**
     * Searches only when both ends have coordinates; otherwise nothing happens and no callback
     * fires.
     */
    public final void requestRouteBetween(PoiItem from, PoiItem to, List<LatLng> waypoints, String pathId) {
        if (from != null && from.getLatLng() != null && to != null && to.getLatLng() != null) {
            RouteOrderBusiness owner = this;
            MapOverlayHelper.getInstance().searchDriveRouteWithWaypoints(this.activity, this.businessOption.getMapType(), from.getLatLng(),
                    to.getLatLng(), waypoints, this.configProvider.getStrategyFlags(), (errorCode, result) -> {
                        owner.onRouteSearched(pathId, from, waypoints, errorCode, result);
                    });
        }
    }

    /**
     * Start of the next query window, never more than one interval back: with interval 9000, last
     * 0 and now 100000 it gives 91000; with last 95000 it gives 95000.
     */
    public final long computeNextEtaTime(long nowMs) {
        return nowMs - this.lastRequestTime > this.refreshIntervalMs ? nowMs - this.refreshIntervalMs : this.lastRequestTime;
    }

    public final boolean isEtaFresh() {
        long nowSec = System.currentTimeMillis() / 1000L;
        long etaTime = this.configProvider.getOrderTime();
        // getOrderTime is compared in seconds. This is true when that time is at most 1800 s
        // ahead, and also for any past time.
        return etaTime - nowSec <= 1800;
    }

    /**
     * An empty id never counts as changed, so paths without an id never trigger a redraw.
     */
    public final boolean isPathIdChanged(String pathIds) {
        if (TextUtils.isEmpty(pathIds)) {
            return false;
        }
        return !TextUtils.equals(this.lastPathIds, pathIds);
    }

    public final void drawDriverPoint(LatLng driverPoint) {
        drawDriverWithPath(driverPoint, null);
    }

    public final void drawDriverWithPath(LatLng driverPoint, List<LatLng> waypoints) {
        drawDriverRoute(driverPoint, waypoints, "");
    }

    /**
     * Routes are drawn only outside statuses 10, 13 and 14 and while the order time is within 1800
     * s.
     */
    public final boolean shouldRefreshRoute() {
        return this.orderStatus != 10 && this.orderStatus != 13
                && this.orderStatus != 14 && isEtaFresh();
    }


    /**
     * Removing every queued callback stops the refresh loop; startRefreshLoop can restart it.
     */
    public void onDestroy() {
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        if (this.routeOverlay != null) {
            this.routeOverlay.refresh();
        }
    }

    public void onVisibilityChanged(boolean isVisible) {
    }

    /**
     * Restarts the loop from a zero lastRequestTime; ignored until a business option is set.
     */
    public void refresh() {
        if (this.businessOption == null) {
            return;
        }
        startRefreshLoop();
    }

    /**
     * The overlay is given the new status too, so its drawing follows the order.
     */
    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
        if (this.routeOverlay != null) {
            this.routeOverlay.setOrderStatus(orderStatus);
        }
    }

    /**
     * A null option is ignored, keeping the old one in place.
     */
    public void setBusinessOption(MapOrderBusinessOption businessOption) {
        if (businessOption == null) {
            return;
        }
        this.businessOption = businessOption;
        if (this.configProvider != null) {
            this.configProvider.setOrderOption(businessOption);
        }
    }

    @Override
    public void onFindOneData(int errorCode, FindOneData data) {
        if (errorCode != 0 || data == null) {
            requestDriverLocation();
            return;
        }
        long timestamp = data.getTimestamp();
        // Offset between the server clock and the local clock.
        this.pathTimeOffset = timestamp > 0L ? timestamp - System.currentTimeMillis() - 3000L : 0L;
        int freq = data.getFreq();
        // freq is taken as seconds, so 5 gives 5000 ms.
        this.refreshIntervalMs = freq > 0 ? freq * 1000 : this.refreshIntervalMs;
        List<OrderPathData> orderPaths = data.getOrderPathList();
        // joinPathIds removes null and zero-position entries from orderPaths itself, so it runs
        // before the empty check; a list holding only such entries falls back to locating the
        // driver.
        String pathIds = joinPathIds(orderPaths);
        if (CollectionUtil.isEmpty(orderPaths)) {
            requestDriverLocation();
            return;
        }
        // Marks a good path so requestDriverLocation stays quiet for the next 30 s.
        this.lastDriverLocationTime = System.currentTimeMillis();
        drawOrderPaths(orderPaths);
        requestPathRoutes(orderPaths, pathIds);
        if (this.listener != null) {
            this.listener.onDriverLocationUpdated(errorCode, true, data.getRiskScene());
        }
    }

    @Override
    public void onNaviPath(int errorCode, NaviPathData data, List<OrderPathData> orderPaths, String pathIds) {
        if (errorCode != 0 || data == null) {
            drawRoutesForPathIds(orderPaths, pathIds);
            return;
        }
        List<NaviInfosData> naviInfos = data.getNavInfos();
        if (CollectionUtil.isEmpty(naviInfos)) {
            drawRoutesForPathIds(orderPaths, pathIds);
            return;
        }
        if (this.routesByPathId == null) {
            this.routesByPathId = new HashMap<>(8);
        }
        for (NaviInfosData info : naviInfos) {
            if (info != null && !TextUtils.isEmpty(info.getPathId())) {
                // Entries whose data cannot be parsed into a route are skipped and stay uncached.
                NaviRoute route = MapOverlayHelper.getInstance().parseNaviRoute(info.getData());
                if (route == null) {
                    continue;
                }
                this.routesByPathId.put(info.getPathId(), route);
            }
        }
        drawSelectedRoute();
    }

    /**
     * Cancels any pending run, builds the Handler (on the calling thread's looper) and the task
     * once, and schedules the first run after 1000 ms.
     */
    public final void startRefreshLoop() {
        this.lastRequestTime = 0L;
        if (this.handler != null && this.refreshTask != null) {
            this.handler.removeCallbacks(this.refreshTask);
        }
        if (this.handler == null) {
            this.handler = new Handler();
        }
        if (this.refreshTask == null) {
            this.refreshTask = new Runnable() {
                @Override
                public void run() {
                    // If no language is available or the activity is finishing, the task returns
                    // without rescheduling, so the loop stays stopped until startRefreshLoop runs
                    // again.
                    if (DelegateHolder.getInstance().getCommonDelegate() == null || TextUtils.isEmpty(DelegateHolder.getInstance().getCommonDelegate().getLanguage())) {
                        return;
                    }
                    if (RouteOrderBusiness.this.activity == null || RouteOrderBusiness.this.activity.isFinishing()) {
                        return;
                    }
                    if (RouteOrderBusiness.this.etaReporter == null) {
                        RouteOrderBusiness.this.etaReporter = new OrderPathRepository(RouteOrderBusiness.this);
                    }
                    // Both window bounds are sent in seconds, using server-adjusted time.
                    long nowMs = System.currentTimeMillis() + RouteOrderBusiness.this.pathTimeOffset;
                    RouteOrderBusiness.this.etaReporter.queryOrderPath(RouteOrderBusiness.this.configProvider.getOrderId(),
                            RouteOrderBusiness.this.configProvider.getOrderUuid(),
                            RouteOrderBusiness.this.configProvider.getDriverFid(),
                            RouteOrderBusiness.this.computeNextEtaTime(nowMs) / 1000L, nowMs / 1000L);
                    RouteOrderBusiness.this.lastRequestTime = nowMs;

                    if (RouteOrderBusiness.this.handler == null) {
                        return;
                    }
                    // Removing before posting keeps at most one pending run of the task.
                    RouteOrderBusiness.this.handler.removeCallbacks(RouteOrderBusiness.this.refreshTask);
                    // With order info present, statuses 10, 13 and 14 end the loop after this
                    // query.
                    if (RouteOrderBusiness.this.businessOption.getOrderInfo() != null && (RouteOrderBusiness.this.orderStatus == 10
                            || RouteOrderBusiness.this.orderStatus == 13
                            || RouteOrderBusiness.this.orderStatus == 14)) {
                        return;
                    }
                    RouteOrderBusiness.this.handler.postDelayed(RouteOrderBusiness.this.refreshTask, RouteOrderBusiness.this.refreshIntervalMs);
                }
            };
        }
        this.handler.postDelayed(this.refreshTask, 1000L);
    }

    /**
     * Gathers the points the camera must frame, by status: 1 uses the from item, driver and route
     * line; 7 uses the destinations, driver and route line; 15 only the from item; 16 only the
     * destinations; any other status gives an empty list and no camera move.
     */
    public final List<LatLng> collectPathPoints() {
        List<LatLng> points = new ArrayList();
        PoiItem from = this.configProvider.getFromPoiItem();
        List<PoiItem> to = this.configProvider.getToPoiItemList();
        switch (this.orderStatus) {
            case 1:
                if (from != null && from.getLatLng() != null) {
                    points.add(from.getLatLng());
                }
                if (this.orderPath != null) {
                    points.add(new LatLng(this.orderPath.getLat(), this.orderPath.getLon()));
                }
                if (this.routePolyline != null && !CollectionUtil.isEmpty(this.routePolyline.getPoints())) {
                    points.addAll(this.routePolyline.getPoints());
                }
                break;
            case 7:
                if (!CollectionUtil.isEmpty(to)) {
                    for (PoiItem item : to) {
                        if (!(item == null || item.getLatLng() == null)) {
                            points.add(item.getLatLng());
                        }
                    }
                }
                if (this.orderPath != null) {
                    points.add(new LatLng(this.orderPath.getLat(), this.orderPath.getLon()));
                }
                if (this.routePolyline != null && !CollectionUtil.isEmpty(this.routePolyline.getPoints())) {
                    points.addAll(this.routePolyline.getPoints());
                }
                break;
            case 15:
                if (from != null && from.getLatLng() != null) {
                    points.add(from.getLatLng());
                }
                break;
            case 16:
                if (!CollectionUtil.isEmpty(to)) {
                    for (PoiItem item2 : to) {
                        if (!(item2 == null || item2.getLatLng() == null)) {
                            points.add(item2.getLatLng());
                        }
                    }
                }
                break;
        }
        return points;
    }

    public final void clearRoutes() {
        if (this.routeOverlay == null) {
            return;
        }
        this.routeOverlay.reset();
    }

    /**
     * Throttled to one call per 30 s after the last good path; since that time starts at 0, the
     * first call always goes through.
     */
    public final void requestDriverLocation() {
        if (System.currentTimeMillis() - this.lastDriverLocationTime < 30000L) {
            return;
        }
        this.etaReporter.locateDriver(this.configProvider.getOrderUuid(), this.configProvider.getDriverFid());
    }

    /**
     * Path drawing goes ahead when the order time is within 1800 s and the status is not one of
     * 10, 13 and 14 or the order is unpaid; otherwise the overlay is reset.
     */
    public final void drawOrderPaths(List<OrderPathData> paths) {
        if (((this.orderStatus != 10
                && this.orderStatus != 13
                && this.orderStatus != 14)
                || !this.configProvider.isPaid())
                && isEtaFresh()) {
            if (this.routeOverlay == null) {
                // The overlay is created once; its callback hands each new driver point to
                // setOrderPath.
                this.routeOverlay = new RoutePathAnimator(this.activity, this.businessOption.getMapType(), this.businessOption.getAppSource(),
                        this.map, this.configProvider.getCarImage(), data -> {
                            setOrderPath(data);
                        });
            }
            // The status is set before the path so the overlay draws it under the current status.
            this.routeOverlay.setOrderStatus(this.orderStatus);
            this.routeOverlay.updatePath(paths);
        } else {
            clearRoutes();
        }
    }

    /**
     * Returns null for empty input and an empty list when no entry matches, so callers must check
     * for both.
     */
    public final List<LatLng> extractLatLngs(List<OrderPathData> paths, String pathId) {
        if (CollectionUtil.isEmpty(paths) || TextUtils.isEmpty(pathId)) {
            return null;
        }
        List<LatLng> latLngList = new ArrayList();
        for (OrderPathData path : paths) {
            if (path != null && TextUtils.equals(pathId, path.getPathId())) {
                latLngList.add(new LatLng(path.getLat(), path.getLon()));
            }
        }
        return latLngList;
    }

    /**
     * Also cleans the given list in place, dropping null and zero-position entries; the ids come
     * out distinct, without empty or "-1" values, in no fixed order, such as "a,b" from a, a, -1,
     * b.
     */
    public final String joinPathIds(List<OrderPathData> paths) {
        if (CollectionUtil.isEmpty(paths)) {
            return null;
        }
        Iterator<OrderPathData> iterator = paths.iterator();
        Set<String> pathIdSet = new HashSet<>();
        while (iterator.hasNext()) {
            OrderPathData path = iterator.next();
            if (path == null) {
                iterator.remove();
            } else if (Math.abs(path.getLat()) < 1.0E-6d && Math.abs(path.getLon()) < 1.0E-6d) {
                iterator.remove();
            } else if (!(TextUtils.isEmpty(path.getPathId()) || "-1".equals(path.getPathId()))) {
                pathIdSet.add(path.getPathId());
            }
        }
        return joinIds(pathIdSet);
    }

    /**
     * Stores the overlay's current driver point, reports its distance and duration only when both
     * are non-negative, then tries to draw the route for its path id.
     */
    private void setOrderPath(OrderPathData path) {
        if (path == null) {
            return;
        }
        this.orderPath = path;
        int distance = path.getDistance();
        int duration = this.orderPath.getDuration();
        if (!(this.listener == null || distance < 0 || duration < 0)) {
            this.listener.onTimeAndDistanceUpdated(this.orderPath.getDistance(), this.orderPath.getDuration());
        }
        drawSelectedRoute();
    }

    /**
     * Always removes the current line first; the new one is drawn only if the status and order
     * time allow it.
     */
    public final void drawNaviRoute(NaviRoute route, String pathId) {
        if (route == null) {
            return;
        }
        clearPolyline(this.routePolyline);
        this.lastPathIds = "";
        if (!shouldRefreshRoute()) {
            return;
        }
        List<PoiItem> toItems = this.configProvider.getToPoiItemList();
        // With more than one destination, a route is drawn only for status 1.
        if (this.orderStatus == 7 && !CollectionUtil.isEmpty(toItems) && toItems.size() > 1) {
            return;
        }
        if (this.orderStatus != 1 && !CollectionUtil.isEmpty(toItems) && toItems.size() > 1) {
            return;
        }
        // The condition reduces to a status other than 15 and 16.
        if ((this.orderStatus == 15
                || this.orderStatus != 16)
                && this.orderStatus != 15
                && this.orderStatus != 16) {
            List<LatLng> points = route.getPolyline();
            if (CollectionUtil.isEmpty(points)) {
                return;
            }
            this.routePolyline = MapOverlayHelper.getInstance().drawPolyline(this.map, points, 0.0d, this.configProvider.getLineWidth(),
                    this.configProvider.getLineTextureImage(), true);
            if (this.routePolyline != null) {
                // The id is recorded only when a line was drawn, so a failed draw lets the same id
                // retry.
                this.lastPathIds = pathId;
                fitMapToPoints();
                if (this.listener != null) {
                    List<NaviRoute> routes = new ArrayList(1);
                    routes.add(route);
                    // The listener gets the drawn route as a one-route result with code 0.
                    this.listener.onRouteSearchFinished(0, new RouteResult(routes));
                }
            }
        }
    }

    /**
     * Removes the line from the map; the field keeps its reference.
     */
    public final void clearPolyline(Polyline2 polyline) {
        if (polyline != null) {
            polyline.remove();
        }
    }

    /**
     * Without a cache the input is returned unchanged; otherwise empty and cached ids are dropped
     * and the rest rejoined, giving "" when none remain.
     */
    public final String filterNewPathIds(String rawPathIds) {
        if (this.routesByPathId == null || this.routesByPathId.isEmpty()) {
            return rawPathIds;
        }
        String[] pathIdArray = rawPathIds.split(",");
        Set<String> newPathIds = new HashSet(4);
        for (int i = 0; i < pathIdArray.length; i++) {
            String pathId = pathIdArray[i];
            if (!(TextUtils.isEmpty(pathId) || this.routesByPathId.containsKey(pathId))) {
                newPathIds.add(pathId);
            }
        }
        return joinIds(newPathIds);
    }

    /**
     * Both callers add only non-empty ids, so a non-empty set leaves a trailing comma that the
     * substring drops.
     */
    public final String joinIds(Set<String> pathIds) {
        if (CollectionUtil.isEmpty(pathIds)) {
            return "";
        }
        StringBuilder pathIdSet = new StringBuilder();
        Iterator<String> iterator = pathIds.iterator();
        while (iterator.hasNext()) {
            String pathId = iterator.next();
            if (!TextUtils.isEmpty(pathId)) {
                pathIdSet.append(pathId);
                pathIdSet.append(",");
            }
        }
        return pathIdSet.substring(0, pathIdSet.length() - 1);
    }

    @Override
    public void onLocateDriver(int errorCode, LocateDriver locate) {
        if (errorCode != 0 || locate == null) {
            return;
        }
        LatLon latLon = locate.getLat_lon();
        if (latLon == null) {
            return;
        }
        LatLng latLng = SpCoordConvertor.getMapLatLngFromWgs(latLon.getLat(), latLon.getLon());
        if (latLng == null) {
            return;
        }
        if (Math.abs(latLng.getLatitude()) < 1.0E-6d && Math.abs(latLng.getLongitude()) < 1.0E-6d) {
            return;
        }
        // A risk scene of -1 is not reported to the listener.
        if (!(this.listener == null || locate.getRiskScene() == -1)) {
            this.listener.onDriverLocationUpdated(errorCode, true, locate.getRiskScene());
        }

        List<OrderPathData> paths = new ArrayList(1);
        // Wrapped as a single path point without a path id, then drawn with a route from the
        // driver with no waypoints.
        paths.add(buildOrderPathData(latLng, locate.getCreate_time()));
        drawOrderPaths(paths);
        drawDriverPoint(latLng);
    }

    public final OrderPathData buildOrderPathData(LatLng conLatLng, String timeStamp) {
        // The point's time comes from parsing the create_time string with TimeUtil.strToTime.
        return new OrderPathData().setLat(conLatLng.getLatitude()).setLon(conLatLng.getLongitude()).setLocTime(TimeUtil.strToTime(timeStamp));
    }

    /**
     * Always refits the camera, then draws the cached route for orderPath's id only when that id
     * differs from lastPathIds; a route not yet cached leaves the old line and id, so a later call
     * retries.
     */
    public final void drawSelectedRoute() {
        fitMapToPoints();
        if (this.orderPath == null) {
            return;
        }
        String pathIds = this.orderPath.getPathId();
        if (!isPathIdChanged(pathIds)) {
            return;
        }
        if (this.routesByPathId == null) {
            return;
        }
        drawNaviRoute(this.routesByPathId.get(pathIds), pathIds);
    }
}
