/*
 * Runs the order-tracking map: it polls the driver's position, places car, driver, stop and ETA
 * markers, requests and draws a driving route, and moves the camera to frame them. startRefresh
 * picks a refresh path from businessOption's app source. DriverLocator is built with this
 * delegate, and onLocateDriver feeds updateOriginPoi, which frames the camera and calls
 * onPoiDeleted to redraw markers and, when shouldRequestRoute allows, call requestRoute. Route
 * results pass through onRouteSearchCompleted into updateEta and updateEndMarker. The appSource
 * field and businessOption.getAppSource() are separate values tested side by side, and touch times
 * recorded in onTouch decide whether the camera may move.
 */
package com.wellaria.zenverex.businesss.order;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.Toast;

import com.wellaria.zenverex.location.HLLLocation;
import com.wellaria.zenverex.location.HLLLocationClient;
import com.wellaria.zenverex.map.CameraUpdateFactory2;
import com.wellaria.zenverex.map.CoordinateConverter;
import com.wellaria.zenverex.map.HLLMap;
import com.wellaria.zenverex.map.HLLMapUtils;
import com.wellaria.zenverex.map.UiSettings;
import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.delegate.CommonDelegate;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.util.CollectionUtil;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.map.model.BitmapDescriptor2;
import com.wellaria.zenverex.map.model.LatLngBounds2;
import com.wellaria.zenverex.map.model.Marker2;
import com.wellaria.zenverex.map.model.MarkerOptions2;
import com.wellaria.zenverex.map.model.Polyline2;
import com.wellaria.zenverex.map.model.TextOptions;
import com.wellaria.zenverex.mb.selectpoi.utils.SpCoordConvertor;
import com.wellaria.zenverex.mb.order.IOrderBusinessListener;
import com.wellaria.zenverex.mb.order.MapOrderBusinessOption;
import com.wellaria.zenverex.mb.order.model.LatLon;
import com.wellaria.zenverex.mb.order.model.LocateDriver;
import com.wellaria.zenverex.mb.order.model.PoiItem;
import com.wellaria.zenverex.navi.model.NaviRoute;
import com.wellaria.zenverex.navi.model.RouteResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class OrderProcessDelegate extends BaseOrderMapBusiness implements LocateDriverCallback, HLLMap.OnMapTouchListener {
    /**
     * Becomes true once a located driver has positive latitude and longitude, and false after a
     * failed lookup. A successful lookup with non-positive coordinates leaves the earlier value in
     * place.
     */
    public boolean driverLocationValid;
    /**
     * Created lazily in startRefresh for option source 1 and destroyed in onLoadStart. Business
     * option, loading and address-type changes are forwarded to it.
     */
    public RouteOrderBusiness trackingController;
    public Marker2 driverMarker;
    /**
     * Start point of the route and of the car marker; updateOriginPoi usually sets it to the
     * driver's live position.
     */
    public PoiItem originPoi;
    /**
     * Car marker placed at originPoi by updateStartMarker and rotated by the bearing between its
     * last two positions.
     */
    public Marker2 startMarker;
    /**
     * ETA marker that always sits at startMarker's position; its icon is rendered by etaTracker.
     */
    public Marker2 secondaryMarker;
    public PoiItem destinationPoi;
    public Polyline2 routePolyline;
    /**
     * Driver position converted from WGS to map coordinates in onLocateDriver; it stays null until
     * a lookup succeeds.
     */
    public LatLng driverLatLng;
    /**
     * Shared by startRefreshTimer and startRouteRefresh, each of which creates these only when
     * null; onLoadStart clears every pending message.
     */
    public Handler refreshHandler;
    public Runnable refreshTask;
    public List<Marker2> poiMarkers;
    public DriverLocator poiUploader;
    /**
     * Delay between polls, 15000 ms by default and replaced by the server interval in
     * onLocateDriver.
     */
    public long refreshIntervalMs;
    /**
     * Created on first use in updateEta and reused to render the ETA text bitmap.
     */
    public DistanceMarker etaTracker;
    /**
     * 车辆标记的历史位置，用于计算朝向
     */
    public List<LatLng> trackPoints;
    /**
     * 订单状态历史
     */
    public List<Integer> orderStatusHistory;
    /**
     * 最后一次触摸事件的抬起时间
     */
    public long lastTouchUpTime;
    /**
     * 最后一次触摸事件的按下时间
     */
    public long lastTouchDownTime;

    public OrderProcessDelegate(Activity ac, HLLMap map, MapOrderBusinessOption businessOption, int appSource, IOrderBusinessListener businessListener) {
        super(ac, map, businessOption, appSource, businessListener);
        refreshIntervalMs = 15000;
        driverLocationValid = false;
    }

    /**
     * 根据应用来源选择刷新方式
     */
    public void startRefresh() {
        // Nothing starts until both the option and the map exist, so an early call does nothing.
        if (businessOption == null || map == null) {
            return;
        }
        // Source 1 draws markers right away and hands periodic work to trackingController, source
        // 5 polls through startRefreshTimer, and source 10 uses startRouteRefresh; any other
        // source starts nothing.
        if (businessOption.getAppSource() == 1) {
            updateDriverMarker();
            updatePoiMarkers();
            // The controller is reused, so repeated startRefresh calls only trigger another
            // refresh.
            if (trackingController == null) {
                trackingController = new RouteOrderBusiness(activity, map, businessOption, appSource, businessListener, createSpeedCallback());
            }
            trackingController.refresh();
        } else if (businessOption.getAppSource() == 5) {
            startRefreshTimer();
        } else if (businessOption.getAppSource() == 10) {
            startRouteRefresh();
        }
    }

    @Override
    public void onPoiSelected(PoiItem poiItem) {
        if (map == null) return;
        LatLng driverPos = getFromLatLng();
        // Framing needs both the from point and originPoi; without either, the camera stays where
        // it is.
        if (driverPos == null || originPoi == null || originPoi.getLatLng() == null) {
            return;
        }

        // 如果提供了目的地就用，否则选最后一个
        if (poiItem == null || poiItem.getLatLng() == null) {
            // pickLastPoi scans the stops from the end and falls back to the from POI.
            poiItem = pickLastPoi();
        }

        // Each point contributes the corners of a square built with 100 as the size argument, so
        // even a single point yields a non-empty box.
        List<LatLng> emptyPoints = new ArrayList<>();
        // Inside the time window the box covers a chosen center plus originPoi. For appSource 7
        // the center is the selected POI, otherwise it is the from point. When the option's source
        // is 10 and appSource is 10, 13 or 14, the POI overrides the center again.
        if (isWithinTimeWindow()) {
            LatLng center = null;
            if (appSource == 7) {
                if (poiItem != null) {
                    center = poiItem.getLatLng();
                }
            } else {
                center = getFromLatLng();
            }
            if (businessOption != null && businessOption.getAppSource() == 10) {
                if (appSource == 10 || appSource == 13 || appSource == 14) {
                    center = poiItem.getLatLng();
                }
            }
            if (center != null) {
                emptyPoints.addAll(MapOverlayHelper.getInstance().getSquareCorners(center.getLatitude(), center.getLongitude(), 100));
            }
            emptyPoints.addAll(MapOverlayHelper.getInstance().getSquareCorners(originPoi.getLatLng().getLatitude(), originPoi.getLatLng().getLongitude(), 100));
        } else {
            // Outside the window, originPoi is left out and the box spans the from point and the
            // selected POI.
            LatLng center = getFromLatLng();
            if (center != null) {
                emptyPoints.addAll(MapOverlayHelper.getInstance().getSquareCorners(center.getLatitude(), center.getLongitude(), 100));
            }
            if (poiItem != null && poiItem.getLatLng() != null) {
                emptyPoints.addAll(MapOverlayHelper.getInstance().getSquareCorners(poiItem.getLatLng().getLatitude(), poiItem.getLatLng().getLongitude(), 100));
            }
        }

        LatLngBounds2 bounds = HLLMapUtils.getLatLngBounds(emptyPoints);
        // No bounds means no points were collected, so the camera is not moved.
        if (bounds == null) {
            return;
        }
        map.moveCamera(CameraUpdateFactory2.newLatLngBoundsRect(bounds, getPadding()));
    }

    @Override
    public void onPoiDeleted(PoiItem destPoiItem) {
        if (map == null || activity == null || activity.isFinishing()) return;

        // Stores the new destination, then redraws the car, driver and stop markers before
        // deciding on the route.
        this.destinationPoi = destPoiItem;
        updateStartMarker();
        updateDriverMarker();
        updatePoiMarkers();
        if (shouldRequestRoute()) {
            requestRoute();
        } else {
            // When no route is wanted, the old polyline is released so a stale line does not stay
            // on screen.
            releaseOverlay(routePolyline);
        }
    }

    @Override
    public void onCancel() {
        // Sets up gestures, UI controls, building display and map style, then registers the touch
        // listener that onLoadStart later removes.
        if (map == null) return;

        // 开启所有手势
        Objects.requireNonNull(map.getUiSettings()).setAllGesturesEnabled(true);

        // 初始化 UI 设置
        UiSettings uiSettings = map.getUiSettings();
        if (uiSettings != null) {
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setCompassEnabled(false);
            uiSettings.setRotateGesturesEnabled(false);
            uiSettings.setTiltGesturesEnabled(false);
        }

        // 关闭建筑物渲染
        map.setBuildingsEnabled(false);

        // 加载自定义样式
        if (isNeedCustomMap()) {
            // The custom style's id and path reach the map inside a TextOptions, as its primary
            // and secondary text.
            map.setCustomMapStyleEnable(true);
            TextOptions options = new TextOptions();
            options.setPrimaryText(getMapCustomStyleId());
            options.setSecondaryText(getMapCustomStylePath());
            map.setCustomMapStyle(options);
        } else {
            map.setCustomMapStyleEnable(false);
        }

        // Registering here lets onTouch record the touch times used by updateOriginPoi and by the
        // TimeRange from createSpeedCallback.
        map.addOnMapTouchListener(this);
    }

    /**
     * 处理触摸事件，记录触摸时间并在触摸结束时调用上报
     */
    @Override
    public void onTouch(MotionEvent ev) {
        // Only press and lift are recorded; moves and cancels fall to default. A lift also calls
        // recordOrderStatus, which reports at most once per appSource value.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                lastTouchUpTime = System.currentTimeMillis();
                recordOrderStatus();
                break;

            case MotionEvent.ACTION_DOWN:
                lastTouchDownTime = System.currentTimeMillis();
                break;

            default:
                break;
        }
    }

    @Override
    public void onLoadStart() {
        if (map != null) {
            // The listener is removed first, so no touch can start a report during teardown.
            map.removeOnMapTouchListener(this);
        }
        super.onLoadStart();

        if (refreshHandler != null) {
            // Passing null removes every queued callback and message, which stops whichever
            // polling loop is running.
            refreshHandler.removeCallbacksAndMessages(null);
        }

        if (trackingController != null) {
            trackingController.onDestroy();
        }

        // Driver and stop markers, the car and ETA markers and the route line are all cleared.
        removeMarkers();
        resetOverlayItem(startMarker);
        resetOverlayItem(secondaryMarker);
        releaseOverlay(routePolyline);
    }

    @Override
    public void onBackPressed() {
        // Option source 10 is excluded, so a back press does not restart its route polling.
        if (businessOption != null && businessOption.getAppSource() != 10) {
            startRefresh();
        }
    }

    @Override
    public void onLocateDriver(int retCode, LocateDriver data) {
        // A non-zero code or a null payload marks the driver as not found; in both cases
        // updateOriginPoi still runs to redraw.
        if (retCode == 0 && data != null) {
            LatLon wgsLatLon = data.getLat_lon();
            if (wgsLatLon == null) {
                // A successful reply without coordinates returns before updateOriginPoi, leaving
                // the map unchanged.
                return;
            }
            driverLatLng = SpCoordConvertor.getMapLatLngFromWgs(wgsLatLon.getLat(), wgsLatLon.getLon());

            int interval = data.getInterval_time();
            // The server interval is in seconds: 5 gives 5000 ms, while 0 or a negative value
            // keeps the current delay.
            if (interval * 1000 > 0) {
                refreshIntervalMs = interval * 1000;
            }

            // Only positive latitude and longitude count as valid; this branch never resets the
            // flag to false.
            if (wgsLatLon.getLat() > 0 && wgsLatLon.getLon() > 0) {
                driverLocationValid = true;
            }
            // A risk scene of -1 suppresses the listener callback.
            if (businessListener != null && data.getRiskScene() != -1) {
                businessListener.onDriverLocationUpdated(retCode, driverLocationValid, data.getRiskScene());
            }
        } else {
            driverLocationValid = false;
        }
        updateOriginPoi();
    }

    /**
     * 更新 ETA 标记点
     *
     * @param inputDescriptor 嵌入 marker icon 的 BitmapDescriptor
     */
    public final void updateEndMarker(BitmapDescriptor2 inputDescriptor) {
        // The ETA marker is only drawn while hasStartMarker holds. It is anchored at bottom center
        // with z-index 3, placing it above the car's position.
        if (!hasStartMarker() || inputDescriptor == null) {
            return;
        }
        // 当ETA标记点不存在时，新建标记点，以起始点的坐标为坐标；否则将原有标记点移动到起始点的位置
        if (secondaryMarker == null) {
            MarkerOptions2 markerOptions = new MarkerOptions2().setPosition(startMarker.getPosition()).setZIndex(3.0f).setAnchor(0.5f, 1f).setIcon(inputDescriptor);
            secondaryMarker = map.addMarker(markerOptions);
        } else {
            secondaryMarker.setVisible(true);
            secondaryMarker.setIcon(inputDescriptor);
            secondaryMarker.setPosition(startMarker.getPosition());
        }
    }

    public final boolean hasStartMarker() {
        // A hidden car marker counts as absent, which makes updateEta hide the ETA marker.
        return (startMarker != null && startMarker.isVisible() && startMarker.getPosition() != null);
    }

    public final TimeRange createSpeedCallback() {
        // The TimeRange reads the touch fields on every call, so trackingController sees the
        // latest press and lift times rather than values copied at creation.
        return new TimeRange() {
            @Override
            public long getStart() {
                return lastTouchDownTime;
            }

            @Override
            public long getEnd() {
                return lastTouchUpTime;
            }
        };
    }

    /**
     * 请求起点到终点的驾车路线，结果仍对应当前起终点时才处理
     */
    public final void requestRoute() {
        // Both ends must have coordinates. The start and end captured here are compared with the
        // current originPoi and destinationPoi when the result arrives, so a reply for points that
        // have since changed is dropped.
        if (originPoi == null || originPoi.getLatLng() == null || destinationPoi == null || destinationPoi.getLatLng() == null)
            return;

        LatLng startPos = originPoi.getLatLng();
        LatLng endPos = destinationPoi.getLatLng();
        MapOverlayHelper.getInstance().searchDriveRoute(activity, businessOption.getMapType(), startPos, endPos, getStrategyFlags(), (ret, naviResult) -> {
            if (originPoi != null && destinationPoi != null) {
                if (startPos.isSamePoint(originPoi.getLatLng()) && endPos.isSamePoint(destinationPoi.getLatLng())) {
                    onRouteSearchCompleted(ret, naviResult);
                }
            }
        });
    }

    public final PoiItem pickLastPoi() {
        // Returns the last stop that has coordinates; for [A, B without coordinates] it returns A.
        // An empty list, or one with no usable stop, falls back to the from POI.
        List<PoiItem> stops = getToPoiItemList();
        if (CollectionUtil.isEmpty(stops)) {
            return getFromPoiItem();
        }
        for (int i = stops.size() - 1; i >= 0; i--) {
            PoiItem cand = stops.get(i);
            if (cand != null && cand.getLatLng() != null) {
                return cand;
            }
        }
        return getFromPoiItem();
    }

    /**
     * 更新 driver marker 的图标，位置等
     */
    public final void updateDriverMarker() {
        // Redraws only when the from point moved: an unchanged position returns early, otherwise
        // the old marker is reset and a new one is added at z-index 1.
        LatLng pos = getFromLatLng();
        if (pos == null) {
            return;
        }

        if (driverMarker != null) {
            if (pos.isSamePoint(driverMarker.getPosition())) {
                return;
            }
            resetOverlayItem(driverMarker);
        }
        // 添加 driver marker
        MarkerOptions2 markerOptions2 = new MarkerOptions2().setZIndex(1.0f).setPosition(pos).setIcon(getStartMarkerImage());
        driverMarker = map.addMarker(markerOptions2);
    }

    /**
     * 更新 poi markers 的图标，位置等
     */
    public final void updatePoiMarkers() {
        List<PoiItem> pois = getToPoiItemList();
        if (CollectionUtil.isEmpty(pois)) {
            return;
        }
        // A list of two or more existing markers is left untouched; only an empty list or a single
        // marker is rebuilt.
        if (!CollectionUtil.isEmpty(poiMarkers) && poiMarkers.size() != 1) {
            return;
        }
        if (!CollectionUtil.isEmpty(poiMarkers)) {
            PoiItem tmp = pois.get(0);
            // A single stop that matches the single existing marker needs no redraw.
            if (pois.size() == 1 && tmp != null && tmp.getLatLng() != null && poiMarkers.get(0) != null && tmp.getLatLng().isSamePoint(poiMarkers.get(0).getPosition())) {
                return;
            }
            resetOverlays(poiMarkers);
        }
        if (poiMarkers == null) {
            poiMarkers = new ArrayList<>();
        }
        for (int i = 0; i < pois.size(); i++) {
            PoiItem poi = pois.get(i);
            if (poi == null || poi.getLatLng() == null) {
                continue;
            }
            // Stops without coordinates are skipped, but the index i still goes to
            // getEndMarkerImage, so each icon follows the stop's position in the list.
            MarkerOptions2 markerOptions = new MarkerOptions2().setZIndex(2.0f).setPosition(poi.getLatLng()).setIcon(getEndMarkerImage(i));
            Marker2 marker = map.addMarker(markerOptions);
            if (marker != null) {
                poiMarkers.add(marker);
            }
        }
    }

    /**
     * 启动轮询任务，首次等待 1 秒后开始
     */
    public final void startRefreshTimer() {
        // Any queued run is removed before scheduling, so repeated calls do not stack parallel
        // loops.
        if (refreshHandler != null && refreshTask != null) {
            refreshHandler.removeCallbacks(refreshTask);
        }
        if (refreshHandler == null) {
            refreshHandler = new Handler();
        }
        if (refreshTask == null) {
            refreshTask = new Runnable() {
                @Override
                public void run() {
                    // 检查公共委托和 Activity 是否有效
                    if (DelegateHolder.getInstance().getCommonDelegate() == null || TextUtils.isEmpty(DelegateHolder.getInstance().getCommonDelegate().getLanguage())) {
                        return;
                    }
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    // 来源不是 5 且没有司机 fid 时跳过刷新
                    if ((businessOption.getAppSource() == 5) || !TextUtils.isEmpty(getDriverFid())) {
                        // 初始化定位器并拉取司机位置
                        if (poiUploader == null) {
                            poiUploader = new DriverLocator(OrderProcessDelegate.this);
                        }
                        // Source 1 looks up by order uuid and fid, source 5 by order uuid only;
                        // any other source creates the locator but sends no request.
                        if (businessOption.getAppSource() == 1) {
                            poiUploader.locateDriver(getOrderUuid(), getDriverFid());
                        } else if (businessOption.getAppSource() == 5) {
                            poiUploader.locateDriverNew(getOrderUuid());
                        }

                        if (refreshHandler == null) {
                            return;
                        }
                        // Removing before posting keeps this path from queueing a second pending
                        // run.
                        refreshHandler.removeCallbacks(refreshTask);
                        // 有订单信息且状态为 10、13、14 时不再轮询
                        if (businessOption.getOrderInfo() != null) {
                            if (appSource == 10 || appSource == 13 || appSource == 14) {
                                return;
                            }
                        }
                        // 继续下一轮轮询
                        refreshHandler.postDelayed(refreshTask, refreshIntervalMs);
                    }
                }
            };
        }
        // 延迟1秒后执行首次轮询
        refreshHandler.postDelayed(refreshTask, 1000L);
    }

    public final void startRouteRefresh() {
        // Any pending run is cancelled first; outside the time window the method returns right
        // after, which stops polling.
        if (refreshHandler != null && refreshTask != null) {
            refreshHandler.removeCallbacks(refreshTask);
        }

        if (!isWithinTimeWindow()) {
            return;
        }

        // appSource 1, 7, 15 and 16 poll by display id, starting after 1 s and repeating every
        // refreshIntervalMs. Values 10, 13 and 14 draw once through updateMarkersAndRoute, and any
        // other value only cancels.
        if (appSource == 1 || appSource == 7 || appSource == 15 || appSource == 16) {
            if (refreshHandler == null) {
                refreshHandler = new Handler();
            }

            if (refreshTask == null) {
                refreshTask = new Runnable() {
                    @Override
                    public void run() {
                        if (DelegateHolder.getInstance().getCommonDelegate() == null || TextUtils.isEmpty(DelegateHolder.getInstance().getCommonDelegate().getLanguage())) {
                            return;
                        }
                        // Without mapListener the run returns without rescheduling, ending the
                        // loop.
                        if (mapListener == null) {
                            return;
                        }
                        if (poiUploader == null) {
                            poiUploader = new DriverLocator(OrderProcessDelegate.this);
                        }
                        poiUploader.locateDriverByDisplayId(getOrderId(), mapListener.getDisplayName());

                        if (refreshHandler == null) {
                            return;
                        }
                        refreshHandler.postDelayed(refreshTask, refreshIntervalMs);
                    }
                };
            }

            // 延迟1秒后执行首次刷新
            refreshHandler.postDelayed(refreshTask, 1000L);
        } else if (appSource == 10 || appSource == 13 || appSource == 14) {
            updateMarkersAndRoute();
        }
    }

    /**
     * 移除所有 markers
     */
    public final void removeMarkers() {
        // The driver marker is reset even when there are no stop markers.
        resetOverlayItem(driverMarker);
        if (CollectionUtil.isEmpty(poiMarkers)) {
            return;
        }
        for (Marker2 p : poiMarkers) {
            resetOverlayItem(p);
        }
    }

    /**
     * 上报订单详情页地图操作埋点
     */
    public final void reportOrderDetail() {
        // 1. 获取公共委托
        CommonDelegate commonDelegate = DelegateHolder.getInstance().getCommonDelegate();
        // Builds one tracking event from the page, appSource as order status, identifiers, time,
        // last location and city ids, and sends it through the common delegate; without a
        // delegate, no event is sent.
        if (commonDelegate == null) {
            return;
        }

        // 2. 收集埋点参数
        Map<String, Object> params = new HashMap<>();
        params.put("page_name", "订单详情页");
        params.put("order_status", appSource);
        params.put("order_uuid", getOrderUuid());
        params.put("trigger_time", System.currentTimeMillis());
        params.put("euid", getEuid());
        params.put("business_type", getBusinessType());

        // 3. 获取最后定位（纬度,经度）
        HLLLocation lastLoc = HLLLocationClient.getLastLocation();
        if (lastLoc != null) {
            // Coordinates go out as "lat,lng", each passed through retain6, and the location
            // source is mapped by getCoordSystemName.
            String coord = CoordinateConverter.retain6(lastLoc.getLatitude()) + "," + CoordinateConverter.retain6(lastLoc.getLongitude());
            params.put("location", coord);
            params.put("location_source", getCoordSystemName(lastLoc.getLocSource()));
            params.put("accuracy", lastLoc.getRadius());
        }

        params.put("city_id", commonDelegate.getCityId());
        params.put("frame_city_id", getFrameCityId());

        LogUtils.debug("UserProcessOrderDelegate", params.toString());

        commonDelegate.trackEventWithProps("map_orderdetail_action", params);
    }

    /**
     * 记录订单状态，并上报埋点
     */
    public final void recordOrderStatus() {
        // A missing option or option source 5 never reports.
        if (businessOption == null || businessOption.getAppSource() == 5) {
            return;
        }
        if (orderStatusHistory == null) {
            orderStatusHistory = new ArrayList<>();
        }
        // 已记录过该状态则跳过
        if (orderStatusHistory.contains(appSource)) {
            return;
        }
        // 记录状态并上报
        orderStatusHistory.add(appSource);
        reportOrderDetail();
    }

    public final boolean isWithinTimeWindow() {
        // Compares in seconds. The result is true when the order time is at most 1800 s ahead of
        // now or already past; an order time 2000 s ahead gives false.
        long nowSec = System.currentTimeMillis() / 1000;
        return getOrderTime() - nowSec <= 1800;
    }

    /**
     * 是否需要重新请求路线
     */
    public final boolean shouldRequestRoute() {
        // appSource 10, 13 and 14 never request a route. Otherwise the time window decides, except
        // that for option source 10 a single stop also allows a request.
        if (appSource == 10 || appSource == 13 || appSource == 14) {
            return false;
        }
        if (businessOption.getAppSource() == 10) {
            List<PoiItem> stops = getToPoiItemList();
            return isWithinTimeWindow() || (!CollectionUtil.isEmpty(stops) && stops.size() == 1);
        }
        return isWithinTimeWindow();
    }

    @Override
    public void updateBusinessOption(MapOrderBusinessOption businesssOption) {
        super.updateBusinessOption(businesssOption);
        // After super runs, the field, not the argument, is forwarded to the controller.
        if (trackingController != null) {
            trackingController.setBusinessOption(businessOption);
        }
    }

    public final void updateMarkersAndRoute() {
        // Resets the route ends to the from POI and the last usable stop. It frames them only
        // while visible and requests a route without consulting shouldRequestRoute.
        updateDriverMarker();
        updatePoiMarkers();
        // 隐藏车辆和 ETA 标记点
        hideOverlayItem(startMarker);
        hideOverlayItem(secondaryMarker);
        // 初始化起点和终点数据
        originPoi = getFromPoiItem();
        destinationPoi = pickLastPoi();
        if (visible) {
            onPoiSelected(destinationPoi);
        }
        requestRoute();
    }

    /**
     * 未找到司机位置提示
     */
    public final void showNoDriverToast() {
        // Shows the toast for option sources 1 and 5, and for source 10 only when appSource is 1,
        // 7, 15 or 16; it also needs a common delegate with a language.
        if (DelegateHolder.getInstance().getCommonDelegate() == null || TextUtils.isEmpty(DelegateHolder.getInstance().getCommonDelegate().getLanguage())) {
            return;
        }
        if (businessOption == null) {
            return;
        }

        boolean showToast = false;
        if (businessOption.getAppSource() == 1 || businessOption.getAppSource() == 5) {
            showToast = true;
        } else if (businessOption.getAppSource() == 10) {
            if (appSource == 1 || appSource == 7 || appSource == 15 || appSource == 16) {
                showToast = true;
            }
        }

        if (showToast && activity != null) {
            Toast.makeText(activity, "对不起，未能找到司机位置", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 根据司机当前位置更新起点 POI（原始地址）
     */
    public final void updateOriginPoi() {
        // 用司机实时位置构造一个临时 PoiItem
        PoiItem driverPoi = new PoiItem().latLng(driverLatLng);
        // The local originPoi shadows the field and is the point passed on to onPoiSelected and
        // onPoiDeleted, making it the destination; the field itself is set from driverPoi below.
        PoiItem originPoi = (appSource == 7) ? pickLastPoi() : getFromPoiItem();
        // 状态为 10、13、14 且订单未支付，或状态为 1 且不在时间窗口内：起点用订单起点，终点用最后一个途经点
        if ((appSource == 10 || appSource == 13 || appSource == 14) && !isOrderPaid() || appSource == 1 && !isWithinTimeWindow()) {
            driverPoi = getFromPoiItem();
            originPoi = pickLastPoi();
        }

        this.originPoi = driverPoi;
        // A lift within the last 10 s, or a press not yet followed by a lift, counts as
        // interaction and leaves the camera alone. A lift 12 s ago with no later press lets the
        // camera move.
        boolean userInteracted = (System.currentTimeMillis() - lastTouchUpTime <= 10_000) || (lastTouchUpTime < lastTouchDownTime);
        if (!userInteracted) {
            if (businessOption.getAppSource() == 1) {
                zoomToFitPoints();
            } else {
                onPoiSelected(originPoi);
            }
        }
        // Runs whatever the interaction check decided, storing the destination and redrawing
        // markers and the route.
        onPoiDeleted(originPoi);
    }

    /**
     * 将当前起点 (fromPoiItem) 与所有“到”点 (toPoiItemList) 进行缩放和平移，
     * 保证它们都落在地图可视区域内并留出一定边距。
     */
    public final void zoomToFitPoints() {
        // Frames the from point, every stop with coordinates and originPoi together; when nothing
        // is collected, the camera stays.
        if (map == null) return;

        List<LatLng> latLngList = new ArrayList<>();
        LatLng start = getFromLatLng();
        if (start != null) latLngList.add(start);

        List<PoiItem> stops = getToPoiItemList();
        if (!CollectionUtil.isEmpty(stops)) {
            for (PoiItem p : stops) {
                if (p != null && p.getLatLng() != null) {
                    latLngList.add(p.getLatLng());
                }
            }
        }

        if (originPoi != null && originPoi.getLatLng() != null) {
            latLngList.add(originPoi.getLatLng());
        }

        LatLngBounds2 bounds = HLLMapUtils.getLatLngBounds(latLngList);
        if (bounds == null) return;

        map.moveCamera(CameraUpdateFactory2.newLatLngBoundsRect(bounds, getPadding()));
    }

    /**
     * 路径规划回调
     */
    public final void onRouteSearchCompleted(int errorCode, RouteResult result) {
        // Each exit before updateEta hides the ETA marker, so a failed search does not leave an
        // old ETA on screen.
        if (activity == null || activity.isFinishing()) {
            hideOverlayItem(secondaryMarker);
            return;
        }
        if (errorCode != 0) {
            hideOverlayItem(secondaryMarker);
            return;
        }
        if (result == null || CollectionUtil.isEmpty(result.getRoutes())) {
            hideOverlayItem(secondaryMarker);
            return;
        }
        // Only the first route is used.
        NaviRoute route = result.getRoutes().get(0);
        if (route == null) {
            hideOverlayItem(secondaryMarker);
            return;
        }
        if (businessListener != null) {
            // Listeners receive the distance and duration truncated to int before any drawing
            // decision is made.
            businessListener.onTimeAndDistanceUpdated((int) route.getDistance(), (int) route.getDuration());
            businessListener.onRouteSearchFinished(errorCode, result);
        }
        updateEta(route.getDistance(), route.getDuration());
        // 先释放路线
        releaseOverlay(routePolyline);
        List<PoiItem> pois = getToPoiItemList();
        // 状态 7 且有多个途经点时不绘制
        if (appSource == 7 && !CollectionUtil.isEmpty(pois) && pois.size() > 1) {
            return;
        }
        // 状态不是 1 且有多个途经点时不绘制
        if (appSource != 1 && !CollectionUtil.isEmpty(pois) && pois.size() > 1) {
            return;
        }
        if (appSource == 15 || appSource == 16) {
            return;
        }
        if (originPoi == null || originPoi.getLatLng() == null || destinationPoi == null || destinationPoi.getLatLng() == null) {
            return;
        }

        // 绘制路线
        boolean isLBS = (businessOption.getAppSource() == 1) || businessOption.getAppSource() == 10;
        routePolyline = MapOverlayHelper.getInstance().drawRoutePolyline(map, route, originPoi.getLatLng(), destinationPoi.getLatLng(), getRouteLineWidth(), getLineTextureImage(), isLBS);
    }

    /**
     * 根据路线距离和时长更新 ETA 标记
     */
    public final void updateEta(float speed, long duration) {
        // The first argument receives the route distance from onRouteSearchCompleted. Outside the
        // window, or without a visible car marker, the ETA hides and the polling stop below is
        // skipped.
        if (!isWithinTimeWindow() || !hasStartMarker()) {
            // 不在时间窗口内或没有车辆标记时隐藏 ETA 标记
            hideOverlayItem(secondaryMarker);
            return;
        }

        // 状态为 15、16、10、13、14 时隐藏 ETA，其他情况显示
        if (appSource == 15 || appSource == 16 || appSource == 10 || appSource == 13 || appSource == 14) {
            hideOverlayItem(secondaryMarker);
        } else {
            // 初始化 ETA 追踪器
            if (etaTracker == null) {
                etaTracker = new DistanceMarker(activity, businessOption.getMapType(), businessOption.getAppSource());
            }
            // 更新并显示 ETA 文字
            etaTracker.updateText(appSource, speed, duration);
            updateEndMarker(etaTracker.getBitmapDescriptor());
        }
        // 特定状态下停止轮询
        if (refreshHandler != null && refreshTask != null) {
            if (appSource == 10 || appSource == 2 || appSource == 3 || appSource == 4 || appSource == 5 || appSource == 8 || appSource == 9 || appSource == 11 || appSource == 12) {
                refreshHandler.removeCallbacks(refreshTask);
            }
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        super.setLoading(isLoading);
        // The loading state is forwarded to trackingController as a visibility change.
        if (trackingController != null) {
            trackingController.onVisibilityChanged(isLoading);
        }
    }

    @Override
    public void onAddrTypeChanged(int addrType) {
        super.onAddrTypeChanged(addrType);
        // The address type is forwarded as the tracking controller's order status.
        if (trackingController != null) {
            trackingController.setOrderStatus(addrType);
        }
    }

    /**
     * 更新车辆标记的位置和朝向
     */
    public final void updateStartMarker() {
        // The car and ETA markers hide for paid orders with appSource 10, 13 or 14, and outside
        // the time window. A missing originPoi also shows the no-driver toast.
        if ((appSource == 10 || appSource == 13 || appSource == 14) && isOrderPaid()) {
            hideOverlayItem(startMarker);
            hideOverlayItem(secondaryMarker);
            return;
        }
        if (!isWithinTimeWindow()) {
            hideOverlayItem(startMarker);
            hideOverlayItem(secondaryMarker);
            return;
        }
        if (originPoi == null || originPoi.getLatLng() == null) {
            showNoDriverToast();
            hideOverlayItem(startMarker);
            hideOverlayItem(secondaryMarker);
            return;
        }

        if (trackPoints == null) trackPoints = new ArrayList<>();
        // Each call appends the position, so the list grows with every update; only its last two
        // entries are read.
        trackPoints.add(originPoi.getLatLng());

        if (startMarker == null) {
            MarkerOptions2 opts = new MarkerOptions2().setZIndex(3.0f)
                    .setPosition(originPoi.getLatLng())
                    .setIcon(getCarImage())
                    .setAnchor(0.5f, 0.5f);
            startMarker = map.addMarker(opts);
        } else {
            startMarker.setVisible(true);
            startMarker.setPosition(originPoi.getLatLng());
            // An existing ETA marker moves with the car; a new one is made only by
            // updateEndMarker.
            if (secondaryMarker != null) {
                secondaryMarker.setVisible(true);
                secondaryMarker.setPosition(originPoi.getLatLng());
            }
        }

        // 多于一个坐标点时计算方向
        if (trackPoints.size() > 1) {
            // The bearing from the previous to the current point rotates the car: for trackPoints
            // [A, B] it faces from A toward B. The first update sets no rotation.
            LatLng lastLoc = trackPoints.get(trackPoints.size() - 2);
            LatLng currLoc = trackPoints.get(trackPoints.size() - 1);
            float averageAngle = (float) GeoMath.getInstance().calcBearing(lastLoc, currLoc);
            startMarker.setRotateAngle(averageAngle);
        }
    }

    /**
     * Maps the location source code to a coordinate system name for reporting; any code other than
     * 0, 1 and 2 gives an empty string.
     */
    public final String getCoordSystemName(int coordType) {
        switch (coordType) {
            case 0:
                return "gcj02";
            case 1:
                return "bd09ll";
            case 2:
                return "wgs84ll";
            default:
                return "";
        }
    }
}
