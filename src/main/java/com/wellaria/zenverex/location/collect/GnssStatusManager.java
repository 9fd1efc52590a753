/*
 * Tracks how many GNSS satellites currently have a usable signal and logs each change of that
 * count. The constructor starts a background HandlerThread and builds two listeners: a
 * GnssStatus.Callback used on Android N and later, delivered on that thread, and a legacy
 * GpsStatus.Listener used on older releases. start registers the listener matching the running
 * release once fine-location permission is granted. stop unregisters it, quits the thread and
 * resets the count to -1. Both listeners count satellites whose signal strength exceeds 25 and
 * write the result into the shared satelliteCount field.
 */
package com.wellaria.zenverex.location.collect;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.core.app.ActivityCompat;

import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

public class GnssStatusManager {

    /**
     * Handler bound to handlerThread's looper; GnssStatus callbacks are posted through it.
     */
    private Handler handler;
    /**
     * Background thread for GnssStatus callbacks; it is null after stop until start recreates it
     * on N and later.
     */
    private HandlerThread handlerThread;

    private Context context;
    private LocationManager locationManager;
    private GnssStatus.Callback gnssCallback;
    private GpsStatus.Listener gpsListener;

    /**
     * Latest count of satellites above the signal threshold; -1 means no status has arrived since
     * construction or the last stop.
     */
    private int satelliteCount = -1;

