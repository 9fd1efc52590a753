/*
 * Unlike the SDK, which runs its own positioning and reports GCJ-02 coordinates inside China, this
 * client passes on raw platform fixes as WGS84. It starts, stops and stops after one fix as the
 * option says.
 */
package com.amap.api.location;

import android.app.Notification;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;

/**
 * Stand-in for AMap's AMapLocationClient (AMap location SDK; its served jar loads Arm-only native
 * code): fixes come from the platform LocationManager (GPS, and network unless the mode is device
 * sensors only), every interval ms, or once; each reaches the listener on the main thread.
 */
public class AMapLocationClient {
    private final Context context;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private AMapLocation last;
    private boolean started;

    private final LocationListener platformListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            last = new AMapLocation(location);
            if (option.onceLocation) {
                stopLocation();
            }
            if (listener != null) {
                listener.onLocationChanged(last);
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

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getVersion() {
        // A fixed string, not an SDK version number.
        return "stand-in";
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("MissingPermission")
    public void startLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null || started) {
            return;
        }
        started = true;
        try {
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.interval, 0f, platformListener, Looper.getMainLooper());
            if (option.locationMode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
                manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, option.interval, 0f, platformListener, Looper.getMainLooper());
            }
        } catch (SecurityException | IllegalArgumentException e) {
            started = false;
        }
    }

    public void stopLocation() {
        started = false;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            manager.removeUpdates(platformListener);
        }
    }

    public AMapLocation getLastKnownLocation() {
        return last;
    }

    /**
     * Does nothing here, where the SDK starts a foreground service showing the notification.
     */
    public void enableBackgroundLocation(int id, Notification notification) {
    }

    public void startAssistantLocation(WebView webView) {
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
