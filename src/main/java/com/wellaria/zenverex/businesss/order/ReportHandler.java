/*
 * Buffers navigation location points and one-off events and uploads them as gzipped JSON, and
 * stores navigation route records through NaviLineDao and uploads them, all driven by numbered
 * messages handled on this Handler's looper. handleMessage reloads reportConfig from
 * NaviReportManager before each message, and most work is skipped while it is null. Points
 * collected by collectLocation wait in eventList and go out in batches of reportCount. A point is
 * marked status 1 while its upload is in flight, and the request callback posts message 6, whose
 * handler drops those points on success or sets them back to 0 on failure. Route records are saved
 * at status 0, set to 1 just before upload, then deleted or set back to 0 when message 7 carries
 * the result.
 */
package com.wellaria.zenverex.businesss.order;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.wellaria.zenverex.location.HLLLocation;
import com.wellaria.zenverex.location.HLLLocationClient;
import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.delegate.CommonDelegate;
import com.wellaria.zenverex.map.common.model.JsonResult;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.net.JsonServiceCallback;
import com.wellaria.zenverex.map.common.net.ServiceApi;
import com.wellaria.zenverex.map.common.util.CollectionUtil;
import com.wellaria.zenverex.map.common.util.Utils2;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.mb.navi.model.NaviLineItem;
import com.wellaria.zenverex.mb.navi.model.NaviReportConfig;
import com.wellaria.zenverex.mb.navi.model.PointReportResult;
import com.wellaria.zenverex.navi.model.NaviInfo;
import com.wellaria.zenverex.navi.model.upload.AMapEventEntity;
import com.wellaria.zenverex.navi.model.upload.AMapEventLine;
import com.wellaria.zenverex.navi.model.upload.NaviLocation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The network callbacks below do not touch these fields directly. They only post messages 6 and 7
 * back, so the result handling runs on this handler's looper like the other work.
 */
public class ReportHandler extends Handler {
    public static final String TAG = ReportHandler.class.getSimpleName();

    public NaviLineDao lineDao;
    /**
     * Reassigned at the start of every handleMessage call, so a frequency change made through
     * NaviReportManager.updateReportFrequency takes effect from the next message.
     */
    public NaviReportConfig reportConfig;
    /**
     * Seconds since the epoch. A value of 0 means the report timer is not yet armed, and the next
     * collectLocation call sets it to the current time.
     */
    public long lastReportTime;
    /**
     * Seconds since the epoch. It starts at 0, so the first usable location passes the
     * collection-interval check at once.
     */
    public long lastCollectTime;

    /**
     * Created lazily by collectLocation as a CopyOnWriteArrayList. The removal loops therefore
     * walk a snapshot and can remove entries mid-iteration without a
     * ConcurrentModificationException.
     */
    public List<AMapEventEntity> eventList;

    /**
     * The DAO is built from the application context, not from the context passed in.
     */
    public ReportHandler(Looper looper, Context context) {
        super(looper);
        if (lineDao == null) {
            lineDao = new NaviLineDao(context.getApplicationContext());
        }
    }

    @Override
    public void handleMessage(Message msg) {
        reportConfig = NaviReportManager.getInstance().getReportConfig();
        switch (msg.what) {
            //收集位置信息
            case 1:
                collectLocation(msg.getData());
                break;
            //上报事件
            case 2:
                reportEvent(msg.getData());
                break;
            //上报位置信息
            case 3:
                // Clearing the timer before the flush means the next collectLocation re-arms it at
                // that moment, so the regular report interval restarts after the forced upload.
                lastReportTime = 0;
                uploadPointBatches();
                break;
            //上报本地路线
            case 4:
                uploadRecentLines();
                break;
            //分批上报本地路线
            case 5:
                uploadLineBatches();
                break;
            //上报位置信息结果
            case 6:
                handlePointReport(msg);
                break;
            //上报路线信息结果
            case 7:
                handleLineReport(msg.obj, msg.arg1);
                break;
            //保存路线到本地
            case 8:
                saveLine(msg.obj);
                break;
            //清除缓存的路线
            case 9:
                if (lineDao != null && reportConfig != null){
                    // Passes the configured line cache count to the DAO's trim.
                    lineDao.trim(reportConfig.getLineCacheCount());
                }
                break;
            //改变路线状态为未上报
            case 10:
                if (lineDao == null) {
                    return;
                }
                // Resets every stored line, including ones left at 1 by an upload whose result
                // never arrived, so queryByStatus(..., 0) can select them again.
                lineDao.updateAllStatus(0);
                break;
        }
    }

