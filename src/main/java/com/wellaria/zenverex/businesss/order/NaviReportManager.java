/*
 * Queues navigation reporting work onto one background HandlerThread and fetches the reporting
 * configuration from a remote service. The public methods pack locations, events and control
 * requests into Messages with integer codes and post them to ReportHandler, which handles them in
 * send order on that thread's looper. start must run first: until it creates the handler, every
 * report and control call returns without effect. release tears the thread down so a later start
 * can build a new one. The configuration lives in a field that the network callback fills with the
 * server's answer or a default, and that updateReportFrequency adjusts in place.
 */
package com.wellaria.zenverex.businesss.order;

import android.content.Context;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Message;

import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.delegate.CommonDelegate;
import com.wellaria.zenverex.map.common.model.JsonResult;
import com.wellaria.zenverex.map.common.net.JsonServiceCallback;
import com.wellaria.zenverex.map.common.net.ServiceApi;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.mb.navi.model.NaviReportConfig;
import com.wellaria.zenverex.mb.navi.model.PointReportResult;
import com.wellaria.zenverex.navi.model.NaviInfo;
import com.wellaria.zenverex.navi.model.upload.AMapEventLine;
import com.wellaria.zenverex.navi.model.upload.NaviLocation;

public class NaviReportManager {
    private static final String TAG = "x";
    /**
     * Created eagerly at class load, so getInstance never returns null and all callers share one
     * handler and one configuration.
     */
    private static final NaviReportManager instance = new NaviReportManager();

    /**
     * Null before start and after release; every posting method checks it, so calls outside that
     * window are dropped silently.
     */
    private ReportHandler reportHandler;
    /**
     * Stays null until the asynchronous request in fetchReportConfig answers, so readers of
     * getReportConfig must handle null.
     */
    private NaviReportConfig reportConfig;

    public static NaviReportManager getInstance() {
        return instance;
    }

    /**
     * 获取上报配置
     */
    public void fetchReportConfig() {
        CommonDelegate appDelegate = DelegateHolder.getInstance().getCommonDelegate();
        // Without the delegate there are no credentials for the request, so nothing is sent and
        // reportConfig keeps its previous value.
        if (appDelegate == null) {
            return;
        }
        ServiceApi serviceApi = new ServiceApi.Builder()
                .setBaseUrl(CoordinateUtils.resolveValue("map_navi_rule", "https://dloc3-rule.example", "/offline/report/ask"))
                .setToken(appDelegate.getLanguage())
                .setUserMd5(appDelegate.getAccessToken())
                .setAppSource(appDelegate.getAppVersionCode())
                .build();
        serviceApi.makeGetRequest(new JsonServiceCallback<NaviReportConfig>() {
            @Override
            public void onServiceCallback(int requestCode, int errorCode, JsonResult jsonResult,
                                          NaviReportConfig config) {
                // A non-zero errorCode or a null body both fall back to the NaviConfigFactory
                // default, so a failed fetch still replaces the field.
                if (errorCode == 0 && config != null) {
                    reportConfig = config;
                    LogUtils.debug(TAG, "获取配置成功   naviReportConfig = " + config.toString());
                } else {
                    // 获取失败时使用默认配置
                    reportConfig = NaviConfigFactory.createReportConfig();
                    LogUtils.debug(TAG, "获取配置失败 resultCode = " + errorCode);
                }
            }
        }, NaviReportConfig.class);
    }

    /**
     * 获取上报配置
     *
     * @return NaviReportConfig
     */
    public NaviReportConfig getReportConfig() {
        // Returns the live object, not a copy, so later changes from updateReportFrequency show
        // through references callers already hold.
        return reportConfig;
    }

    /**
     * 通知上报线程刷新数据
     */
    public void flushData() {
        if (reportHandler == null) {
            return;
        }
        Message msg = new Message();
        msg.what = 9;
        reportHandler.sendMessage(msg);
    }

    /**
     * 停止上报
     */
    public void stopReporting() {
        if (reportHandler == null) {
            return;
        }
        // Pause, resume and stop only post codes; ReportHandler decides what each does, and each
        // takes effect after messages already queued.
        reportHandler.sendEmptyMessage(5);
    }

    /**
     * 暂停上报
     */
    public void pauseReporting() {
        if (reportHandler == null) {
            return;
        }
        reportHandler.sendEmptyMessage(4);
    }

