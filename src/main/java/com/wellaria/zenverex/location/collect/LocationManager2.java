/*
 * Wraps a location client set up for continuous WGS84 high-accuracy updates, and pairs it with a
 * GNSS status manager that is started and stopped together with the client. The client delivers
 * fixes to this object's onLocationChanged. That method passes each fix to the single listener set
 * with setLocationListener, and drops the fix if no listener is set. isStarted reports only the
 * client's state, not the GNSS manager's.
 */
package com.wellaria.zenverex.location.collect;

import android.content.Context;
import android.os.Bundle;

import com.wellaria.zenverex.location.HLLLocation;
import com.wellaria.zenverex.location.HLLLocationClient;
import com.wellaria.zenverex.location.HLLLocationClientOption;
import com.wellaria.zenverex.location.client.LocationListener2;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.map.common.model.CoordinateType;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class LocationManager2 implements LocationListener2 {
    private final HLLLocationClient locationClient;
    private LocationListener2 listener;
    private final GnssStatusManager gpsSensor;


    /**
     * Builds the client options before creating the client. Repeated updates come from
     * setOnceLocation(false), at the interval given by setTimeInterval(3_000).
     */
    public LocationManager2(Context context) {
        MethodTracer.traceStart(4851423, "com.wellaria.zenverex.location.collect.LocationManager.<init>");
        HLLLocationClientOption option = new HLLLocationClientOption();
        option.setCoordinateType(CoordinateType.WGS84);
        option.setLocationMode(HLLLocationClientOption.LocationMode.HIGH_ACCURACY);
        option.setOnceLocation(false);
        option.setTimeInterval(3_000);

        locationClient = new HLLLocationClient(context, 2);
        locationClient.setLocationClientOption(option);
        // The manager registers itself, not the outer listener, so fixes that arrive before
        // setLocationListener is called are dropped in onLocationChanged.
        locationClient.registerLocationListener(this);
        gpsSensor = new GnssStatusManager(context);
        MethodTracer.traceEnd(4851423, "com.wellaria.zenverex.location.collect.LocationManager.<init> (Landroid.content.Context;)V");
    }

    /**
     * Replaces any earlier listener; passing null stops relaying without stopping positioning.
     */
    public void setLocationListener(LocationListener2 listener) {
        this.listener = listener;
    }


    /**
     * Starts the client and the GNSS manager together. The log line includes this instance so
     * separate managers can be told apart.
     */
    void startGps() {
        MethodTracer.traceStart(4836780, "com.wellaria.zenverex.location.collect.LocationManager.startGps");
        LogUtils.mapLbsReport("LocationManager", "startGPS this = " + this, true);
        if (locationClient != null) {
            locationClient.startLocation();
        }
        if (gpsSensor != null) {
            gpsSensor.start();
        }
        MethodTracer.traceEnd(4836780, "com.wellaria.zenverex.location.collect.LocationManager.startGps ()V");
    }

    /**
     * Stops both parts; stopGps followed by startGps restarts positioning from scratch.
     */
    void stopGps() {
        MethodTracer.traceStart(4761912, "com.wellaria.zenverex.location.collect.LocationManager.stopGps");
        LogUtils.mapLbsReport("LocationManager", "stopGPS this = " + this, true);
        if (locationClient != null) {
            locationClient.stopLocation();
        }
        if (gpsSensor != null) {
            gpsSensor.stop();
        }
        MethodTracer.traceEnd(4761912, "com.wellaria.zenverex.location.collect.LocationManager.stopGps ()V");
    }

    /**
     * The result depends only on the client; the GNSS manager's state is not checked.
     */
    boolean isStarted() {
        MethodTracer.traceStart(594462561, "com.wellaria.zenverex.location.collect.LocationManager.isStarted");
        if (locationClient != null) {
            boolean started = locationClient.isStarted();
            MethodTracer.traceEnd(594462561, "com.wellaria.zenverex.location.collect.LocationManager.isStarted ()Z");
            return started;
        }
        MethodTracer.traceEnd(594462561, "com.wellaria.zenverex.location.collect.LocationManager.isStarted ()Z");
        return false;
    }

    @Override
    public void onLocationChanged(HLLLocation location) {
        MethodTracer.traceStart(4804658, "com.wellaria.zenverex.location.collect.LocationManager.onLocationChanged");
        if (listener != null) {
            listener.onLocationChanged(location);
        }
        MethodTracer.traceEnd(4804658, "com.wellaria.zenverex.location.collect.LocationManager.onLocationChanged (Lcom.wellaria.zenverex.location.HLLLocation;)V");
    }

    /**
     * Provider status changes are not relayed to the listener.
     */
    @Override
    public void onProviderStatusChange(String provider, int status, Bundle extras) {
    }
}
