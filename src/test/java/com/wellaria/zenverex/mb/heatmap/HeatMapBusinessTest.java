/*
 * Tests the heat-map business drawn on AMap against StubBackend. Each test routes /heat requests
 * by their "_a" query parameter, then calls open. open initialises DelegateHolder with a host
 * delegate whose app key is the backend's /heat URL, initialises DeviceUtils, grants location and
 * enables GPS. It then creates the business through the factory, calls init with fixed options and
 * a listener that ignores its calls, runs onCreate and onResume, and finds the MapView in the tree
 * to get its AMap. fix feeds a GPS location and drains the main looper, overlays counts map
 * overlays by class, and waitFor polls while draining. Asserts run on overlay counts, views,
 * remembered settings and recorded requests.
 */
package com.wellaria.zenverex.mb.heatmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.TileOverlay;
import com.wellaria.zenverex.businesss.order.HeatMapPresenter;
import com.wellaria.zenverex.businesss.order.MmkvManager;
import com.wellaria.zenverex.map.DelegateHolderTest;
import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.util.DeviceUtils;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mb.api.MapBusinessFactory;
import com.wellaria.zenverex.mb.heatmap.model.TaskInfo;
import com.wellaria.zenverex.mb.navi.model.NaviInitData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.StubBackend;

/** HEAT: the driver's heat map draws the back end's heat points and task fences around the fix; the forecast switch adds the recommended hot points and is remembered. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HeatMapBusinessTest {

    /**
     * Two heat points with intensities 5 and 2; together they draw one tile overlay.
     */
    static final String HEAT = "{\"ret\":0,\"data\":{\"hotPoints\":[{\"lat\":22.54,\"lon\":114.06,\"intensity\":5},{\"lat\":22.55,\"lon\":114.07,\"intensity\":2}]}}";
    /**
     * One task with one fence whose three corners are "lat,lon" pairs split by "|"; it is drawn as
     * one Polygon.
     */
    static final String TASKS = "{\"ret\":0,\"data\":{\"taskInfos\":[{\"taskId\":\"t1\",\"taskName\":\"Airport\",\"taskFences\":"
            + "[{\"id\":5,\"topPoints\":\"22.53,114.05|22.53,114.07|22.55,114.06\"}]}]}}";
    /**
     * Answer for any "_a" the route does not name.
     */
    static final String DRIVING = "{\"ret\":0,\"data\":{\"driving\":{\"distance\":900,\"duration\":120},\"revgeo\":{\"formatted_address\":\"Fuhua Rd\"}}}";
    /**
     * One landmark hot point; the forecast switch adds exactly one marker from it.
     */
    static final String LANDMARK = "{\"ret\":0,\"data\":{\"tips\":\"\",\"hotPoints\":[{\"name\":\"Civic Centre\",\"lat\":22.541,\"lon\":114.061,\"type\":1,\"orderCount\":3}]}}";

    AMap map;
    FrameLayout root;

    @Test
    public void heatPointsTaskFencesAndTheForecastSwitch() throws Exception {
        StubBackend backend = StubBackend.get();
        backend.reset();
        // An absent "_a" means a heat request; "task" and "landmark" get their own replies, and
        // anything else gets the driving reply.
        backend.route("/heat", (request, b) -> {
            String action = query(request, "_a");
            return action == null ? HEAT : action.equals("task") ? TASKS : action.equals("landmark") ? LANDMARK
                    : DRIVING;
        });
        // Three option flags or'd together (1 | 2 | 4 = 7).
        IHeatMapBusiness heat = open(1 | 2 | 4);
        fix(22.54, 114.06);

        // Heat and task replies race, so the wait needs both the tile overlay and the polygon.
        waitFor(() -> overlays(TileOverlay.class) == 1 && overlays(Polygon.class) == 1);
        assertTrue(((CheckBox) root.findViewById(R.id.cb_task)).isChecked());
        assertEquals("返回热力图", ((TextView) root.findViewById(R.id.btn_back_heat_map)).getText().toString()); // the task card's back
        assertEquals(View.GONE, root.findViewById(R.id.iv_goto_task_info).getVisibility()); // only a task still to reach shows it
        assertTrue(backend.requests("/heat").stream().anyMatch(r -> String.valueOf(query(r, "args")).contains("\"lat\":22.5372"))); // the fix as the map shows it, in GCJ-02 (heat and task requests race)

        // Taken before the switch so that markers the tasks already drew do not count toward the
        // forecast's.
        int taskMarkers = overlays(Marker.class);
        root.findViewById(R.id.cb_forecast).performClick();
        waitFor(() -> overlays(Marker.class) > taskMarkers);
        assertEquals(taskMarkers + 1, overlays(Marker.class)); // the one recommended hot point
        assertEquals("导航", ((TextView) root.findViewById(R.id.tv_navigation)).getText().toString()); // the hot point card's navigate
        // The remembered key ends with the driver fid "fid-9" from the options built in open.
        assertTrue(MmkvManager.getBool("ext_user_forecast_check_status_fid-9", false));
        // Exactly one landmark request, so the switch does not ask twice.
        assertEquals(1, backend.requests("/heat").stream().filter(r -> "landmark".equals(query(r, "_a"))).count());

        // Heat requests are the ones with no "_a"; the count is taken before the pan.
        long heatAsked = backend.requests("/heat").stream().filter(r -> query(r, "_a") == null).count();
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(22.60, 114.06))); // a long pan asks for the new area's heat
        waitFor(() -> backend.requests("/heat").stream().filter(r -> query(r, "_a") == null).count() > heatAsked);
        // The pan adds exactly one heat request, not one per camera step.
        assertEquals(heatAsked + 1, backend.requests("/heat").stream().filter(r -> query(r, "_a") == null).count());
        // onDestroy is called here so the map does not stay live after the test.
        heat.onDestroy();
    }

    @Test
    public void aFailedHeatAnswerSaysSoAndAnEmptyOneTellsOfFewOrders() throws Exception {
        StubBackend backend = StubBackend.get();
        backend.reset();
        // Any "_a" gets the driving reply. Plain heat requests fail with ret 1 until the state map
        // holds "empty", and then they get an empty hotPoints list.
        backend.route("/heat", (request, b) -> query(request, "_a") != null ? DRIVING
                : b.state().containsKey("empty") ? "{\"ret\":0,\"data\":{\"hotPoints\":[]}}" : "{\"ret\":1,\"msg\":\"busy\"}");
        open(1);
        fix(22.54, 114.06);
        TextView message = root.findViewById(R.id.tv_message);
        // The message view turns visible once the failed reply is handled.
        waitFor(() -> message.getVisibility() == View.VISIBLE);
        assertEquals("获取热力图失败，请稍后重试", message.getText().toString());

        // The route reads the shared state map on every request, so this switches the next heat
        // answer without rerouting.
        backend.state().put("empty", true);
        // Refresh sends the heat request again, which now gets the empty list.
        root.findViewById(R.id.tv_refresh).performClick();
        waitFor(() -> "附近订单较少".contentEquals(message.getText()));
        assertEquals("附近订单较少", message.getText().toString());
        // An empty list leaves no tile overlay on the map.
        assertEquals(0, overlays(TileOverlay.class));
    }

    /** Two quick pans, the later answered last: the map's city is the later pan's, not the first answer's. */
    @Test
    public void theTargetCityIsTheOneOfTheLastPan() throws Exception {
        StubBackend backend = StubBackend.get();
        backend.reset();
        // While "regeo" is in the state map the regeo route answers; without it the route returns
        // null.
        backend.state().put("regeo", true);
        backend.route("/heat", (request, b) -> query(request, "_a") != null ? DRIVING : HEAT);
        backend.route("/amap/geocode/regeo", (request, b) -> {
            if (!b.state().containsKey("regeo")) {
                return null;
            }
            // The second comma-separated value of "location" is compared with 23: the fix at 22.54
            // and the pan to 22.55 count as home, the pan to 23.13 does not.
            boolean home = Double.parseDouble(query(request, "location").split(",")[1]) < 23;
            // Once "slow" is set, home answers wait 300 ms, so the later home pan is answered
            // after the earlier other-city pan.
            if (home && b.state().containsKey("slow")) {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException ignored) {
                }
            }
            return "{\"cityCode\":\"" + (home ? "0755" : "020") + "\"}";
        });
        try {
            // mController is the business's presenter; the test reads its city fields directly.
            HeatMapPresenter presenter = ((HeatMapBusiness) open(1)).mController;
            fix(22.54, 114.06);
            // The first fix has to settle on the home code before the slow answers are switched
            // on.
            waitFor(() -> "0755".equals(presenter.cityId));
            backend.state().put("slow", true);
            // The regeo count before the two pans, so the wait below knows when both pans have
            // been asked about.
            int asked = backend.requests("/amap/geocode/regeo").size();
            map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(23.13, 113.26))); // another city, answered at once
            map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(22.55, 114.06))); // back home, answered later
            // Both requests have arrived, but the home one may still be sleeping.
            waitFor(() -> backend.requests("/amap/geocode/regeo").size() == asked + 2);
            // 40 rounds of 20 ms give about 800 ms, well past the 300 ms delay, and drain the main
            // looper so both answers are handled.
            for (int i = 0; i < 40; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // currentCityId, not cityId, is the field that must follow the last pan.
            assertEquals("0755", presenter.currentCityId);
        } finally {
            backend.reset(); // the regeo route stays: without its state it answers nothing, as before
        }
    }

    IHeatMapBusiness open(int showOption) {
        StubBackend backend = StubBackend.get();
        // Re-initialised on every open; the app key is the backend's /heat URL, and the recorded
        // /heat requests come from it.
        DelegateHolder.getInstance().init(RuntimeEnvironment.getApplication(), new DelegateHolderTest.HostDelegate() {
            public String getAppKey() {
                return backend.baseUrl() + "/heat";
            }
        });
        DeviceUtils.init(RuntimeEnvironment.getApplication()); // as the host's ReportManager.initialize does
        Application app = RuntimeEnvironment.getApplication();
        // Only fine location is granted here.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Activity host = Robolectric.setupActivity(Activity.class);
        // Set before onCreate inflates into root, so the layout resolves against the app theme.
        host.setTheme(R.style.AppTheme);
        root = new FrameLayout(host);
        host.setContentView(root);
        IHeatMapBusiness heat = MapBusinessFactory.createApi(host, 0, IHeatMapBusiness.class);
        // The fid "fid-9" feeds the forecast key checked above; the city ids, heat range 5000 and
        // environment "stg" are passed as given.
        heat.init(new HeatMapBusinessOptions.Builder().driverFid("fid-9").cityId(1002).driverRegisterCityId(1002)
                .heatRange(5000).showOption(showOption).environment("stg").build(), new IHeatMapBusinessListener() {
            public void gotoWebTaskInfo(TaskInfo info) { }
            public void onNaviClick(NaviInitData naviInitData) { }
            public void gotoRechargeOrOilPage(boolean show) { }
        });
        heat.onCreate(root, null, null);
        heat.onResume();
        // The MapView is created inside root during onCreate, so it is found by a search of the
        // tree rather than by id.
        map = ((MapView) find(root, MapView.class)).getMap();
        return heat;
    }

    static void fix(double lat, double lon) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        // Uses the same GPS provider that open enabled.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Drains the main looper so the page's location listener runs before the call returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    int overlays(Class<?> type) {
        // Counts the map's overlays that are instances of the class, so subclasses count too.
        return (int) map.getOverlays().stream().filter(type::isInstance).count();
    }

    /**
     * Depth-first search in child order; returns the first view of the type, or null if none is
     * found.
     */
    static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        // The instanceof test in the loop condition stops leaf views from being cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static String query(StubBackend.Request request, String key) {
        // The host "h" only lets Uri parse the raw query string; an absent key returns null, which
        // marks heat requests.
        return Uri.parse("http://h/?" + request.query).getQueryParameter(key);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about 5 s; it returns quietly on timeout, so the assert after
        // it reports the failure.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