    /**
     * 恢复上报
     */
    public void resumeReporting() {
        if (reportHandler == null) {
            return;
        }
        reportHandler.sendEmptyMessage(3);
    }

    /**
     * 启动上报线程
     *
     * @param context context
     */
    public void start(Context context) {
        // A second start while a handler exists is ignored, so only one reporting thread runs at a
        // time; a null context is ignored too.
        if (reportHandler != null || context == null) {
            return;
        }
        HandlerThread handlerThread = new HandlerThread("reportData");
        handlerThread.start();
        // Binding to the application context keeps the long-lived handler from holding an Activity
        // or Service context.
        reportHandler = new ReportHandler(handlerThread.getLooper(), context.getApplicationContext());
        // Posted before anything else, so this setup code is handled ahead of any report sent
        // later, since one looper handles messages in send order.
        reportHandler.sendEmptyMessage(10);
    }

    /**
     * 释放资源
     */
    public void release() {
        if (reportHandler == null) {
            return;
        }
        // Pending messages are discarded before the looper quits, so reports not yet handled are
        // lost rather than processed.
        reportHandler.removeCallbacksAndMessages(null);
        reportHandler.getLooper().quit();
        // Clearing the field lets start create a fresh thread and turns later report calls into
        // no-ops.
        reportHandler = null;
    }

    /**
     * 上报定位数据
     *
     * @param naviLocation naviLocation
     */
    public void reportLocation(NaviLocation naviLocation, NaviInfo naviInfo, String orderUuid) {
        if (reportHandler == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("navi_location", naviLocation);
        bundle.putSerializable("navi_info", naviInfo);
        bundle.putString("order_uuid", orderUuid);
        Message message = new Message();
        message.what = 1;
        message.setData(bundle);
        reportHandler.sendMessage(message);
    }

    /**
     * 上报高德引导事件
     */
    public void reportAMapEvent(AMapEventLine aMapEventLine) {
        if (reportHandler == null || aMapEventLine == null) {
            return;
        }
        Message message = new Message();
        message.what = 8;
        // The event is passed by reference, so changes the caller makes after posting are visible
        // to the handler thread, which reads the same instance.
        message.obj = aMapEventLine;
        reportHandler.sendMessage(message);
    }

    /**
     * 上报事件类型
     *
     * @param eventType eventType
     * @param orderUuid orderUuid
     */
    public void reportEventType(int eventType, String orderUuid) {
        // -1 and an empty path fill the fields this variant does not supply, so every event bundle
        // carries the same four keys.
        sendEventMessage(eventType, orderUuid, -1, "");
    }

    /**
     * 上报事件类型及错误码
     *
     * @param eventType eventType
     * @param orderUuid orderUuid
     * @param errorCode errorCode
     */
    public void reportEventWithErrorCode(int eventType, String orderUuid, int errorCode) {
        sendEventMessage(eventType, orderUuid, errorCode, "");
    }

    /**
     * 上报事件类型及路径id
     *
     * @param eventType eventType
     * @param orderUuid orderUuid
     * @param filePath  filePath
     */
    public void reportEventWithPathId(int eventType, String orderUuid, String filePath) {
        sendEventMessage(eventType, orderUuid, -1, filePath);
    }

    /**
     * 发送消息到队列
     *
     * @param eventType eventType
     * @param orderUuid orderUuid
     * @param errorCode errorCode
     * @param filePath  filePath
     */
    public void sendEventMessage(int eventType, String orderUuid, int errorCode,
                                 String filePath) {
        if (reportHandler == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("event_type", eventType);
        bundle.putString("order_uuid", orderUuid);
        bundle.putInt("error_code", errorCode);
        bundle.putString("path_id", filePath);
        Message message = new Message();
        message.what = 2;
        message.setData(bundle);
        reportHandler.sendMessage(message);
    }

    public void updateReportFrequency(PointReportResult result) {
        // Does nothing until a configuration exists; afterwards both frequencies are overwritten
        // on the shared object, and a later fetchReportConfig callback replaces them again.
        if (reportConfig != null && result != null) {
            reportConfig
                    .setCollFre(result.getCollection());
            reportConfig
                    .setReportFre(result.getTime());
        }
    }
}
