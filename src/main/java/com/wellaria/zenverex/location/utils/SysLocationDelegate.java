/*
 * Wraps Android's LocationManager as a LocationClient2. setLocationClientOption has to come before
 * startLocation, which picks the network provider, the GPS provider or both from the option's
 * mode. It then subscribes this object for single or repeating fixes on the main looper. Each
 * system fix is converted to an HLLLocation, written to disk through GpsSaveFileUtils and passed
 * to every registered LocationListener2. Provider status, enable and disable events are forwarded
 * the same way. getLastKnownLocation gives a one-off cached fix after the same permission and
 * provider checks.
 */
package com.wellaria.zenverex.location.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.wellaria.zenverex.location.HLLLocation;
import com.wellaria.zenverex.location.HLLLocationClientOption;
import com.wellaria.zenverex.location.client.LocationClient2;
import com.wellaria.zenverex.location.client.LocationListener2;
import com.wellaria.zenverex.location.test.GpsSaveFileUtils;
import com.wellaria.zenverex.map.common.util.LogUtils;

import java.util.concurrent.CopyOnWriteArrayList;

public class SysLocationDelegate implements LocationListener, LocationClient2 {

    private final Context context;

    private final LocationManager locationManager;

    /**
     * Copy-on-write lets the main-looper callbacks loop over a snapshot while listeners are being
     * registered from elsewhere.
     */
    private final CopyOnWriteArrayList<LocationListener2> listeners;

    /**
     * Stays null until a non-null option is set; while it is null, startLocation returns without
     * requesting anything.
     */
    private HLLLocationClientOption clientOption;

    /**
     * Set to true as soon as one provider request passes its checks. In HIGH_ACCURACY mode it is
     * true even if the other provider was skipped. stopLocation and destroy reset it.
     */
    private boolean locating;

    public SysLocationDelegate(Context context) {

        this.locating = false;
        this.listeners = new CopyOnWriteArrayList<>();
        this.context = context;
        // The manager is fetched once and reused by every request, removal and last-known lookup.
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        LogUtils.mapLocReport("SysLocationDelegate", "SysLocationDelegate create = " + this, true);

    }

    @Override
    public void startLocation() {
        LogUtils.mapLocReport("SysLocationDelegate", "startLocation this = " + this, true);
        if (clientOption == null) {
            LogUtils.mapLocReport("SysLocationDelegate", "startLocation clientOption = null", true);
            return;
        }
        // HIGH_ACCURACY registers this same listener with both providers, so network and GPS fixes
        // arrive mixed through onLocationChanged. A mode outside the three cases requests nothing
        // and leaves locating false.
        switch (clientOption.getLocationMode()) {
            case HIGH_ACCURACY:
                requestLocationUpdate(LocationManager.NETWORK_PROVIDER);
                requestLocationUpdate(LocationManager.GPS_PROVIDER);
                break;
            case DEVICE_SENSORS:
                requestLocationUpdate(LocationManager.GPS_PROVIDER);
                break;
            case BATTERY_SAVING:
                requestLocationUpdate(LocationManager.NETWORK_PROVIDER);
                break;
            default:
                break;
        }
    }

