/*
 * Runs one HLLLocationClient against Robolectric's LocationManager. Permissions are granted and
 * the GPS provider is enabled before the client starts; a fix is then simulated, and the test
 * checks both the listener and the static last location. The client is stopped and destroyed at
 * the end so it leaves no registration behind.
 */
package com.wellaria.zenverex.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.wellaria.zenverex.location.client.LocationListener2;
import com.wellaria.zenverex.map.common.model.CoordinateType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A fix from the device's GPS reaches each started client, in the coordinate type asked for. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HLLLocationClientTest {

    @Test
    public void deviceFixReachesTheListenerAndIsKeptAsLast() {
        Application app = RuntimeEnvironment.getApplication();
        // Android rejects location update requests without these permissions, so both are granted
        // first.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        HLLLocationClient client = new HLLLocationClient(app, 2);
        HLLLocationClientOption option = new HLLLocationClientOption();
        option.setLocationMode(HLLLocationClientOption.LocationMode.DEVICE_SENSORS);
        option.setTimeInterval(1000);
        // GPS fixes come in WGS84, so the listener should get 22.54, 114.06 with no offset
        // applied, as the 1e-6 asserts expect.
        option.setCoordinateType(CoordinateType.WGS84);
        client.setLocationClientOption(option);
        List<HLLLocation> fixes = new ArrayList<>();
        LocationListener2 listener = new LocationListener2() {
            @Override
            public void onLocationChanged(HLLLocation location) {
                fixes.add(location);
            }

            @Override
            public void onProviderStatusChange(String provider, int status, android.os.Bundle extras) {
            }
        };
        client.registerLocationListener(listener);
        // The listener is registered before the start, so the first fix cannot be missed.
        client.startLocation();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.54);
        fix.setLongitude(114.06);
        fix.setTime(System.currentTimeMillis());
        // Delivers the fix to the listeners registered on the shadow manager.
        shadowOf(manager).simulateLocation(fix);
        // Idling the main looper runs the callbacks queued on it, so the fix has reached the
        // listener before the count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fixes.size());
        assertEquals(22.54, fixes.get(0).getLatitude(), 1e-6);
        assertEquals(114.06, fixes.get(0).getLongitude(), 1e-6);
        // getLastLocation is static, so the kept fix can be read without the client instance.
        assertNotNull(HLLLocationClient.getLastLocation());
        client.stopLocation();
        client.destroy();
    }
}
