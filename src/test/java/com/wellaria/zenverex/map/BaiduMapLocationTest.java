/*
 * Shows that a Baidu-backed HLLMapView passes one GPS fix to every registered my-location
 * listener, in the order they were added. The fine-location permission and an enabled GPS provider
 * are set up first, so enabling the layer can register for fixes; the fix is then simulated
 * through the LocationManager shadow and delivered by idling the main looper.
 */
package com.wellaria.zenverex.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.wellaria.zenverex.map.common.model.MapType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** My-location on a Baidu map view: each fix reaches every my-location listener. */
@RunWith(RobolectricTestRunner.class)
public class BaiduMapLocationTest {

    @Test
    public void everyMyLocationListenerHearsTheFix() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        HLLMapView mapView = new HLLMapView(Robolectric.setupActivity(Activity.class));
        // MAP_TYPE_BD makes this view use the Baidu engine.
        mapView.onCreate(null, MapType.MAP_TYPE_BD);
        HLLMap map = mapView.getMap();
        List<String> heard = new ArrayList<>();
        map.addOnMyLocationChangeListener(location -> heard.add("first"));
        map.addOnMyLocationChangeListener(location -> heard.add("second"));
        map.setMyLocationEnabled(true);

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.54);
        fix.setLongitude(114.06);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();

        // One fix reaches both listeners, in registration order.
        assertEquals("[first, second]", heard.toString());
    }
}
