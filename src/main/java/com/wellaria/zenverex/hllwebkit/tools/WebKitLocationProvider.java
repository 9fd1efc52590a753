/*
 * Wraps a permission request in an RxJava Single. The checker's callback decides whether to scan
 * the enabled providers or to answer the shared invalid marker, and the Single emits exactly once
 * unless it was disposed first.
 */
package com.wellaria.zenverex.hllwebkit.tools;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import io.reactivex.Single;

/**
 * The page's position: asks for location permission, then answers the newest last-known fix of
 * the device's providers, or {@link #INVALID_LOCATION} when permission is refused or no fix exists.
 */
public class WebKitLocationProvider {
    /**
     * One shared instance answers both the refused case and the no-fix case, so a caller can tell
     * it apart by identity.
     */
    public static final Location INVALID_LOCATION = new Location("invalid");

    private final WebKitPermissionChecker permissionChecker;
    private final Activity activity;

    public WebKitLocationProvider(WebKitPermissionChecker permissionChecker, Activity activity) {
        this.permissionChecker = permissionChecker;
        this.activity = activity;
    }

    public Single<Location> requestLocation() {
        // Nothing runs until subscription, and each subscriber starts its own permission request.
        // Fine and coarse location are both asked for, and a fix is read only when all of them are
        // granted.
        return Single.create(emitter -> permissionChecker.requestPermissions(
                (isAllGranted, granted, denied, permanentDenied) -> {
                    // The checker may answer after the subscriber has gone; emitting is then
                    // skipped.
                    if (!emitter.isDisposed()) {
                        emitter.onSuccess(isAllGranted ? lastKnownLocation() : INVALID_LOCATION);
                    }
                }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION));
    }

    /**
     * The only caller runs after the permissions were granted, so the lint check is suppressed
     * here.
     */
    @SuppressLint("MissingPermission")
    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (manager != null) {
            // Only enabled providers are scanned, and the newest fix by getTime wins: gps at
            // t=1000 and network at t=5000 gives the network fix.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        }
        return best != null ? best : INVALID_LOCATION;
    }
}