    /**
     * Both intervals are in seconds. With collFre 5 and reportFre 30, a first call at t=1000 arms
     * lastReportTime=1000 and stores a point. A call at t=1003 stores nothing because 3<5. A call
     * at t=1030 stores a point and reports because 30>=30.
     */
    public final void collectLocation(Bundle bundle) {
        if (bundle == null || reportConfig == null) {
            return;
        }
        if (lastReportTime == 0) {
            lastReportTime = System.currentTimeMillis() / 1000;
        }
        NaviLocation location = null;
        NaviInfo info = null;
        // A failed cast is swallowed and leaves the values null. buildLocationEvent then returns
        // null, so nothing is stored, but the report check below still runs.
        try {
            location = (NaviLocation) bundle.get("navi_location");
            info = (NaviInfo) bundle.get("navi_info");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String orderUuid = bundle.getString("order_uuid");
        if (eventList == null) {
            eventList = new CopyOnWriteArrayList<>();
        }
        long currentTime = System.currentTimeMillis() / 1000;
        if (currentTime - lastCollectTime >= reportConfig.getCollFre()) {
            AMapEventEntity entity = buildLocationEvent(location, info, orderUuid);
            if (entity != null) {
                // The collect timer advances only when an entity was actually built, so a call
                // without a location lets the very next call try again.
                lastCollectTime = currentTime;
                eventList.add(entity);
            }
        }
        if (currentTime - lastReportTime >= reportConfig.getReportFre()) {
            lastReportTime = currentTime;
            // Expired points are pruned first so they are never marked and sent by
            // markAndUploadPoints.
            removeExpired();
            markAndUploadPoints();
        }
    }

    /**
     * g_time is stored in milliseconds and converted to seconds to compare with pointExpire. With
     * pointExpire 600 and g_time 1000000 (1000 s), the entity is removed once now exceeds 1600 s.
     * In-flight entities (status 1) are removed too if they have expired.
     */
    public final void removeExpired() {
        try {
            if (CollectionUtil.isEmpty(eventList) || reportConfig == null) {
                return;
            }
            long currentTime = System.currentTimeMillis() / 1000;
            for (AMapEventEntity entity : eventList) {
                if (entity == null) {
                    eventList.remove(entity);
                    continue;
                }
                long gTime = entity.getG_time() / 1000;
                if (currentTime - gTime > reportConfig.getPointExpire()) {
                    eventList.remove(entity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Event type 2 marks a trajectory point. The upload callback and handlePointReport test this
     * type to decide whether a result updates eventList. g_time is in milliseconds while loc_time
     * is in seconds.
     */
    public final AMapEventEntity buildLocationEvent(NaviLocation location, NaviInfo info, String orderUuid) {
        if (location == null || info == null) {
            return null;
        }
        AMapEventEntity entity = new AMapEventEntity()
                .eventType(2)
                .g_time(System.currentTimeMillis())
                .order_ids(orderUuid);
        entity
                .loc_type(location.getLocationType())
                .loc_time(location.getTime() / 1000)
                .loc_radius(location.getAccuracy())
                .altitude(location.getAltitude())
                .direction(location.getBearing())
                .speed(location.getSpeed());
        LatLng coord = location.getCoord();
        // Coordinate fields are written only when the navigation location has a coordinate, and
        // they are then tagged with the GCJ-02 constant.
        if (coord != null) {
            entity
                    .coord_type(AMapEventEntity.COORD_TYPE_GCJ02)
                    .point_type(location.getMatchStatus())
                    .lon(coord.getLongitude())
                    .lat(coord.getLatitude());
        }
        entity
                .distance(info.getTotalDistance())
                .path_id(String.valueOf(info.getPathId()))
                .duration(info.getTotalTime());
        return entity;
    }

    /**
     * Sends one event at once instead of queuing it in eventList. Its location comes from
     * buildEvent, not from navigation data.
     */
    public final void reportEvent(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        try {
            int eventType = bundle.getInt("event_type");
            String orderUuid = bundle.getString("order_uuid");
            // Bundle.getInt returns 0 for a missing key, so the caller must put -1 explicitly to
            // leave nav_error unset. A bundle without the key yields nav_error "0".
            int errorCode = bundle.getInt("error_code");
            String pathId = bundle.getString("path_id");
            AMapEventEntity entity = buildEvent(eventType, orderUuid);
            if (entity == null) {
                return;
            }
            if (errorCode != -1) {
                entity.nav_error(String.valueOf(errorCode));
            }
            if (!TextUtils.isEmpty(pathId)) {
                entity.path_id(pathId);
            }
            List<AMapEventEntity> list = new CopyOnWriteArrayList<>();
            list.add(entity);
            // This is sent with isReportLine false. The callback posts a result only when the
            // first entity has type 2, so events of other types get no follow-up message.
            reportPoints(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads up to lineReportMax unsent lines (status 0) and uploads them in chunks of routeCount.
     * For example, 25 lines with routeCount 10 go out as requests of 10, 10 and 5.
     */
    public final void uploadLineBatches() {
        if (reportConfig == null){
            return;
        }
        if (reportConfig.getNavSwitch() == 0) {
            return;
        }
        if (lineDao == null) {
            return;
        }
        try {
            List<NaviLineItem> items = lineDao.queryByStatus(reportConfig.getLineReportMax(), 0);
            if (CollectionUtil.isEmpty(items)) {
                return;
            }
            while (!CollectionUtil.isEmpty(items)) {
                List<NaviLineItem> itemList = new CopyOnWriteArrayList<>();
                itemList.addAll(items.subList(0, Math.min(items.size(), reportConfig.getRouteCount())));
                if (CollectionUtil.isEmpty(itemList)) {
                    continue;
                }
                uploadLines(itemList);
                // Each chunk is taken off the local list after uploadLines has set it to status 1,
                // so the loop ends once every queried line has been handed off.
                items.removeAll(itemList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a single request with at most routeCount unsent lines. It runs for message 4 and after
     * a successful point upload that was started with isReportLine true.
     */
    public final void uploadRecentLines() {
        if (reportConfig == null){
            return;
        }
        if (reportConfig.getNavSwitch() == 0) {
            return;
        }
        if (lineDao == null) {
            return;
        }
        try {
            List<NaviLineItem> list = new CopyOnWriteArrayList<>();
            list.addAll(lineDao.queryByStatus(reportConfig.getRouteCount(), 0));
            if (CollectionUtil.isEmpty(list)) {
                return;
            }
            uploadLines(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flushes the whole buffer in chunks of reportCount. For example, 23 queued points with
     * reportCount 10 are sent as 10, 10 and 3.
     */
    public final void uploadPointBatches() {
        if (reportConfig == null){
            return;
        }
        if (reportConfig.getTrackSwitch() == 0) {
            return;
        }
        if (CollectionUtil.isEmpty(eventList)) {
            return;
        }
        // Points already in flight from markAndUploadPoints (status 1) are dropped first, so they
        // are not sent a second time here.
        removeSentAndExpired();
        while (!CollectionUtil.isEmpty(eventList)) {
            List<AMapEventEntity> reportList = new CopyOnWriteArrayList<>();
            int maxSize = Math.min(eventList.size(), reportConfig.getReportCount());
            reportList.addAll(eventList.subList(0, maxSize));
            reportPoints(reportList);
            // Each chunk leaves eventList as soon as it is handed to uploadPoints. The success
            // handler's removeAll therefore has nothing left to remove for these points.
            eventList.removeAll(reportList);
        }
    }

    /**
     * Same expiry rule as removeExpired, and it also removes every entity with status 1.
     */
    public final void removeSentAndExpired() {
        try {
            if (CollectionUtil.isEmpty(eventList) || reportConfig == null) {
                return;
            }
            long currentTime = System.currentTimeMillis() / 1000;
            for (AMapEventEntity entity : eventList) {
                if (entity == null) {
                    eventList.remove(entity);
                    continue;
                }
                long gTime = entity.getG_time() / 1000;
                if (currentTime - gTime > reportConfig.getPointExpire()) {
                    eventList.remove(entity);
                } else if (entity.getStatus() == 1) {
                    eventList.remove(entity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes up to reportCount points that are not in flight, in list order, and marks each as
     * status 1 before the request. The next report tick then skips them while they wait for a
     * result. They stay in eventList until message 6 removes them on success, or resets them to 0
     * on failure so a later tick picks them up again.
     */
    public final void markAndUploadPoints() {
        if (reportConfig == null){
            return;
        }
        if (reportConfig.getTrackSwitch() == 0) {
            return;
        }
        if (CollectionUtil.isEmpty(eventList)) {
            return;
        }
        List<AMapEventEntity> reportList = new CopyOnWriteArrayList<>();
        try {
            for (int i = 0; i < eventList.size(); i++) {
                AMapEventEntity entity = eventList.get(i);
                if (entity == null || entity.getStatus() == 1) {
                    continue;
                }
                entity.status(1);
                reportList.add(entity);
                if (reportList.size() >= reportConfig.getReportCount()) {
                    break;
                }
            }
            // Passing true makes a successful result also trigger uploadRecentLines.
            uploadPoints(reportList, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the client's last known location, not navigation data, and fixes point_type at 0. The
     * coordinate type is translated by CoordinateUtils. With no last location, only the type, the
     * time and the order ids are set.
     */
    public final AMapEventEntity buildEvent(int eventType, String orderUuid) {
        AMapEventEntity entity = new AMapEventEntity()
                .eventType(eventType)
                .g_time(System.currentTimeMillis())
                .order_ids(orderUuid);

        HLLLocation lastLocation = HLLLocationClient.getLastLocation();
        if (lastLocation != null) {
            entity
                    .coord_type(CoordinateUtils.coordTypeToCode(lastLocation.getCoordType()))
                    .point_type(0)
                    .lon(lastLocation.getLongitude())
                    .lat(lastLocation.getLatitude())
                    .loc_type(lastLocation.getLocSource())
                    .loc_time(lastLocation.getTime() / 1000)
                    .loc_radius(lastLocation.getRadius())
                    .altitude(lastLocation.getAltitude())
                    .direction(lastLocation.getBearing())
                    .speed(lastLocation.getSpeed());
        }
        return entity;
    }

    public final void reportPoints(List<AMapEventEntity> list) {
        if (CollectionUtil.isEmpty(list)) {
            return;
        }
        // The empty-list guard above means no request is built with an empty payload.
        uploadPoints(list, false);
    }

    /**
     * Runs for message 6, where arg1 carries the result code and 0 means success. The result
     * object is passed to NaviReportManager.updateReportFrequency, and handleMessage picks up any
     * new intervals from its next message.
     */
    public final synchronized void handlePointReport(Message msg) {
        Bundle bundle = msg.getData();
        if (bundle == null) {
            return;
        }
        boolean isReportLine = bundle.getBoolean("is_report_line");
        try {
            PointReportResult reportResult = (PointReportResult) bundle.getSerializable("point_report_result");
            List<AMapEventEntity> list = (List<AMapEventEntity>) msg.obj;
            if (msg.arg1 == 0) {
                LogUtils.debug(TAG, "轨迹点上报成功");
                NaviReportManager.getInstance().updateReportFrequency(reportResult);
                if (!CollectionUtil.isEmpty(eventList) && !CollectionUtil.isEmpty(list)) {
                    AMapEventEntity entity = list.get(0);
                    // Only trajectory batches are removed, matched by their first entity. These
                    // are the same instances that markAndUploadPoints left in eventList.
                    if (entity != null && entity.getEventType() == 2) {
                        eventList.removeAll(list);
                    }
                }
                if (isReportLine) {
                    uploadRecentLines();
                }
            } else {
                for (AMapEventEntity entity : list) {
                    // Setting the status back to 0 makes these points eligible for
                    // markAndUploadPoints again, as long as they are still in eventList and not
                    // expired.
                    entity.status(0);
                }
                LogUtils.debug(TAG, "轨迹点上报失败" + "  resultCode = " + msg.arg1);
                if (isQuotaExceeded(msg.arg1)) {
                    // Called only for the single result code that isQuotaExceeded matches. Any
                    // other nonzero code only resets statuses.
                    NaviReportManager.getInstance().release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs for message 7. On success the rows are deleted. On failure they go back to status 0 so
     * queryByStatus(..., 0) selects them again. A msg.obj of the wrong type throws in the cast and
     * is caught below.
     */
    public final synchronized void handleLineReport(Object object, int resultCode) {
        if (object == null) {
            return;
        }
        List<NaviLineItem> list = new CopyOnWriteArrayList<>();
        try {
            list.addAll((List<NaviLineItem>) object);
            if (lineDao == null) {
                return;
            }
            if (CollectionUtil.isEmpty(list)) {
                return;
            }
            if (resultCode == 0) {
                LogUtils.debug(TAG, "路线上报成功");
                lineDao.delete(list);
            } else {
                LogUtils.debug(TAG, "路线上报失败" + "  resultCode = " + resultCode);
                lineDao.updateStatus(list, 0);
                if (isQuotaExceeded(resultCode)) {
                    NaviReportManager.getInstance().release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void saveLine(Object object) {
        if (object == null) {
            return;
        }
        try {
            // The full line is stored as JSON in the item's content, and uploadLines decodes it
            // back into an AMapEventLine. path_id, order_uuid and g_time are copied into their own
            // fields.
            AMapEventLine eventLine = (AMapEventLine) object;
            if (lineDao == null) {
                return;
            }
            NaviLineItem lineItem = new NaviLineItem()
                    .path_id(eventLine.getPath_id())
                    .order_uuid(eventLine.getOrder_ids())
                    .g_time(eventLine.getG_time())
                    .status(0)
                    .content(new Gson().toJson(eventLine));
            lineDao.save(lineItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns true for exactly one result code. Both result handlers call
     * NaviReportManager.release() when it matches.
     */
    public final boolean isQuotaExceeded(int resultCode) {
        return resultCode == 10001;
    }

    /**
     * Used on every early exit of uploadPoints, so points that markAndUploadPoints set to 1 return
     * to 0 and can be picked up again on a later tick.
     */
    private void resetStatus(List<AMapEventEntity> list) {
        if (list == null) {
            return;
        }
        for (AMapEventEntity entity : list) {
            if (entity != null) {
                entity.status(0);
            }
        }
    }

    /**
     * Serializes the list with Gson, gzips it through Utils2 and posts it as the "args" field. If
     * the switch is off, no delegate exists, or compression yields an empty string, statuses are
     * reset and nothing is sent.
     */
    public final void uploadPoints(List<AMapEventEntity> list, final boolean isReportLine) {
        if (reportConfig == null){
            return;
        }
        if (reportConfig.getNavSwitch() == 0) {
            resetStatus(list);
            return;
        }
        CommonDelegate commonDelegate = DelegateHolder.getInstance().getCommonDelegate();
        if (commonDelegate == null) {
            resetStatus(list);
            return;
        }
        String content = "";
        try {
            String json = new Gson().toJson(list);
            content = Utils2.compressForGzip(json);
            LogUtils.debug(TAG, "pointReport  args = " + json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(content)) {
            resetStatus(list);
            return;
        }
        // The callback keeps a reference to the same list object, so message 6 carries the very
        // entity instances that are still in eventList.
        final List<AMapEventEntity> pointList = list;
        new ServiceApi.Builder()
                .setBaseUrl(CoordinateUtils.resolveValue("map_navi_base", "https://dloc.example", "/position/report"))
                .setAppSource(commonDelegate.getAppVersionCode())
                .setUserMd5(commonDelegate.getAccessToken())
                .setToken(commonDelegate.getLanguage())
                .addHostKv("_m", "realtime")
                .addHostKv("city_id", commonDelegate.getCityId())
                .addHostKv("service_id", String.valueOf(commonDelegate.getAppVersionCode()))
                .addPostKv("args", content)
                .build()
                .makePostRequest(new JsonServiceCallback<PointReportResult>() {
                    @Override
                    public void onServiceCallback(int statusCode, int resultCode, JsonResult jsonResult, PointReportResult reportResult) {
                        try {
                            if (CollectionUtil.isEmpty(pointList)) {
                                return;
                            }
                            AMapEventEntity entity = pointList.get(0);
                            // Results for batches whose first entity is not type 2 are dropped
                            // here, so no message 6 is posted for them.
                            if (entity == null || entity.getEventType() != 2) {
                                return;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("is_report_line", isReportLine);
                            bundle.putSerializable("point_report_result", reportResult);
                            Message message = new Message();
                            message.what = 6;
                            message.arg1 = resultCode;
                            message.obj = pointList;
                            message.setData(bundle);
                            ReportHandler.this.sendMessage(message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, PointReportResult.class);
    }

    /**
     * Callers check lineDao for null before calling. Each item's stored JSON is decoded back into
     * an AMapEventLine, items with empty content are skipped, and the whole array is gzipped into
     * the "args" field.
     */
    public final void uploadLines(List<NaviLineItem> items) {
        CommonDelegate commonDelegate = DelegateHolder.getInstance().getCommonDelegate();
        if (commonDelegate == null) {
            return;
        }
        List<AMapEventLine> eventLines = new ArrayList<>();
        for (NaviLineItem item : items) {
            String content = item.getContent();
            if (TextUtils.isEmpty(content)) {
                continue;
            }
            AMapEventLine line = new Gson().fromJson(content, AMapEventLine.class);
            eventLines.add(line);
        }

        String result = "";
        try {
            String json = new Gson().toJson(eventLines);
            result = Utils2.compressForGzip(json);
            LogUtils.debug(TAG, "lineReport  args = " + json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // Rows are set to in-flight only after the payload has been built. If serialization or
        // compression fails, they stay at status 0.
        lineDao.updateStatus(items, 1);
        final List<NaviLineItem> itemList = items;
        new ServiceApi.Builder()
                .setBaseUrl(CoordinateUtils.resolveValue("map_navi_base", "https://dloc.example", "/position/report/navigation"))
                .setAppSource(commonDelegate.getAppVersionCode())
                .setUserMd5(commonDelegate.getAccessToken())
                .setToken(commonDelegate.getLanguage())
                .addHostKv("city_id", commonDelegate.getCityId())
                .addHostKv("service_id", String.valueOf(commonDelegate.getAppVersionCode()))
                .addPostKv("args", result)
                .build()
                .makePostRequest(new JsonServiceCallback<Object>() {
                    @Override
                    public void onServiceCallback(int statusCode, int resultCode, JsonResult jsonResult, Object object) {
                        // The result is posted for every outcome, together with the full item list
                        // passed in. This includes items skipped for empty content, so
                        // handleLineReport deletes them or resets them along with the rest.
                        Message message = new Message();
                        message.what = 7;
                        message.arg1 = resultCode;
                        message.obj = itemList;
                        ReportHandler.this.sendMessage(message);
                    }

                });
    }
}
