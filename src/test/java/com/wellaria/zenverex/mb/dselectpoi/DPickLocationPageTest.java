/*
 * Drives the driver's point picker end to end under Robolectric against StubBackend. The
 * class-level hooks set the ApiClient base-URL system property to the backend's URL before any
 * test runs and clear it afterwards. The single test seeds a reverse-geocode answer, grants
 * location permissions, enables GPS, inflates the page into a plain Activity and runs init,
 * onCreate and onResume in that order. It then checks the static views, simulates a fix, taps
 * locate, and polls until the label shows the seeded POI. Confirming must finish the host with
 * that POI's name and latitude in the result intent.
 */
package com.wellaria.zenverex.mb.dselectpoi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wellaria.driver.io.net.client.ApiClient;
import com.wellaria.zenverex.cdriver.map.abi.MapAbi;
import com.wellaria.zenverex.cdriver.system.RoutesOnThisApp;
import com.wellaria.zenverex.map.common.model.MapType;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mb.api.MapBusinessFactory;
import com.wellaria.zenverex.mb.api.selectpoi.IDriverPoiSelect;
import com.wellaria.zenverex.mb.selectpoi.SelectPoiBusinessOptions;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.StubBackend;

/** The driver's point picker settles on the device's fix and hands back the place the back end names there. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DPickLocationPageTest {

    @BeforeClass
    public static void pointTheAppAtTheStandIn() {
        // Static because @BeforeClass runs once before the class; the property must be in place
        // before the page's first request so the client reads the backend's URL.
        System.setProperty(ApiClient.BASE_URL_SETTING, StubBackend.get().baseUrl());
    }

    @AfterClass
    public static void clearTheSetting() {
        // Cleared so later test classes in the same JVM do not inherit the backend's URL.
        System.clearProperty(ApiClient.BASE_URL_SETTING);
    }

    @Test
    public void confirmHandsBackThePlaceAtTheFix() throws Exception {
        // The reply lists one POI, "Civic Centre", at 22.54/114.06, the same point as the fix
        // simulated below; the polling loop and the final asserts key on that name.
        StubBackend.get().seed("/baidu/geocoder/reverse", "{\"address\":\"1 Shennan Rd\",\"adcode\":440304,\"cityCode\":340,"
                + "\"location\":{\"latitude\":22.54,\"longitude\":114.06},\"addressDetail\":{\"province\":\"Guangdong\",\"city\":\"Shenzhen\",\"district\":\"Futian\"},"
                + "\"poiList\":[{\"uid\":\"p1\",\"name\":\"Civic Centre\",\"address\":\"Fuzhong Rd\",\"distance\":12}]}");
        RoutesOnThisApp.attach();
        ARouter.getInstance().navigation(MapAbi.class); // the app starts the map module so
        Context app = RuntimeEnvironment.getApplication();
        // Both fine and coarse are granted so the page's location request is not refused on a
        // permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The simulated fix below is a GPS_PROVIDER location, so that provider has to be enabled
        // for the page's request on it.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        Activity host = Robolectric.setupActivity(Activity.class);
        // The theme is set before inflating so the layout's theme attributes resolve against the
        // app theme.
        host.setTheme(R.style.AppTheme);
        // Inflated with a null parent; the layout id comes from the factory for the interface, not
        // from a hard-coded resource.
        ViewGroup root = (ViewGroup) LayoutInflater.from(host).inflate(MapBusinessFactory.getLayoutId(IDriverPoiSelect.class), null);
        host.setContentView(root);
        IDriverPoiSelect page = MapBusinessFactory.createApi(host, 0, IDriverPoiSelect.class);
        // init has to come before onCreate; it selects the BD map type and passes a city-name
        // callback that ignores its argument.
        page.init(new SelectPoiBusinessOptions().mapType(MapType.MAP_TYPE_BD), cityName -> { });
        page.onCreate(root, null, null);
        page.onResume();
        assertNotEquals("", ((Button) root.findViewById(R.id.btn_back)).getText().toString());
        assertNotNull(((ImageView) root.findViewById(R.id.iv_locate_current_position_round)).getDrawable());
        ImageView clear = root.findViewById(R.id.iv_clear_text);
        assertTrue(clear.getVisibility() != View.VISIBLE && clear.getDrawable() != null); // its cross shows once there is text
        assertTrue(((ViewGroup) root.findViewById(R.id.layout_locate_on_map)).getChildCount() > 0);
        root.findViewById(R.id.layout_locate_on_map).performClick(); // closes the search panel for the map
        // isShown is false when the view or any ancestor is hidden, so this holds once the panel
        // is closed.
        assertFalse(root.findViewById(R.id.rv_poi_result).isShown()); // the result list goes with its panel

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.54);
        fix.setLongitude(114.06);
        // The fix carries the current time, so it is stamped as fresh.
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(fix);
        // Lets the shadow's location delivery run on the main looper before locate is tapped.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        root.findViewById(R.id.iv_locate_current_position_round).performClick();
        // Up to 50 rounds; each idles the main looper for 100 ms and sleeps 50 ms of wall time so
        // the backend's reply can arrive and be posted to the main thread. The loop stops early
        // once the label reads "Civic Centre". A timeout is not failed here; the asserts below
        // fail instead.
        for (int i = 0; i < 50 && !"Civic Centre".contentEquals(((TextView) root.findViewById(R.id.tv_location)).getText()); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        root.findViewById(R.id.btn_confirm_end_point).performClick();

        assertTrue(host.isFinishing());
        // The name comes from the first poiList entry of the seeded reply.
        assertEquals("Civic Centre", shadowOf(host).getResultIntent().getStringExtra("extra_poi_name"));
        // Checked to within 0.01 degrees of the seeded 22.54.
        assertEquals(22.54, shadowOf(host).getResultIntent().getDoubleExtra("extra_poi_lat", 0), 0.01);
    }
}
