/*
 * Drives periodic location collection and upload. handleReportEvent takes numbered report events
 * and first starts or stops positioning according to the driver's work status. It then either
 * sends the latest fix at once, queues a request for the next fix to answer, or buffers a
 * collected location until enough have gathered for a multi-upload. Fixes arrive from
 * LocationManager2 through onLocationChanged, and upload results come back through
 * LocationUploader callbacks, which may change the intervals in GlobalConfigCenter and trigger
 * further requests. Upload work is posted to a Handler on the main looper, and the instance lock
 * guards the lists and queue that the event, fix and handler paths share.
 */
package com.wellaria.zenverex.location.collect;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;

import androidx.core.content.ContextCompat;

import com.google.gson.JsonObject;
import com.wellaria.zenverex.location.HLLLocation;
import com.wellaria.zenverex.location.HLLLocationClient;
import com.wellaria.zenverex.location.HllLocationClientController;
import com.wellaria.zenverex.location.ReportEvent;
import com.wellaria.zenverex.location.collect.model.LocationEnvelope;
import com.wellaria.zenverex.location.collect.model.LocationWrapper;
import com.wellaria.zenverex.location.client.LocationCache;
import com.wellaria.zenverex.location.client.LocationListener2;
import com.wellaria.zenverex.location.test.GpsSaveFileUtils;
import com.wellaria.zenverex.location.utils.LocUtils;
import com.wellaria.zenverex.location.utils.UploaderThreadPool;
import com.wellaria.zenverex.map.common.delegate.CommonDelegate;
import com.wellaria.zenverex.map.common.util.DeviceUtils;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.map.common.model.CoordinateType;
import com.wellaria.zenverex.map.common.model.JsonResult;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class ReportManagerCore implements LocationListener2, LocationUploader.UploadListener {

    private static final int QUEUE_EVENT_UPLOAD = 1;
    private static final int MESSAGE_SINGLE_UPLOAD = 2;
    private static final int MESSAGE_MULTI_UPLOAD = 3;
    private static final int MESSAGE_GET_ASK = 4;
    private static final int MESSAGE_BATCH_UPLOAD = 5;
    private static final int MESSAGE_TOKEN_INVALIDATE = 6;
    private static final int MESSAGE_RELEASE = 7;

    private final LocationManager2 locationManager;
    private final UploaderThreadPool cacheStore;
    private final LocationUploader uploader;

    private final Context context;
    private final CommonDelegate delegate;
    private final LocationCache reporter;
    private final PowerManager powerManager;

    /**
     * Latest fix that passed the coordinate check; it is set only in onLocationChanged.
     */
    private LocationWrapper gpsLocation;
    /**
     * Location taken at the previous collection, possibly null; handleLocationSame compares
     * against it.
     */
    private LocationWrapper lastLocation;
    /**
     * Consecutive collections without movement; it goes back to 0 after a restart at 10.
     */
    private int sameLocationCount;

    /**
     * Wall-clock milliseconds of the last accepted event-1 collection; the starting value 0 lets
     * the first call pass.
     */
    private long lastCollectTime = 0;
    /**
     * Collected locations waiting for the flush threshold; only handleReportEvent touches it,
     * under the instance lock.
     */
    private final List<LocationWrapper> locationBuffer = new ArrayList<>();
    /**
     * Locations handed to the handler for the next multi-upload; it is filled and drained under
     * the instance lock.
     */
    private final List<LocationWrapper> pendingUploads = new ArrayList<>();
    /**
     * Requests from events 2 and 5 waiting for a fix, answered oldest first; only synchronized
     * methods use it.
     */
    private final Queue<LocationEnvelope> requestQueue = new LinkedList<>();
    /**
     * The Handler runs on the main looper, so messages are handled one at a time in the order
     * posted, and the uploader is called on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            MethodTracer.traceStart(4444640, "com.wellaria.zenverex.location.collect.ReportManagerCore$1.handleMessage");
            LogUtils.mapLbsReport("ReportManagerCore", "handleMessage msg.what = " + messageName(msg.what), true);
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_SINGLE_UPLOAD: {
                    // The envelope carries the location copied from gpsLocation when it was
                    // posted; without one, nothing is uploaded.
                    LocationEnvelope env = (LocationEnvelope) msg.obj;
                    int rank = env.getRank();
                    LocationWrapper location = env.getLocation();
                    if (location != null) {
                        List<LocationWrapper> datas = new ArrayList<>(1);
                        datas.add(location);
                        uploader.uploadSingle(datas, rank);
                    }

                }
                break;
                case MESSAGE_MULTI_UPLOAD:
                    List<LocationWrapper> datas;
                    // Copy and clear happen under the same lock that handleReportEvent holds while
                    // filling pendingUploads, so no location is sent twice or lost in between. The
                    // upload itself runs outside the lock.
                    synchronized (ReportManagerCore.this) {
                        datas = new ArrayList<>(pendingUploads);
                        pendingUploads.clear();
                    }
                    if (!datas.isEmpty()) {
                        uploader.uploadMulti(datas);
                    }

                    break;
                case MESSAGE_GET_ASK:
                    uploader.requestAsk();
                    break;
                case MESSAGE_BATCH_UPLOAD: {
                    GlobalConfigCenter config = GlobalConfigCenter.getInstance();
                    // Batch uploads run only in fast mode; otherwise this message does nothing.
                    if (config.getFastMode()) {
                        int batch = GlobalConfigCenter.getInstance().getBatchSize();
                        uploader.uploadBatch(batch);
                    }
                }
                break;
                case MESSAGE_TOKEN_INVALIDATE:
                    if (reporter != null) {
                        reporter.onTokenInvalid();
                    }
                    break;
                case MESSAGE_RELEASE:
                    onRelease();
                    break;
                default:
                    break;
            }
            MethodTracer.traceEnd(4444640, "com.wellaria.zenverex.location.collect.ReportManagerCore$1.handleMessage (Landroid.os.Message;)V");
        }

        // Turns message codes into names for the log line only; codes it does not know are logged
        // as "UnKnown".
        private String messageName(int what) {
            switch (what) {
                case QUEUE_EVENT_UPLOAD:
                    return "QUEUE_EVENT_UPLOAD";
                case MESSAGE_TOKEN_INVALIDATE:
                    return "MESSAGE_TOKEN_INVALIDATE";
                case MESSAGE_GET_ASK:
                    return "MESSAGE_GET_ASK";
                case MESSAGE_BATCH_UPLOAD:
                    return "MESSAGE_BATCH_UPLOAD";
                case MESSAGE_RELEASE:
                    return "MESSAGE_RELEASE";
                case MESSAGE_SINGLE_UPLOAD:
                    return "MESSAGE_SINGLE_UPLOAD";
                case MESSAGE_MULTI_UPLOAD:
                    return "MESSAGE_MULTI_UPLOAD";
            }
            return "UnKnown";
        }
    };


    /**
     * Creating LocationManager2 sets up the client, and this object then becomes its listener. The
     * uploader shares the thread pool that onRelease releases. Positioning does not start here;
     * the first event handled with a nonzero work status starts it.
     */
    public ReportManagerCore(Context context, CommonDelegate delegate, LocationCache reporter) {
        MethodTracer.traceStart(4817293, "com.wellaria.zenverex.location.collect.ReportManagerCore.<init>");
        LogUtils.mapLbsReport("ReportManagerCore", "create ReportManagerCore", true);
        this.context = context;
        this.delegate = delegate;
        this.reporter = reporter;
        powerManager = (PowerManager) this.context.getSystemService(Context.POWER_SERVICE);
        locationManager = new LocationManager2(this.context);
        locationManager.setLocationListener(this);
        cacheStore = new UploaderThreadPool();
        uploader = new LocationUploader(this.context, cacheStore);
        uploader.setUploadListener(this);
        MethodTracer.traceEnd(4817293, "com.wellaria.zenverex.location.collect.ReportManagerCore.<init> (Landroid.content.Context;Lcom.wellaria.zenverex.map.common.interfaces.IBaseDelegate;Lcom.wellaria.zenverex.location.interfaces.IReport;)V");
    }

    public synchronized void handleReportEvent(int event) {
        MethodTracer.traceStart(4474329, "com.wellaria.zenverex.location.collect.ReportManagerCore.handleReportEvent");
        LogUtils.mapLbsReport("ReportManagerCore",
                "----------------" + ReportEvent.getReportEventStr(event) +
                        "----------", true);

        // With a work status of 0, positioning is stopped and the event is ignored. Any other
        // status makes sure positioning is running before the event is handled.
        if (reporter.getDriverWorkStatus() == 0) {
            LogUtils.mapLbsReport("ReportManagerCore", "getDriverWorkStatus == 0", true);
            if (locationManager.isStarted()) {
                locationManager.stopGps();
            }
            MethodTracer.traceEnd(4474329, "com.wellaria.zenverex.location.collect.ReportManagerCore.handleReportEvent (I)V");
            return;
        }
        if (!locationManager.isStarted()) {
            locationManager.startGps();
        }

        // Event numbers not listed fall to default and have only the start/stop effect above.
        switch (event) {
            case 3:
                if (LocUtils.isFastClick()) {
                    MethodTracer.traceEnd(4474329, "com.wellaria.zenverex.location.collect.ReportManagerCore.handleReportEvent (I)V");
                    return;
                }
                // falls through
            case 0:
            case 4:
            case 6:
            case 7:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 50:
            case 51:
                // upload the latest GPS fix for this event
                if (gpsLocation != null) {
                    // If no valid fix has arrived yet, nothing is sent or queued for this event.
                    LocationEnvelope env = new LocationEnvelope(event, 2);
                    env.setLocation(gpsLocation);
                    handler.obtainMessage(MESSAGE_SINGLE_UPLOAD, env).sendToTarget();
                }
                break;
            case 2:
            case 5:
                // Taken together, these two checks let only a version code of 1 continue; 4 and
                // every other value stop here.
                if (4 == delegate.getAppVersionCode()) {
                    break;
                }
                if (1 != delegate.getAppVersionCode()) {
                    break;
                }
                Intent intent = new Intent(context, LocationReportService.class);
                // From Android O, a service started while the app may be in the background has to
                // be started with startForegroundService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent);
                } else {
                    context.startService(intent);
                }
                // answered by the next location update
                requestQueue.offer(new LocationEnvelope(event, 1));
                break;
            case 1001:
                // Release is posted rather than called directly, so it runs on the main thread
                // after messages already queued; onRelease then removes anything still pending.
                handler.obtainMessage(MESSAGE_RELEASE).sendToTarget();
                break;
            case 1: {
                // With c = 5 the gap is 5 * 1000 - 100 = 4900 ms. A call 4950 ms after the last
                // collection passes and one at 4800 ms is rejected, so a tick arriving a little
                // before exactly c seconds still counts.
                long minInterval = GlobalConfigCenter.getInstance().getMinGpsInterval() * 1000 - 100;
                long curTime = System.currentTimeMillis();
                if (curTime - lastCollectTime < minInterval) {
                    LogUtils.mapLbsReport(
                            "ReportManagerCore",
                            "请不要重复上报" + ",curTime = " + curTime + " , PreColTime = " + lastCollectTime + " , collectFreq = " + minInterval,
                            true);
                    MethodTracer.traceEnd(4474329, "com.wellaria.zenverex.location.collect.ReportManagerCore.handleReportEvent (I)V");
                    return;
                }
                // The time is stamped before the visibility check, so a tick skipped because the
                // app is invisible still uses up the interval.
                lastCollectTime = curTime;
                if (GlobalConfigCenter.getInstance().getEnabled() && 1 ==
                        delegate.getAppVersionCode() && !reporter.isAppVisible()) {
                    LogUtils.mapLbsReport("ReportManagerCore", "app invisible!", true);
                    MethodTracer.traceEnd(4474329, "com.wellaria.zenverex.location.collect.ReportManagerCore.handleReportEvent (I)V");
                    return;
                }
                addCurrentLocationToList();
                // Number of collections per multi-upload. For example, t = 30 and c = 5 gives 6,
                // so the buffer is flushed on every sixth collected location. setMinGpsInterval
                // ignores c below 5, so t can be below the minimum in force; then every collection
                // is flushed.
                int threshold = Math.max(1, GlobalConfigCenter.getInstance().getGpsInterval() / GlobalConfigCenter.getInstance().getMinGpsInterval());
                // If no location was found, the buffer size does not change. For example,
                // threshold 6 with an empty buffer gives 0 % 6 == 0, so a multi-upload message is
                // posted, and the handler skips it when pendingUploads is empty.
                int size = locationBuffer.size();
                if (size % threshold == 0) {
                    for (LocationWrapper location : locationBuffer ) {
                        if (location != null) {
                            pendingUploads.add(location);
                        }
                    }
                    locationBuffer.clear();
                    handler.obtainMessage(MESSAGE_MULTI_UPLOAD).sendToTarget();
                }
            }
            // Case 1 reaches here by falling through, and default does nothing more.
            default:
                break;
        }
        MethodTracer.traceEnd(4474329, "com.wellaria.zenverex.location.collect.ReportManagerCore.handleReportEvent (I)V");
    }

    /**
     * Picks one location per collection: the latest fresh fix first, then the system's last known
     * GPS location, then its last known network location, each wrapped with a different source
     * number. gpsLocation is never cleared, so once any valid fix has arrived the fallbacks are
     * not used.
     */
    private void addCurrentLocationToList() {
        MethodTracer.traceStart(4843772, "com.wellaria.zenverex.location.collect.ReportManagerCore.addCurrentLocationToList");
        LocationWrapper currentLocation = null;
        String locationSource = "unKnow";
        if (gpsLocation != null) {
            locationSource = "NewGPSLocation";
            currentLocation = gpsLocation;
        }
        if (currentLocation == null) {
            HLLLocation gpsLoc = getSysLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (gpsLoc != null) {
                currentLocation = new LocationWrapper(3, gpsLoc);
                locationSource = "LastKnownGPSLocation";
            }
        }
        if (currentLocation == null) {
            HLLLocation netLoc = getSysLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (netLoc != null) {
                currentLocation = new LocationWrapper(2, netLoc);
                locationSource = "LastKnownNetLocation";
            }
        }
        if (currentLocation != null) {
            locationBuffer.add(currentLocation);
            LogUtils.mapLbsReport("ReportManagerCore", "locationSource ==" + locationSource + "," + getLocationLonLat(currentLocation), true);
        } else {
            LogUtils.mapLbsReport("ReportManagerCore", "currentLocation is null!", true);
        }
        // Compares with the previous collection before overwriting it. lastLocation is also set to
        // null when nothing was found, so the next comparison counts as unchanged.
        handleLocationSame(currentLocation);
        lastLocation = currentLocation;
        MethodTracer.traceEnd(4843772, "com.wellaria.zenverex.location.collect.ReportManagerCore.addCurrentLocationToList ()V");
    }

    private void handleLocationSame(LocationWrapper location) {
        MethodTracer.traceStart(4812949, "com.wellaria.zenverex.location.collect.ReportManagerCore.handleLocationSame");
        // The counter resets only when both locations exist and latitude or longitude differs. The
        // doubles are compared exactly, so any change at all counts as movement.
        if (lastLocation != null
                && location != null
                && (lastLocation.getLatitude() != location.getLatitude()
                || lastLocation.getLongitude() != location.getLongitude())) {
            sameLocationCount = 0;
            LogUtils.mapLbsReport("ReportManagerCore", "handleLocationSame.lastLocationSameCount = " + 0, false);
            MethodTracer.traceEnd(4812949, "com.wellaria.zenverex.location.collect.ReportManagerCore.handleLocationSame (Lcom.wellaria.zenverex.location.collect.model.LocationWrapper;)V");
            return;
        }
        sameLocationCount++;
        LogUtils.mapLbsReport("ReportManagerCore", "handleLocationSame.lastLocationSameCount = " + sameLocationCount, true);
        // restart positioning after ten unchanged (or missing) locations in a row
        if (sameLocationCount == 10) {
            // Stopping then starting restarts both the client and the GNSS manager. The counter is
            // reset, and the diagnostics log records permissions, GPS provider state, network type
            // and screen state when this happens.
            if (locationManager != null) {
                locationManager.stopGps();
                locationManager.startGps();
                sameLocationCount = 0;
                checkLocationPermissionAndNet();
            }
        }
        MethodTracer.traceEnd(4812949, "com.wellaria.zenverex.location.collect.ReportManagerCore.handleLocationSame (Lcom.wellaria.zenverex.location.collect.model.LocationWrapper;)V");
    }

    /**
     * Only logs; it changes no state. Below Android Q the background permission stays 0, the value
     * of PackageManager.PERMISSION_GRANTED, so it is logged as granted. Any exception is caught
     * and logged.
     */
    private void checkLocationPermissionAndNet() {
        MethodTracer.traceStart(4791591, "com.wellaria.zenverex.location.collect.ReportManagerCore.checkLocationPermissionAndNet");
        try {
            int backgroundLocationPermission = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                backgroundLocationPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            }

            int fineLocationPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
            int coarseLocationPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
            boolean gpsEnabled = HllLocationClientController.isProviderEnabled(context, 2, LocationManager.GPS_PROVIDER);
            String netType = DeviceUtils.getNetType();
            boolean isScreenOn = false;
            boolean powerManagerIsNull = false;
            if (powerManager != null) {
                // isInteractive exists from KITKAT_WATCH; older releases fall back to isScreenOn.
                isScreenOn = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH ? powerManager.isInteractive() : powerManager.isScreenOn();
            } else {
                powerManagerIsNull = true;
            }
            LogUtils.mapLbsReport("ReportManagerCore", "checkLocationPermission:" +
                            "backgroundPermission = " + backgroundLocationPermission  +
                            ",fineLocationPermission = " + fineLocationPermission +
                            ",coarseLocationPermission = " + coarseLocationPermission +
                            ",gpsEnabled = " + gpsEnabled +
                            ",netType = " + netType +
                            ",screenOn = " + isScreenOn +
                            ",powerManagerIsNull = " + powerManagerIsNull
                    , true);
        } catch (Exception e) {
            LogUtils.mapLbsReport("ReportManagerCore", "checkLocationPermission:Exception = " + e.getMessage(), true);
        }
        MethodTracer.traceEnd(4791591, "com.wellaria.zenverex.location.collect.ReportManagerCore.checkLocationPermissionAndNet ()V");
    }


    /**
     * Builds "longitude,latitude,coordType" for log lines; null gives a fixed text instead.
     */
    private String getLocationLonLat(LocationWrapper location) {
        MethodTracer.traceStart(4788610, "com.wellaria.zenverex.location.collect.ReportManagerCore.getLocationLonLat");
        if (location == null) {
            MethodTracer.traceEnd(4788610, "com.wellaria.zenverex.location.collect.ReportManagerCore.getLocationLonLat (Lcom.wellaria.zenverex.location.collect.model.LocationWrapper;)Ljava.lang.String;");
            return "location = null";
        }
        String lonLatStr = location.getLongitude()
                + ","
                + location.getLatitude()
                + "," + location.getCoordType();
        MethodTracer.traceEnd(4788610, "com.wellaria.zenverex.location.collect.ReportManagerCore.getLocationLonLat (Lcom.wellaria.zenverex.location.collect.model.LocationWrapper;)Ljava.lang.String;");
        return lonLatStr;
    }

    /**
     * Fixes with invalid coordinates are dropped before any state changes, so gpsLocation keeps
     * the last valid fix and no queued request is answered.
     */
    @Override
    public synchronized void onLocationChanged(HLLLocation location) {
        MethodTracer.traceStart(773353561, "com.wellaria.zenverex.location.collect.ReportManagerCore.onLocationChanged");
        if (LocUtils.checkLonLatInvalid(location)) {
            MethodTracer.traceEnd(773353561, "com.wellaria.zenverex.location.collect.ReportManagerCore.onLocationChanged (Lcom.wellaria.zenverex.location.HLLLocation;)V");
            return;
        }
        gpsLocation = new LocationWrapper(1, location);
        LogUtils.mapLbsReport("ReportManagerCore", "====GPSLocationChanged====" + getLocationLonLat(gpsLocation), true);
        if (reporter != null) {
            reporter.onLocationUpdate(location);
        }
        GpsSaveFileUtils.writeDiskLonLat("fusion", location);
        // Each fix answers at most one queued request, oldest first; when several events are
        // queued, later ones wait for later fixes.
        LocationEnvelope env = requestQueue.poll();
        if (env == null) {
            MethodTracer.traceEnd(773353561, "com.wellaria.zenverex.location.collect.ReportManagerCore.onLocationChanged (Lcom.wellaria.zenverex.location.HLLLocation;)V");
            return;
        }

        // An entry whose getTotal() is not 1 is removed from the queue without any upload.
        if (env.getTotal() == 1) {
            // Re-wrapped with the queued rank and 2 as the second argument, the same form the
            // immediate-upload events post.
            LocationEnvelope newEnvelope = new LocationEnvelope(env.getRank(), 2);
            newEnvelope.setLocation(gpsLocation);
            handler.obtainMessage(MESSAGE_SINGLE_UPLOAD, newEnvelope).sendToTarget();
        }
        MethodTracer.traceEnd(773353561, "com.wellaria.zenverex.location.collect.ReportManagerCore.onLocationChanged (Lcom.wellaria.zenverex.location.HLLLocation;)V");
    }

    @Override
    public void onProviderStatusChange(String provider, int status, Bundle extras) {

    }

    /**
     * Only a successful multi-upload acts. The server config is applied first, then an ask request
     * is posted if LocUtils calls for one, then a batch upload, which the handler runs only in
     * fast mode. A failure posts nothing.
     */
    @Override
    public void onMultiUploaded(boolean success, JsonResult data) {
        MethodTracer.traceStart(4798436, "com.wellaria.zenverex.location.collect.ReportManagerCore.onMultiUploaded");
        if (success) {
            updateReportConfig(data);
            if (LocUtils.isNeedRequestAsk()) {
                handler.sendEmptyMessage(MESSAGE_GET_ASK);
            }
            handler.sendEmptyMessage(MESSAGE_BATCH_UPLOAD);
        }
        MethodTracer.traceEnd(4798436, "com.wellaria.zenverex.location.collect.ReportManagerCore.onMultiUploaded (ZLcom.wellaria.zenverex.map.common.model.JsonResult;)V");
    }

    /**
     * Posted so that the reporter hears about the invalid token on the main thread.
     */
    @Override
    public void onTokenInvalided() {
        MethodTracer.traceStart(4782079, "com.wellaria.zenverex.location.collect.ReportManagerCore.onTokenInvalided");
        LogUtils.mapLbsReport("ReportManagerCore", "onTokenInvalided", true);
        handler.sendEmptyMessage(MESSAGE_TOKEN_INVALIDATE);
        MethodTracer.traceEnd(4782079, "com.wellaria.zenverex.location.collect.ReportManagerCore.onTokenInvalided ()V");
    }

    /**
     * Reads "t", "c", optional "rt" and "w" from the response data. If "t" or "c" is missing,
     * Gson's get returns null, getAsInt throws, and the error is logged with nothing stored. "t"
     * and "c" are stored before "w" is read, so a response missing only "w" keeps the new
     * intervals and leaves the upload interval unchanged. For example, t = 10 with c = 15 is
     * rejected.
     */
    private void updateReportConfig(JsonResult json) {
        MethodTracer.traceStart(4497955, "com.wellaria.zenverex.location.collect.ReportManagerCore.updateReportConfig");
        JsonObject object = json.getData();
        try {
            if (object != null) {
                int gpsInterval = object.get("t").getAsInt();
                int minGpsInterval = object.get("c").getAsInt();
                // An interval below the minimum is rejected whole, with neither value stored.
                if (gpsInterval < minGpsInterval) {
                    LogUtils.mapLbsReport("ReportManagerCore", "updateReportConfig  data invalidate !", true);
                    MethodTracer.traceEnd(4497955, "com.wellaria.zenverex.location.collect.ReportManagerCore.updateReportConfig (Lcom.wellaria.zenverex.map.common.model.JsonResult;)V");
                    return;
                }
                GlobalConfigCenter.getInstance().setGpsInterval(gpsInterval);
                GlobalConfigCenter.getInstance().setMinGpsInterval(minGpsInterval);
                if (object.has("rt")) {
                    int enable = object.get("rt").getAsInt();
                    // An "rt" of 1 enables the setting and any other value disables it; if "rt" is
                    // absent, the current setting stays.
                    GlobalConfigCenter.getInstance().setEnabled(enable == 1 ? true : false);
                }
                int gpsFreq = object.get("w").getAsInt();
                GlobalConfigCenter.getInstance().setUploadInterval(gpsFreq);
            }
        } catch (Exception e) {
            LogUtils.mapLbsReport("ReportManagerCore", "updateReportConfig error = " + e.getMessage(), true);
        }
        MethodTracer.traceEnd(4497955, "com.wellaria.zenverex.location.collect.ReportManagerCore.updateReportConfig (Lcom.wellaria.zenverex.map.common.model.JsonResult;)V");
    }

    /**
     * Stops positioning, releases the thread pool shared with the uploader, and drops buffered and
     * pending locations. The service is stopped only for version code 1.
     */
    public void onRelease() {
        MethodTracer.traceStart(4619454, "com.wellaria.zenverex.location.collect.ReportManagerCore.onRelease");
        LogUtils.mapLbsReport("ReportManagerCore", "onRelease this = " + this, true);
        if (locationManager != null) {
            locationManager.stopGps();
        }
        if (cacheStore != null) {
            cacheStore.release();
        }
        locationBuffer.clear();
        pendingUploads.clear();
        if (1 == delegate.getAppVersionCode()) {
            context.stopService(new Intent(context, LocationReportService.class));
        }
        // Removes every pending handler message, so uploads posted but not yet run are discarded.
        handler.removeCallbacksAndMessages(null);
        GlobalConfigCenter.getInstance().setSensorMode(0);
        MethodTracer.traceEnd(4619454, "com.wellaria.zenverex.location.collect.ReportManagerCore.onRelease ()V");
    }

    /**
     * Asks for WGS84 coordinates, the same type LocationManager2 requests, and returns null when
     * the lookup throws.
     */
    public HLLLocation getSysLastKnownLocation(String locationProvider) {
        MethodTracer.traceStart(2037869270, "com.wellaria.zenverex.location.collect.ReportManagerCore.getSysLastKnownLocation");
        try {
            HLLLocation location = HLLLocationClient.getLastKnowLocation(context, 2, locationProvider, CoordinateType.WGS84);
            MethodTracer.traceEnd(2037869270, "com.wellaria.zenverex.location.collect.ReportManagerCore.getSysLastKnownLocation (Ljava.lang.String;)Lcom.wellaria.zenverex.location.HLLLocation;");
            return location;
        } catch (Exception e) {
            LogUtils.mapLbsReport("ReportManagerCore", "getNetLocation error =" + e.getMessage(), true);
        }
        MethodTracer.traceEnd(2037869270, "com.wellaria.zenverex.location.collect.ReportManagerCore.getSysLastKnownLocation (Ljava.lang.String;)Lcom.wellaria.zenverex.location.HLLLocation;");
        return null;
    }
}
