/*
 * Grants location permissions, enables the GPS provider on the shadow LocationManager, and asks
 * LocationManager2 to check location for a bare activity. The callback records each result it
 * gets. The test then feeds the same GPS fix every round, idling the main looper, until the
 * callback fires. It expects exactly one true result, and the fix's latitude as the kept last
 * location.
 */
package com.wellaria.zenverex.cdriver.common.poll;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** With App from the manifest: a location check locates the device through the map module and keeps the fix as the driver's last location. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.wellaria.zenverex.cdriver.common.poll") // its own sandbox: no last location kept from another test
public class LocationManager2Test {

    @Test
    public void checkLocatesTheDeviceAndKeepsTheFix() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Grants both fine and coarse location before the check starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager device = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(device).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<Boolean> located = new ArrayList<>();
        // The callback is a Kotlin function returning Unit, so the Java lambda must return
        // Unit.INSTANCE.
        LocationManager2.Companion.getInstance().checkLocation(screen, ok -> {
            located.add(ok);
            return Unit.INSTANCE;
        });

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.59);
        fix.setLongitude(114.30);
        // The fix is resent each round with the time set to now, so a listener registered during
        // any round gets a current fix. The wait is bounded by 300 rounds of 50 ms simulated plus
        // 20 ms real time.
        for (int i = 0; i < 300 && located.isEmpty(); i++) {
            fix.setTime(System.currentTimeMillis());
            shadowOf(device).simulateLocation(fix);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // Comparing with List.of(true) also fails if the callback ran twice or reported false.
        assertEquals(List.of(true), located);
        // The latitude is checked within 0.01 of 30.59.
        assertEquals(30.59, LocationManager2.Companion.getInstance().getLastLocation().getLatitude(), 0.01);
    }
}
