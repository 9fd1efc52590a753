/*
 * Each test resets StubBackend, seeds answers by path and calls open. open builds an
 * AppCompatActivity with a CHECK_POINT extra, inflates the company picker layout into it and
 * creates the page through MapBusinessFactory with a given app source. It wires a dynamic-proxy
 * delegate that returns the backend's URL for the map API, records every confirmed result in
 * `confirmed` and gives empty city lists. The tests then drive the page's own fields
 * (onMapStatusChangeFinish, searchView, orangeDotManager, mOnSearchItemListener) and use waitFor
 * to let the replies reach the main thread. Asserts check mStop, the views, the recorded requests
 * and what the host was handed.
 */
package com.wellaria.zenverex.mb.euselectpoi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wellaria.driver.io.net.client.ApiClient;
import com.wellaria.zenverex.businesss.order.PoiSearchAdapter;
import com.wellaria.zenverex.cdriver.map.abi.MapAbi;
import com.wellaria.zenverex.cdriver.system.RoutesOnThisApp;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.model.MapType;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mb.api.MapBusinessFactory;
import com.wellaria.zenverex.mb.api.selectpoi.INewCompanyPoiSelect;
import com.wellaria.zenverex.mb.selectpoi.SelectPoiBusinessOptions;
import com.wellaria.zenverex.mb.uselectpoi.model.Stop;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.StubBackend;

