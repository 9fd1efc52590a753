/*
 * Listens to navigation activity callbacks and turns them into reports through the
 * NaviReportManager singleton, which the constructor starts. Starting guidance records a static
 * start time in seconds. Successful route calculations upload route data when the report config
 * allows it, and guidance updates send the last cached location. Exit flushes and stops the
 * manager and, when a run time was measured, also sends an exit statistic with that duration.
 * Route uploads run on an RxJava io thread and skip a route whose path id equals the last one
 * reported; arrival closes the navigation screen after a delay.
 */
package com.wellaria.zenverex.businesss.order;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.wellaria.zenverex.location.HLLLocation;
import com.wellaria.zenverex.location.HLLLocationClient;
import com.wellaria.zenverex.map.common.util.CollectionUtil;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.map.common.util.StatReporter;
import com.wellaria.zenverex.mb.navi.model.NaviOrderInfo;
import com.wellaria.zenverex.mb.navi.model.NaviReportConfig;
import com.wellaria.zenverex.navi.HLLNavi;
import com.wellaria.zenverex.navi.IHLLNaviActivityListener;
import com.wellaria.zenverex.navi.model.NaviInfo;
import com.wellaria.zenverex.navi.model.upload.AMapEventLine;
import com.wellaria.zenverex.navi.model.upload.AMapEventLineData;
import com.wellaria.zenverex.navi.model.upload.AmapNaviLinePaths;
import com.wellaria.zenverex.navi.model.upload.NaviLocation;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.HashMap;
import java.util.Map;

public class NaviEventReporter implements IHLLNaviActivityListener {

    public String logTag;
    public Context context;
    /**
     * Set by onLocationChange and read by onNaviInfoUpdate, so an update that arrives before any
     * location sends null.
     */
    public NaviLocation lastNaviLocation;
    /**
     * Path id of the last route reported from onCalculateRouteSuccess; it is written on an io
     * thread, and it is null until the first report.
     */
    public volatile String pathId;
    //开始导航的时间
    public static long naviStartTime;

    public NaviOrderInfo orderInfo;
    public OnMapTypeChangedListener mapTypeListener;

    public NaviEventReporter(Context context, NaviOrderInfo orderInfo, OnMapTypeChangedListener listener) {
        logTag = NaviEventReporter.class.getSimpleName();
        this.orderInfo = orderInfo;
        this.context = context;
        this.mapTypeListener = listener;
        // The manager is a shared singleton, so every new reporter calls start on that same
        // instance.
        NaviReportManager.getInstance().start(context);
    }

    @Override
    public void onMapTypeChanged(int mapType) {
        if (mapTypeListener != null) {
            mapTypeListener.onMapTypeChanged(mapType);
        }
    }

    @Override
    public void onInitNaviSuccess() {
        LogUtils.debug(logTag, "onInitNaviSuccess");
        NaviReportManager.getInstance().flushData();
    }

    @Override
    public void onInitNaviFailure(int errorCode) {
        LogUtils.debug(logTag, "onInitNaviFailure");
        NaviReportManager.getInstance().reportEventWithErrorCode(4, getOrderUuid(), errorCode);
    }

    @Override
    public void onStartNavi() {
        LogUtils.debug(logTag, "onStartNavi");
        //设置开始导航的时间
        naviStartTime = System.currentTimeMillis() / 1000;
        // Event 3 is sent before reporting is paused; onExit resumes it.
        NaviReportManager.getInstance().reportEventType(3, getOrderUuid());
        NaviReportManager.getInstance().pauseReporting();
    }

    @Override
    public void onArrivedDestination() {
        LogUtils.debug(logTag, "onArriveDestination");
        //到达终点后延时5秒退出导航
        Handler mHandler = new Handler();
        // new Handler() binds to the calling thread's looper, so this callback needs a looper
        // thread; the exit runs 5000 ms later.
        mHandler.postDelayed(HLLNavi::exitNaviActivity, 5000);
    }

    @Override
    public void onArrivedWayPoint(int index) {
        //到达途经点
    }

    @Override
    public void onExit() {
        long now = System.currentTimeMillis() / 1000;
        // Both values are whole seconds; naviStartTime is static, so it is shared by all
        // reporters, and a start in one instance is seen by the exit of another.
        long naviRunTime = now - naviStartTime;
        // Exiting within the same second as the start gives a run time of 0, so the exit event is
        // not reported and naviStartTime stays set.
        if (naviStartTime != 0 && naviRunTime > 0) {
            // Event 5 is sent before reporting is resumed, flushed and stopped; after that the
            // exit statistic carries naviRunTime, and the start time is cleared.
            NaviReportManager.getInstance().reportEventType(5, getOrderUuid());
            NaviReportManager.getInstance().resumeReporting();
            NaviReportManager.getInstance().flushData();
            NaviReportManager.getInstance().stopReporting();
            //上报退出导航事件
            reportOrderExit(orderInfo, naviRunTime);
            naviStartTime = 0;
        } else {
            // Once the start time has been cleared, a second exit ends up here and only resumes,
            // flushes and stops the manager.
            NaviReportManager.getInstance().resumeReporting();
            NaviReportManager.getInstance().flushData();
            NaviReportManager.getInstance().stopReporting();
        }
    }

