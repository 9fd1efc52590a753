/*
 * Listens for location updates and provider changes and forwards them to SecurityLib, which drops
 * them unless native init succeeded. startLocationCheck does nothing until setEnabled(true) has
 * been called and a location permission is granted. It registers one shared listener on the
 * enabled providers and records success in started, so later calls do not register again. The
 * method is synchronized, so concurrent callers cannot register twice.
 */
package oblavex;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

public class SecurityLocation {
    /**
     * Fetched on the first call that passes the permission check, then reused.
     */
    private static LocationManager locationManager = null;
    /**
     * Becomes true once registration finishes without an exception, even if no provider was
     * enabled; after that, every call returns true without trying again.
     */
    private static boolean started = false;
    /**
     * Off by default and checked at the start of each call; turning it off later does not remove a
     * listener that is already registered.
     */
    private static boolean enabled = false;

    /**
     * Each callback catches exceptions so a failure in SecurityLib never reaches the location
     * framework; the enabled and disabled callbacks share one method, told apart by the boolean.
     */
    private static final LocationListener listener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            try {
                SecurityLib.onLocationUpdate(location);
            } catch (Exception e) {
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            try {
                SecurityLib.onStatusChanged(provider, status, extras);
            } catch (Exception e) {
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            try {
                SecurityLib.onProviderEnabled(provider, true);
            } catch (Exception e) {
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            try {
                SecurityLib.onProviderEnabled(provider, false);
            } catch (Exception e) {
            }
        }
    };

    public static void setEnabled(boolean enabled) {
        SecurityLocation.enabled = enabled;
    }

    /**
     * 开启定位监听，需已开启开关并具有定位权限
     */
    public static synchronized boolean startLocationCheck(Context context) {
        if (!enabled) {
            return false;
        }
        if (started) {
            return true;
        }

        // Either location permission is enough; the passive and GPS providers are used only with
        // fine location.
        boolean fine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        // If fine is granted but coarse is not, the coarse result is overridden. For example, fine
        // granted with coarse denied still continues, with fine set to true.
        int granted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (granted != PackageManager.PERMISSION_GRANTED && fine) {
            granted = PackageManager.PERMISSION_GRANTED;
        }
        if (granted != PackageManager.PERMISSION_GRANTED) {
            return false;
        }

        try {
            if (locationManager == null) {
                locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            }
            if (locationManager != null) {
                // Each provider uses a 10000 ms minimum interval and a 10 m minimum distance. The
                // network provider needs only coarse permission, so it is registered even when
                // fine is false.
                if (fine && locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER)) {
                    locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 10000, 10, listener);
                }
                if (fine && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000, 10, listener);
                }
                if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10000, 10, listener);
                }
                started = true;
            }
        } catch (Exception e) {
            // For example, a SecurityException from requestLocationUpdates ends up here; started
            // stays false, so the next call tries again.
            return false;
        }
        return true;
    }
}
