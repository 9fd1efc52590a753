package com.baidu.location;

import android.app.Notification;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Baidu's LocationClient (Baidu location SDK, not served): fixes come from the
 * platform LocationManager (GPS when asked, network unless device sensors only), every scan span
 * or once, converted from WGS-84 into the option's coordinate type (GCJ-02 offset; BD-09 on top),
 * and reach the listeners on the main thread.
 */
public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private BDLocation last;
    private boolean started;

    private final LocationListener platformListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location fix) {
            last = convert(fix, option.coorType);
            if (option.onceLocation || option.scanSpan < 1000) {
                stop();
            }
            for (BDLocationListener listener : listeners) {
                listener.onReceiveLocation(last);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Returns a fixed string rather than the Baidu SDK's version number.
     */
    public String getVersion() {
        return "stand-in";
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    @SuppressWarnings("MissingPermission")
    public void start() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null || started) {
            return;
        }
        started = true;
        long interval = Math.max(1000, option.scanSpan);
        try {
            if (option.openGps || option.locationMode == LocationClientOption.LocationMode.Device_Sensors) {
                manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, interval, 0f, platformListener, Looper.getMainLooper());
            }
            if (option.locationMode != LocationClientOption.LocationMode.Device_Sensors) {
                manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, interval, 0f, platformListener, Looper.getMainLooper());
            }
        } catch (SecurityException | IllegalArgumentException e) {
            // A missing permission or provider leaves the client stopped with no callback, whereas
            // Baidu's client hands listeners a BDLocation carrying an error type.
            started = false;
        }
    }

    public void stop() {
        started = false;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            manager.removeUpdates(platformListener);
        }
    }

    public BDLocation getLastKnownLocation() {
        return last;
    }

    /**
     * Does nothing here; Baidu's client runs location in a foreground service with this
     * notification.
     */
    public void enableLocInForeground(int id, Notification notification) {
    }

    public void enableAssistantLocation(WebView webView) {
    }

    public static BDLocation convert(Location fix, String coorType) {
        double lat = fix.getLatitude();
        double lng = fix.getLongitude();
        // Any coorType but wgs84 gets the GCJ-02 shift, and only bd09ll gets the further BD-09
        // step. So "bd09", which Baidu returns as Mercator metres, comes back here as GCJ-02
        // degrees.
        if (!"wgs84".equalsIgnoreCase(coorType) && !(lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271)) {
            double x = lng - 105.0;
            double y = lat - 35.0;
            double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                    + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                    + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                    + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
            double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                    + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                    + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                    + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
            double a = 6378245.0;
            double ee = 0.00669342162296594323;
            double magic = 1 - ee * Math.pow(Math.sin(Math.toRadians(lat)), 2);
            lat += dLat * 180.0 / ((a * (1 - ee)) / (magic * Math.sqrt(magic)) * Math.PI);
            lng += dLng * 180.0 / (a / Math.sqrt(magic) * Math.cos(Math.toRadians(fix.getLatitude())) * Math.PI);
            if ("bd09ll".equalsIgnoreCase(coorType)) {
                double xPi = Math.PI * 3000.0 / 180.0;
                double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * xPi);
                double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * xPi);
                lng = z * Math.cos(theta) + 0.0065;
                lat = z * Math.sin(theta) + 0.006;
            }
        }
        return new BDLocation(fix, lat, lng, coorType);
    }
}