    @Override
    public void onCalculateRouteFailure(int errorInfo) {
        LogUtils.debug(logTag, "onCalculateRouteFailure");
        NaviReportManager.getInstance().reportEventWithErrorCode(4, getOrderUuid(), errorInfo);

    }

    @Override
    public void onCalculateRouteSuccess(int tType) {
        // The work runs on an io thread and nothing is emitted; each return only ends the work.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                LogUtils.debug(logTag, "onCalculateRouteSuccess");
                //导航上报配置
                NaviReportConfig config = NaviReportManager.getInstance().getReportConfig();
                // Nothing is reported when there is no config or its nav switch is 0.
                if (config == null || config.getNavSwitch() == 0) return;
                //获取轨迹信息
                AMapEventLine eventLineInfo = HLLNavi.getNaviActivityEventLine(context);
                //解析高德导航的 pathId
                String naviPathId = parsePathId(eventLineInfo);
                //判断两次是否为同一条路线
                boolean isSameLine = TextUtils.equals(pathId, naviPathId);
                if (isSameLine) return;
                // The id is stored before the null check below, so a route with no event line
                // still counts as reported, and event 1 carries "" for it.
                pathId = naviPathId;
                NaviReportManager.getInstance().reportEventWithPathId(1, getOrderUuid(), pathId);
                //路线信息为空，不处理
                if (eventLineInfo == null) return;
                //获取经纬度信息
                HLLLocation location = HLLLocationClient.getLastLocation();
                // Coordinates are added only when a last known location exists.
                if (location != null) {
                    eventLineInfo.setCoord_type(String.valueOf(CoordinateUtils.coordTypeToCode(location.getCoordType())))
                            .setLon(location.getLongitude())
                            .setLat(location.getLatitude());
                }
                //设置路径id和订单id
                eventLineInfo.setPath_id(pathId)
                        .setOrder_ids(getOrderUuid());
                //根据计算结果设置事件类型
                switch (tType) {
                    // Calculation types 0, 1 and 2 map to event types 1, 2 and 3; any other value
                    // leaves the event type unset.
                    case 0: {
                        eventLineInfo.setEvent_type(1);
                        break;
                    }
                    case 1: {
                        eventLineInfo.setEvent_type(2);
                        break;
                    }
                    case 2: {
                        eventLineInfo.setEvent_type(3);
                        break;
                    }
                }
                //上传轨迹信息
                NaviReportManager.getInstance().reportAMapEvent(eventLineInfo);
                // Reporting is paused again after the upload, as it is in onStartNavi.
                NaviReportManager.getInstance().pauseReporting();
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe();

    }

    @Override
    public void onStrategyChanged(int strategy) {
        LogUtils.debug(logTag, "onStrategyChanged");
        // Without an order, an empty order id is passed.
        String orderId = orderInfo == null ? "" : orderInfo.orderId;
        NaviStrategyHelper.applyStrategy(context, orderId, strategy);
    }

    @Override
    public void onLocationChange(NaviLocation location) {
        LogUtils.debug(logTag, "onLocationChange");
        lastNaviLocation = location;
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo info) {
        LogUtils.debug(logTag, "onNaviInfoUpdate");
        // Sends the location cached by onLocationChange together with this update.
        NaviReportManager.getInstance().reportLocation(lastNaviLocation, info, getOrderUuid());
    }

    @Override
    public void onEvent(int eventCode, String eventMsg, Object extraInfo) {
        LogUtils.debug(logTag, eventMsg);
    }

    public final String parsePathId(AMapEventLine eventLineInfo) {
        // Returns "" at the first missing level, so no event line and a line with no paths give
        // the same id; only the first path is read.
        if (eventLineInfo == null) return "";
        AMapEventLineData eventLineData = eventLineInfo.getData();
        if (eventLineData == null) return "";
        List<AmapNaviLinePaths> paths = eventLineData.getPaths();
        if (CollectionUtil.isEmpty(paths)) return "";
        AmapNaviLinePaths path = paths.get(0);
        if (path == null) return "";
        return path.getPathId();
    }

    public final String getOrderUuid() {
        // Without an order, "-9" is sent as the order id.
        if (orderInfo == null) return "-9";
        return orderInfo.orderUuid;
    }

    /**
     * 上传退出数据
     *
     * @param duration  耗时
     */
    public final void reportOrderExit(NaviOrderInfo orderInfo, long duration) {
        // Nothing is sent without an order.
        if (orderInfo == null) return;
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderInfo.orderDisplayId);
        params.put("order_status", orderInfo.orderStatus);
        params.put("order_remark", orderInfo.remark);
        params.put("order_vehicle_type", orderInfo.vehicleTypeName);
        String driverBrandSeries = orderInfo.driverBrandSeries;

        // An empty or null brand series is replaced by a fixed placeholder text.
        params.put("order_vehicle_brand", TextUtils.isEmpty(driverBrandSeries) ? "未获取到司机信息" : driverBrandSeries);
        params.put("page_click_title", "退出导航");
        // This always holds when called from onExit, which passes only a positive run time; for
        // other callers the key is left out.
        if (duration > 0) {
            //上传事件持续时长
            params.put("event_duration", duration);
        }
        StatReporter.report("drapporder_im01", params);
    }

}