/**
 * The company user's pick page, made as the app makes its pages (no host activity in the
 * tree): a settled map pin reverse-geocoded by the map service, or a place the keyword search lists, is
 * handed to the host on confirm. ORANGE: the page's OrangeDotManager asks for dots around the pin, draws them, and the dot the
 * service marks to snap to becomes the stop.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EuPickLocationPageTest {

    /**
     * Reverse-geocode reply with ret 0 and one POI, "Civic Centre", at 22.54/114.06. Several tests
     * share it; its addressComponent city is what the confirmed Stop's getCity is compared with.
     */
    private static final String RGEO = "{\"ret\":0,\"data\":{\"formatted_address\":\"Fuzhong Rd\",\"cityCode\":340,"
            + "\"location\":{\"lat\":22.54,\"lng\":114.06},\"addressComponent\":{\"adcode\":\"440304\",\"city\":\"深圳市\","
            + "\"district\":\"福田区\",\"province\":\"广东省\"},\"pois\":[{\"uid\":\"p1\",\"name\":\"Civic Centre\",\"addr\":\"Fuzhong Rd\","
            + "\"distance\":\"12\",\"point\":{\"lat\":22.54,\"lng\":114.06}}]}}";

    /**
     * Receives one map per onConfirmResult call from the proxy; key "mapStop" holds the Stop that
     * was handed back.
     */
    private final List<HashMap<String, Object>> confirmed = new ArrayList<>();
    /**
     * StubBackend.get() returns one instance shared by every test, which is why each test calls
     * reset before seeding.
     */
    private final StubBackend backend = StubBackend.get();
    /**
     * Set by open to the page cast to its class, so tests can reach its package-visible fields.
     */
    private EuPickLocationPage page;
    private ViewGroup root;

    @BeforeClass
    public static void pointTheAppAtTheStandIn() {
        // Set before any test so the page's API client reads the backend's URL.
        System.setProperty(ApiClient.BASE_URL_SETTING, StubBackend.get().baseUrl());
    }

    @AfterClass
    public static void clearTheSetting() {
        // Cleared so the setting does not leak into later test classes.
        System.clearProperty(ApiClient.BASE_URL_SETTING);
    }

    @Test
    public void pinnedPlaceIsConfirmedToTheHost() {
        // Resets the shared backend, so request lists indexed from 0 below see only this test's
        // calls.
        backend.reset();
        backend.seed("/lbs-map/map/reverse_geocoding/v1", RGEO);
        // CHECK_POINT 1; with the proxy's empty city lists confirm still goes through here, unlike
        // the 0 case in the refusal test.
        open(1);
        // the close and address-book buttons read as such
        assertEquals("返回", ((TextView) root.findViewById(R.id.pick_back)).getText().toString());
        assertEquals("通讯录", ((TextView) root.findViewById(R.id.contact)).getText().toString());

        // Called directly as if the map had come to rest at the pin, which starts the reverse
        // geocode.
        page.onMapStatusChangeFinish(new LatLng(22.54, 114.06));
        // Bounded wait; if the label never matches, the asserts below fail.
        waitFor(() -> "Civic Centre".contentEquals(((TextView) root.findViewById(R.id.tv_address_bottom)).getText()));
        root.findViewById(R.id.btnConfirm).performClick();

        // The first and only confirmation; the Stop carries the POI name and the city from the
        // seeded reply.
        Stop stop = (Stop) confirmed.get(0).get("mapStop");
        assertEquals("Civic Centre", stop.getName());
        assertEquals("深圳市", stop.getCity());
        assertTrue(page.activity.isFinishing());
    }

    @Test
    public void searchedPlaceIsConfirmedToTheHost() {
        backend.reset();
        // Place-search reply with one POI, "Museum", uid "p3"; its location uses "lon" rather than
        // "lng".
        backend.seed("/lbs-map/map/place/v1", "{\"ret\":0,\"data\":{\"poi\":[{\"uid\":\"p3\",\"name\":\"Museum\","
                + "\"address\":\"Fuzhong Rd 3\",\"city\":\"深圳市\",\"location\":{\"lat\":22.543,\"lon\":114.059}}]}}");
        open(1);

        // Setting the search text is enough to start the keyword search; no button is pressed.
        page.searchView.getEditSearch().setText("Museum");
        // The result view keeps its lists in a map; key 3 is the list the keyword search fills
        // (key 2 holds history, see the history test).
        ListView results = page.mSearchResultView.getMap().get(3).lvAddress;
        waitFor(() -> results.getCount() > 0);
        // Taps row 0, the only result, selecting Museum as the stop.
        shadowOf(results).performItemClick(0);
        root.findViewById(R.id.btnConfirm).performClick();

        Stop stop = (Stop) confirmed.get(0).get("mapStop");
        assertEquals("Museum", stop.getName());
        assertEquals("p3", stop.getPoiUid());
        // The keyword is looked for in the request body, not in the query.
        assertTrue(backend.requests("/lbs-map/map/place/v1").get(0).body.contains("Museum"));
    }

    @Test
    public void dotTheServiceSnapsToBecomesTheStop() {
        backend.reset();
        backend.seed("/lbs-map/map/reverse_geocoding/v1", RGEO);
        // The proxy's getMapApiUrl returns the base URL plus "/", so the dot request lands on the
        // path seeded as "/". Two dots come back; only Gate 1 has adsorb true, so it is the one
        // the stop must snap to.
        backend.seed("/", "{\"ret\":0,\"data\":{\"request_id\":\"r1\",\"list\":["
                + "{\"name\":\"Gate 1\",\"addr\":\"Fuzhong Rd 1\",\"poiid\":\"d1\",\"lat\":22.5401,\"lon\":114.0601,\"coord_type\":\"wgs84ll\",\"adsorb\":true},"
                + "{\"name\":\"Gate 2\",\"addr\":\"Fuzhong Rd 2\",\"poiid\":\"d2\",\"lat\":22.5399,\"lon\":114.0599,\"coord_type\":\"wgs84ll\"}]}}");
        open(1);
        page.orangeDotManager.enabled = true; // the page builds its manager switched off; the test switches it on

        page.onMapStatusChangeFinish(new LatLng(22.54, 114.06));
        // The stop starts as the reverse-geocoded POI and becomes Gate 1 once the dot reply has
        // been handled.
        waitFor(() -> page.mStop != null && "Gate 1".equals(page.mStop.getName()));

        // The request kind travels in the query string.
        assertTrue(backend.requests("/").get(0).query.contains("get_orange_dot"));
        // Both dots are drawn as markers, not only the snapped one.
        assertEquals(2, page.orangeDotController.markers.size());
        // 0 is Gate 1's position in the returned list; the failed-dot test expects -1 instead.
        assertEquals(0, page.mStop.getSuggestPointIndex());
        root.findViewById(R.id.btnConfirm).performClick();
        // The dot's poiid "d1" is what the confirmed Stop carries as its POI uid.
        assertEquals("d1", ((Stop) confirmed.get(0).get("mapStop")).getPoiUid());
    }

    @Test
    public void failedDotRequestKeepsThePinnedPlace() {
        backend.reset();
        backend.seed("/lbs-map/map/reverse_geocoding/v1", RGEO);
        // A ret of 1 is a failed dot reply.
        backend.seed("/", "{\"ret\":1,\"msg\":\"busy\"}");
        open(1);
        page.orangeDotManager.enabled = true;

        page.onMapStatusChangeFinish(new LatLng(22.54, 114.06));
        // The first condition makes the wait last until the dot request has actually been sent, so
        // the -1 is read after the failure was handled, not before.
        waitFor(() -> !backend.requests("/").isEmpty() && page.mStop != null && page.mStop.getSuggestPointIndex() == -1);

        assertEquals("Civic Centre", page.mStop.getName());
        // No markers are drawn from a failed reply.
        assertEquals(0, page.orangeDotController.markers.size());
    }

    @Test
    public void geocodeFallsBackToTheMapSdkWhenTheServiceFails() {
        backend.reset();
        // The map service's reverse geocode fails with ret 1, so the stop must come from the Baidu
        // geocoder route seeded next.
        backend.seed("/lbs-map/map/reverse_geocoding/v1", "{\"ret\":1,\"msg\":\"busy\"}");
        backend.seed("/baidu/geocoder/reverse", "{\"address\":\"1 Shennan Rd\",\"adcode\":440304,\"cityCode\":340,"
                + "\"location\":{\"latitude\":22.54,\"longitude\":114.06},\"addressDetail\":{\"province\":\"广东省\",\"city\":\"深圳市\",\"district\":\"福田区\"},"
                + "\"poiList\":[{\"uid\":\"p2\",\"name\":\"Library\",\"address\":\"Fuzhong Rd\",\"distance\":12,\"location\":{\"latitude\":22.5401,\"longitude\":114.0601}}]}");
        open(1);

        page.onMapStatusChangeFinish(new LatLng(22.54, 114.06));
        // Any stop will do; the asserts show it came from the fallback reply, Library "p2".
        waitFor(() -> page.mStop != null);

        assertEquals("Library", page.mStop.getName());
        assertEquals("p2", page.mStop.getPoiUid());
    }

    @Test
    public void confirmIsRefusedForABadPhoneAndOutsideAnOpenCity() throws InterruptedException {
        backend.reset();
        backend.seed("/lbs-map/map/reverse_geocoding/v1", RGEO);
        open(0); // a start point must lie in a city the host opens (none here)
        page.onMapStatusChangeFinish(new LatLng(22.54, 114.06));
        // The phone and city checks below run against a stop that exists, so only those checks can
        // refuse confirm.
        waitFor(() -> page.mStop != null);
        // the clear crosses show only once the page shows them for a focused field with text
        ImageView clearPhone = root.findViewById(R.id.image_phone_delete);
        // The clear cross starts gone, but its drawable is already set.
        assertEquals(View.GONE, clearPhone.getVisibility());
        assertNotNull(clearPhone.getDrawable());

        ((TextView) root.findViewById(R.id.contact_phone)).setText("12345");
        root.findViewById(R.id.btnConfirm).performClick();
        assertEquals(1, ShadowToast.shownToastCount()); // the page's own toast view: 请输入正确的手机号
        ((TextView) root.findViewById(R.id.contact_phone)).setText("");
        Thread.sleep(750); // the confirm button lets one click through per 700 ms of wall time
        // With the phone empty, the phone check no longer refuses; the city check refuses instead,
        // because the proxy reports no open cities.
        root.findViewById(R.id.btnConfirm).performClick();
        assertEquals("当前城市暂未开放，敬请期待！", ShadowToast.getTextOfLatestToast());
        // Neither refused click reached onConfirmResult.
        assertTrue(confirmed.isEmpty());
    }

    @Test
    public void scrolledHistoryLoadsTheServersNextPage() {
        backend.reset();
        // History reply: page 1 of page_total 2, with one entry named "Here".
        backend.seed("/", "{\"ret\":0,\"data\":{\"page\":1,\"page_total\":2,\"search_history\":[{\"poiid\":\"h1\","
                + "\"addr_info\":{\"name\":\"Here\",\"addr\":\"Fuzhong Rd 5\",\"city_name\":\"深圳市\",\"is_current_location\":1,"
                + "\"lat_lon\":{\"lat\":22.54,\"lon\":114.06}}}]}}");
        open(0, 1); // a start point of app source 1, whose recent history is still empty
        // Key 2 of the result view's map is the history list.
        ListView history = page.mSearchResultView.getMap().get(2).lvAddress;

        // Scroll state 0 is AbsListView's SCROLL_STATE_IDLE; calling the listener directly stands
        // for a scroll coming to rest on the history list.
        page.mOnSearchItemListener.onScrollStateChanged(history, 0);
        waitFor(() -> history.getAdapter().getCount() > 0);

        // The history request names its action in the query string.
        assertTrue(backend.requests("/").get(0).query.contains("search_history_list"));
        assertEquals("Here", ((PoiSearchAdapter) history.getAdapter()).getItems().get(0).getName());
    }

    /**
     * Opens with app source 5 by default.
     */
    private void open(int checkPoint) {
        open(checkPoint, 5);
    }

    private void open(int checkPoint, int appSource) {
        RoutesOnThisApp.attach();
        ARouter.getInstance().navigation(MapAbi.class); // the app starts the map module so
        // CHECK_POINT goes in the launch intent; setup() takes the activity through create, start
        // and resume before the page is attached.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class, new Intent().putExtra("CHECK_POINT", checkPoint)).setup().get();
        root = (ViewGroup) LayoutInflater.from(host).inflate(MapBusinessFactory.getLayoutId(INewCompanyPoiSelect.class), null);
        host.setContentView(root);
        // The app source is passed straight to the factory; the history test gives 1, every other
        // test gives 5.
        INewCompanyPoiSelect api = MapBusinessFactory.createApi(host, appSource, INewCompanyPoiSelect.class);
        // A dynamic proxy implements the whole delegate interface. Methods the switch does not
        // handle get a default by return type: false, 0, 0L, or null for anything else. This
        // matters because a proxy returning null from a primitive-returning method throws
        // NullPointerException on unboxing.
        api.init(new SelectPoiBusinessOptions().mapType(MapType.MAP_TYPE_BD), (IEuPickLocDelegate) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{IEuPickLocDelegate.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getMapApiUrl": return backend.baseUrl() + "/";
                        // Records the confirmed result map; returning null is fine since the
                        // method's result is not a primitive.
                        case "onConfirmResult": confirmed.add((HashMap<String, Object>) args[0]); return null;
                        // Both city queries answer with an empty list, so no city counts as open.
                        case "findVanOpenCity2": case "getSelectCityList": return new ArrayList<>();
                        default: break;
                    }
                    Class<?> type = method.getReturnType();
                    return type == boolean.class ? (Object) false : type == int.class ? (Object) 0 : type == long.class ? (Object) 0L : null;
                }));
        // onCreate and onResume follow init, in the same order the host uses.
        api.onCreate(root, null, null);
        api.onResume();
        // The cast gives the tests the page's fields; the factory must return an
        // EuPickLocationPage for this interface.
        page = (EuPickLocationPage) api;
    }

    /**
     * Polls up to 60 rounds; each idles the main looper for 100 ms and sleeps 50 ms of wall time
     * so replies from the backend's thread can be posted and handled. It returns quietly on
     * timeout and leaves the failure to the asserts that follow. An interrupt is turned into an
     * AssertionError so the test fails.
     */
    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