    public GnssStatusManager(Context context) {
        MethodTraceHelper.enter(4479275, "com.wellaria.zenverex.location.collect.GnssStatusManager.<init>");
        this.context = context;
        handlerThread = new HandlerThread("GNSSThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        createListener();
        MethodTraceHelper.exit(4479275,
                "com.wellaria.zenverex.location.collect.GnssStatusManager.<init> (Landroid.content.Context;)V");
    }

    /**
     * Builds both listeners up front. gnssCallback stays null below N, but there only gpsListener
     * is ever registered or removed, so the null is never handed to LocationManager.
     */
    private void createListener() {
        MethodTraceHelper.enter(4503004, "com.wellaria.zenverex.location.collect.GnssStatusManager.createListener");
        gpsListener = new GpsStatus.Listener() {
            @Override
            public void onGpsStatusChanged(int event) {
                MethodTraceHelper.enter(4498003,
                        "com.wellaria.zenverex.location.collect.GnssStatusManager$1.onGpsStatusChanged");
                // Without fine-location permission the event is ignored and the count keeps its
                // last value.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    MethodTraceHelper.exit(4498003,
                            "com.wellaria.zenverex.location.collect.GnssStatusManager$1.onGpsStatusChanged (I)V");
                    return;
                }
                if (event == GpsStatus.GPS_EVENT_SATELLITE_STATUS) {
                    // Only satellite-status events carry per-satellite data; other events leave
                    // the count untouched.
                    @SuppressLint("MissingPermission") GpsStatus gpsStatus = locationManager.getGpsStatus(null);
                    if (gpsStatus == null) {
                        MethodTraceHelper.exit(4498003,
                                "com.wellaria.zenverex.location.collect.GnssStatusManager$1.onGpsStatusChanged (I)V");
                        return;
                    }
                    int satelliteCount = 0;
                    for (GpsSatellite satellite : gpsStatus.getSatellites()) {
                        // SNR above 25 counts as usable; for example, SNR values 30, 20, 26 and 25
                        // give a count of 2, since 25 is not above the threshold.
                        if (satellite.getSnr() > 25) {
                            satelliteCount++;
                        }
                    }
                    // Logs only when the count differs from the stored one, so repeated identical
                    // updates produce no report; the first update after -1 always logs, since a
                    // count is never negative.
                    if (GnssStatusManager.this.satelliteCount != satelliteCount) {
                        LogUtils.mapLbsReport("GnssStatusManager","onGpsStatusChanged = "+satelliteCount,true);
                    }
                    GnssStatusManager.this.satelliteCount = satelliteCount;
                }
                MethodTraceHelper.exit(4498003,
                        "com.wellaria.zenverex.location.collect.GnssStatusManager$1.onGpsStatusChanged (I)V");
            }
        };

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            gnssCallback = new GnssStatus.Callback() {
                // The start, stop and first-fix callbacks only defer to the base class; only
                // satellite-status updates change the count.
                @Override
                public void onStarted() {
                    MethodTraceHelper.enter(1120378381,
                            "com.wellaria.zenverex.location.collect.GnssStatusManager$2.onStarted");
                    super.onStarted();
                    MethodTraceHelper.exit(1120378381,
                            "com.wellaria.zenverex.location.collect.GnssStatusManager$2.onStarted ()V");
                }

                @Override
                public void onStopped() {
                    MethodTraceHelper.enter(94661684,
                            "com.wellaria.zenverex.location.collect.GnssStatusManager$2.onStopped");
                    super.onStopped();
                    MethodTraceHelper.exit(94661684,
                            "com.wellaria.zenverex.location.collect.GnssStatusManager$2.onStopped ()V");
                }

                @Override
                public void onFirstFix(int ttffMillis) {
                    MethodTraceHelper.enter(4491198,
                            "com.wellaria.zenverex.location.collect.GnssStatusManager$2.onFirstFix");
                    super.onFirstFix(ttffMillis);
                    MethodTraceHelper.exit(4491198,
                            "com.wellaria.zenverex.location.collect.GnssStatusManager$2.onFirstFix (I)V");
                }

                @Override
                public void onSatelliteStatusChanged(GnssStatus status) {
                    MethodTraceHelper.enter(8330368,
                            "com.wellaria.zenverex.location.collect.GnssStatusManager$2.onSatelliteStatusChanged");
                    super.onSatelliteStatusChanged(status);
                    // Every satellite in this report is checked against the 25 dB-Hz
                    // carrier-to-noise threshold; for example, 8 satellites with 3 above 25 yield
                    // a valid count of 3.
                    int satelliteCount = status.getSatelliteCount();
                    int validSatelliteCount = 0;
                    for (int i = 0; i < satelliteCount; i++) {
                        if (status.getCn0DbHz(i) > 25) {
                            validSatelliteCount++;
                        }
                    }
                    if (GnssStatusManager.this.satelliteCount != validSatelliteCount) {
                        LogUtils.mapLbsReport("GnssStatusManager","onSatelliteStatusChanged.validSatelliteCount = "+validSatelliteCount,true);
                    }
                    GnssStatusManager.this.satelliteCount = validSatelliteCount;
                    MethodTraceHelper.exit(8330368,
                            "com.wellaria.zenverex.location.collect.GnssStatusManager$2.onSatelliteStatusChanged (Landroid.location.GnssStatus;)V");
                }
            };
        }
        MethodTraceHelper.exit(4503004,
                "com.wellaria.zenverex.location.collect.GnssStatusManager.createListener ()V");
    }

    public void start() {
        MethodTraceHelper.enter(4762639, "com.wellaria.zenverex.location.collect.GnssStatusManager.start");
        LogUtils.mapLbsReport("GnssStatusManager","start ",false);
        // Without fine-location permission start logs and returns with no listener registered; it
        // can be called again once permission is granted.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            LogUtils.mapLbsReport("GnssStatusManager","start No permission !",true);
            MethodTraceHelper.exit(4762639, "com.wellaria.zenverex.location.collect.GnssStatusManager.start ()V");
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // stop quits and nulls the thread, so a start after stop creates a fresh thread and
            // handler here before registering.
            if (handlerThread == null) {
                handlerThread = new HandlerThread("GNSSThread");
                handlerThread.start();
                handler = new Handler(handlerThread.getLooper());
            }
            locationManager.registerGnssStatusCallback(gnssCallback, handler);
        } else {
            // Below N the legacy listener is added without the background handler.
            locationManager.addGpsStatusListener(gpsListener);
        }
        MethodTraceHelper.exit(4762639, "com.wellaria.zenverex.location.collect.GnssStatusManager.start ()V");
    }

    public void stop() {
        MethodTraceHelper.enter(527979896, "com.wellaria.zenverex.location.collect.GnssStatusManager.stop");
        LogUtils.mapLbsReport("GnssStatusManager","stop ",false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locationManager.unregisterGnssStatusCallback(gnssCallback);
        } else {
            locationManager.removeGpsStatusListener(gpsListener);
        }
        // Quitting ends delivery on this thread, and the null lets the next start on N and later
        // rebuild it.
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
        // Resetting to -1 makes the first count after a restart be logged even if it equals the
        // old value.
        satelliteCount = -1;
        MethodTraceHelper.exit(527979896, "com.wellaria.zenverex.location.collect.GnssStatusManager.stop ()V");
    }

}