    @SuppressLint("MissingPermission")
    private void requestLocationUpdate(String provider) {
        // Either fine or coarse permission is enough. A missing permission or a disabled provider
        // skips only this provider, so the other one in HIGH_ACCURACY mode can still start.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            LogUtils.mapLocReport("SysLocationDelegate", "locationUpdate provider = " + provider + " ,No Permission", true);
            return;
        }
        if (!locationManager.isProviderEnabled(provider)) {
            LogUtils.mapLocReport("SysLocationDelegate", "locationUpdate provider = " + provider + " ,isProviderDisEnabled", true);
            return;
        }
        locating = true;
        // The option is read at request time, so a change to it takes effect on the next
        // startLocation.
        if (clientOption.isOnceLocation()) {
            LogUtils.mapLocReport("SysLocationDelegate", "locationUpdate provider = " + provider + " ,SingleUpdate", false);
            locationManager.requestSingleUpdate(provider, this, Looper.getMainLooper());
        } else {
            LogUtils.mapLocReport("SysLocationDelegate", "locationUpdate provider = " + provider + " ,ContinuousUpdate", false);
            // The minimum distance is 0, so updates are limited only by the option's time
            // interval, given in milliseconds. Callbacks run on the main thread because of the
            // main looper.
            locationManager.requestLocationUpdates(provider, clientOption.getTimeInterval(), 0, this,
                    Looper.getMainLooper());
        }
    }

    @Override
    public void stopLocation() {
        LogUtils.mapLocReport("SysLocationDelegate", "stopLocation this = " + this, true);
        // One call cancels every request made with this listener, which covers both providers in
        // HIGH_ACCURACY mode.
        locationManager.removeUpdates(this);
        locating = false;
    }

    @Override
    public boolean isStarted() {
        return locating;
    }

    @Override
    public void registerLocationListener(LocationListener2 locationListener) {
        LogUtils.mapLocReport("SysLocationDelegate", "registerLocationListener listener = " + locationListener, true);
        // Null and already-registered listeners are ignored, so each listener receives an event
        // once.
        if (locationListener != null && !listeners.contains(locationListener)) {
            listeners.add(locationListener);
        }
    }

    @Override
    public void setLocationClientOption(HLLLocationClientOption option) {
        // A null option is ignored and the previous option is kept.
        if (option == null) {
            LogUtils.mapLocReport("SysLocationDelegate", "setLocationClientOption = null", true);
            return;
        }
        LogUtils.mapLocReport("SysLocationDelegate", "setLocationClientOption " + option.toString(), true);
        clientOption = option;
    }

    @Override
    public void destroy() {
        LogUtils.mapLocReport("SysLocationDelegate", "destroy", true);
        listeners.clear();
        locating = false;
    }


    @Override
    public boolean isProviderEnabled(String provider) {
        return locationManager.isProviderEnabled(provider);
    }

    @SuppressLint("MissingPermission")
    @Override
    public HLLLocation getLastKnownLocation(String provider) {
        // Returns null in four cases: permission is missing, the provider is disabled, the system
        // has no cached fix, or the converted coordinates fail LocUtils.checkLonLatInvalid.
        // Callers must handle null.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            LogUtils.mapLocReport("SysLocationDelegate", "getLastKnownLocation No Permission ", true);
            return null;
        }
        if (!locationManager.isProviderEnabled(provider)) {
            LogUtils.mapLocReport("SysLocationDelegate", "getLastKnownLocation = " + provider + " ,isProviderDisEnabled", true);
            return null;
        }
        Location loc = locationManager.getLastKnownLocation(provider);

        if (loc == null) {
            LogUtils.mapLocReport("SysLocationDelegate", "getLastKnownLocation provider = " + provider + ",system value == null", true);
            return null;
        }

        HLLLocation hllLocation = HllLocationConvertUtils.convertSystemLoc2HllLoc(loc);
        if (LocUtils.checkLonLatInvalid(hllLocation)) {
            return null;
        }
        LogUtils.mapLocReport("SysLocationDelegate", "getLastKnownLocation hllLocation = " + hllLocation.toString(), true);

        return hllLocation;
    }


    @Override
    public HLLLocationClientOption getLocationClientOption() {
        return clientOption;
    }

    @Override
    public void onLocationChanged(Location location) {
        // The steps run in order: convert, write to disk under the system provider's name, then
        // notify listeners in registration order.
        HLLLocation hllLocation = HllLocationConvertUtils.convertSystemLoc2HllLoc(location);
        GpsSaveFileUtils.writeDiskLonLat(location.getProvider(), hllLocation);
        for (LocationListener2 listener : listeners) {
            listener.onLocationChanged(hllLocation);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        // The provider's status code and extras are passed through unchanged.
        for (LocationListener2 listener : listeners) {
            listener.onProviderStatusChange(provider, status, extras);
        }
    }

    // Status 3 is reported when a provider gets enabled
    @Override
    public void onProviderEnabled(String provider) {
        for (LocationListener2 listener : listeners) {
            listener.onProviderStatusChange(provider, 3, null);
        }
    }

    // Status 4 is reported when a provider gets disabled
    @Override
    public void onProviderDisabled(String provider) {
        for (LocationListener2 listener : listeners) {
            listener.onProviderStatusChange(provider, 4, null);
        }
    }
}
