/*
 * Robolectric tests for the saved-route pages, each signed in as a driver with the app's
 * MapDelegateImp and served by the stub backend, whose base URL the test class sets as a system
 * property. Route handlers answer by the query's method name. The list tests open the page through
 * openRouteList, whose IRouteDelegate writes each host callback into a shared list as a short
 * string. They wait for the list to fill, tap the row, and compare the recorded callbacks with the
 * backend's request log. The add test feeds two picker results into the page and checks that both
 * stops reach the save request.
 */
package com.wellaria.zenverex.mb.selectpoi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.wellaria.driver.io.net.client.ApiClient;
import com.wellaria.zenverex.cdriver.common.manager.AccountManager;
import com.wellaria.zenverex.cdriver.map.MapDelegateImp;
import com.wellaria.zenverex.cdriver.ucenter.abi.entity.LoginBySmsCodeResponse;
import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.util.DeviceUtils;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mapbusiness.utils.ApiUtils;
import com.wellaria.zenverex.mb.api.MapBusinessFactory;
import com.wellaria.zenverex.mb.api.route.IUserRouteAdd;
import com.wellaria.zenverex.mb.api.route.IUserRouteList;
import com.wellaria.zenverex.mb.selectpoi.ioc.IRouteDelegate;
import com.wellaria.zenverex.mb.selectpoi.model.VanOpenCity;
import com.wellaria.zenverex.mb.selectpoi.utils.SpUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.StubBackend;

/**
 * The saved-route list loads the signed-in driver's routes and hands a tapped route's stops, with its city's info, to the
 * host; the page asks the app's own map delegate, as the app starts the map module.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteListPageTest {

    @BeforeClass
    public static void pointTheAppAtTheStandIn() {
        // Set once for the whole class, before any page builds an ApiClient request, and cleared
        // in clearTheSetting so other classes keep the default.
        System.setProperty(ApiClient.BASE_URL_SETTING, StubBackend.get().baseUrl());
    }

    @AfterClass
    public static void clearTheSetting() {
        System.clearProperty(ApiClient.BASE_URL_SETTING);
    }

    @Test
    public void aTappedRouteGoesToTheHostWithItsCity() throws Exception {
        StubBackend backend = StubBackend.get();
        backend.reset();
        // The handler answers two queries: common_route_list gets one route with two stops in city
        // 1001, and city_info gets city 1001's info. A missing query or any other query gets null
        // from the handler.
        backend.route("/", (request, b) -> request.query == null ? null : request.query.contains("common_route_list") // the map API's root
                ? "{\"ret\":0,\"msg\":\"\",\"data\":{\"common_route\":[{\"id\":1,\"name\":\"Daily\",\"addr_info\":["
                + "{\"name\":\"Depot\",\"addr\":\"Depot Rd\",\"city_id\":1001,\"lat_lon\":{\"lat\":22.5,\"lon\":114.0}},"
                + "{\"name\":\"Port\",\"addr\":\"Port Rd\",\"city_id\":1001,\"lat_lon\":{\"lat\":22.6,\"lon\":114.1}}]}]}}"
                : request.query.contains("city_info") ? "{\"ret\":0,\"msg\":\"\",\"data\":{\"city_info_item\":[{\"city_id\":1001,"
                + "\"name\":\"Shenzhen\",\"name_en\":\"sz\",\"revision\":2,\"enable_insurance\":0}]}}" : null);
        // Signing in comes before the page opens, since the route list is loaded for the signed-in
        // driver.
        signIn();
        // Synchronized because the delegate's callbacks may be added from a thread other than the
        // test's.
        List<String> told = Collections.synchronizedList(new ArrayList<>());
        ViewGroup root = openRouteList(told);
        ListView list = root.findViewById(R.id.routeList);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("添加常用路线", ((TextView) root.findViewById(R.id.add_route)).getText().toString());
        TextView delete = list.getAdapter().getView(0, null, list).findViewById(R.id.delRoute);
        assertEquals("删除", delete.getText().toString());
        // The delete button's parent row stays GONE until manage mode is entered, even though the
        // label is bound.
        assertEquals(View.GONE, ((View) delete.getParent()).getVisibility()); // only the manage mode's row shows it
        list.performItemClick(null, 0, 0);
        await(() -> told.size() == 2);
        // executeDifferentCity recorded "true true" because its stops held "Port Rd" and its city
        // info held "Shenzhen". naviToMainPage then added "main".
        assertEquals("[true true, main]", told.toString());
        // Request 0 is the route list; request 1 must be the city-info lookup the tap triggered.
        assertTrue(backend.requests("/").get(1).query.contains("city_info"));
    }

    /** A route that starts in the host's current city is confirmed at once, without asking for that city's info. */
    @Test
    public void aRouteInTheCurrentCityIsConfirmedAtOnce() throws Exception {
        StubBackend backend = StubBackend.get();
        backend.reset();
        backend.route("/", (request, b) -> request.query != null && request.query.contains("common_route_list")
                ? "{\"ret\":0,\"msg\":\"\",\"data\":{\"common_route\":[{\"id\":1,\"name\":\"Daily\",\"addr_info\":["
                + "{\"name\":\"Depot\",\"addr\":\"Depot Rd\",\"city_id\":1001,\"lat_lon\":{\"lat\":22.5,\"lon\":114.0}}]}]}}" : null);
        signIn();
        // This replaces the delegate signIn installed, so the host reports 1001, the city the
        // route's only stop is in.
        DelegateHolder.getInstance().init(RuntimeEnvironment.getApplication(), new MapDelegateImp() {
            public String getCityId() {
                return "1001"; // the host's current city
            }
        });
        // The cached id-to-name map lets the page name city 1001 without a request.
        SpUtils.saveString(RuntimeEnvironment.getApplication(), ApiUtils.CITYLIST_NAME_MAP, "{\"1001\":\"Shenzhen\"}");
        List<String> told = Collections.synchronizedList(new ArrayList<>());
        ViewGroup root = openRouteList(told);
        ListView list = root.findViewById(R.id.routeList);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        await(() -> told.size() == 2);
        // The cache and the delegate are restored before the assertions, so a failing assertion
        // cannot leave them set for later tests.
        SpUtils.saveString(RuntimeEnvironment.getApplication(), ApiUtils.CITYLIST_NAME_MAP, "");
        DelegateHolder.getInstance().init(RuntimeEnvironment.getApplication(), new MapDelegateImp());
        // The tap went to saveOrderInfo with city "Shenzhen" and then to the main page, not to
        // executeDifferentCity.
        assertEquals("[save Shenzhen, main]", told.toString());
        // Only the route-list request was made, so no city info was fetched.
        assertEquals(1, backend.requests("/").size());
    }

    /** Opens the saved routes on a host whose answers are written to told. */
    private static ViewGroup openRouteList(List<String> told) {
        // A fresh host Activity is built each time, so no test sees another's started Intents or
        // finish state.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        ViewGroup root = (ViewGroup) LayoutInflater.from(host).inflate(MapBusinessFactory.getLayoutId(IUserRouteList.class), null);
        host.setContentView(root);
        IUserRouteList page = MapBusinessFactory.createApi(host, 1, IUserRouteList.class);
        page.onCreate(root, new Toolbar(host), null);
        // The delegate is installed after onCreate and before onResume, the order every caller of
        // this helper keeps.
        page.setRouteDelegate(new IRouteDelegate() {
            public String findCityStr(int cityId) {
                // Any other id gets an empty string rather than null.
                return cityId == 1001 ? "Shenzhen" : "";
            }

            public List<VanOpenCity> findVanOpenCity2() {
                VanOpenCity city = new VanOpenCity();
                city.name = "Shenzhen";
                city.idvanLocality = 1001;
                // One open city, 1001 "Shenzhen", matching the stops the handlers return.
                return Collections.singletonList(city);
            }

            public int getLastSelectType() {
                return 1;
            }

            public void saveOrderInfo(String stops, String city) {
                told.add("save " + city);
            }

            public void naviToMainPage() {
                told.add("main");
            }

            public void executeDifferentCity(String stops, String cityInfos) {
                // Records two booleans, for example "true true" when the stops include "Port Rd"
                // and the city info names "Shenzhen".
                told.add(stops.contains("Port Rd") + " " + cityInfos.contains("Shenzhen"));
            }
        });
        page.onResume();

        return root;
    }

    @Test
    public void aNewRouteIsSavedWithItsMethodAndStops() throws Exception {
        StubBackend backend = StubBackend.get();
        backend.reset();
        // Only the add_common_route method gets a success reply.
        backend.route("/", (request, b) -> request.query != null && request.query.contains("_m=add_common_route")
                ? "{\"ret\":0,\"msg\":\"\",\"data\":{}}" : null);
        signIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        ViewGroup root = (ViewGroup) LayoutInflater.from(host).inflate(MapBusinessFactory.getLayoutId(IUserRouteAdd.class), null);
        host.setContentView(root);
        IUserRouteAdd page = MapBusinessFactory.createApi(host, 1, IUserRouteAdd.class);
        page.onCreate(root, new Toolbar(host), null);
        String[] picked = {"Depot", "Port"};
        for (int i = 0; i < picked.length; i++) { // the location picker's answers for the start and the destination
            // Each result mimics the picker: request code 100, FROM_PAGE 2, and mapIndex 0 for the
            // start and 1 for the destination. mapStop is a stop JSON whose "address" is Depot or
            // Port.
            page.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("FROM_PAGE", 2).putExtra("mapIndex", i)
                    .putExtra("mapStop", "{\"name\":\"P" + i + "\",\"address\":\"" + picked[i] + "\",\"city\":\"Shenzhen\"}"));
        }
        root.findViewById(R.id.save_route).performClick();

        // Waits up to about 5 s for the Activity to finish, which happens only after the save
        // reply.
        await(host::isFinishing); // the page closes only on a saved route
        // The query is URL-decoded so the stop JSON inside it can be matched as text.
        String query = java.net.URLDecoder.decode(backend.requests("/").get(0).query, "UTF-8");
        // Each picked "address" must reach the request as the stop's "addr", so both Depot and
        // Port appear. The query is the failure message.
        assertTrue(query, query.contains("\"addr\":\"Depot\"") && query.contains("\"addr\":\"Port\""));
    }

    /** A signed-in driver, with the app's own map delegate. */
    private static void signIn() {
        // The delegate goes in first, then the login info, then DeviceUtils, the order the app's
        // own start-up uses.
        DelegateHolder.getInstance().init(RuntimeEnvironment.getApplication(), new MapDelegateImp()); // as the app's MapAbi init does
        LoginBySmsCodeResponse login = new LoginBySmsCodeResponse();
        login.setToken("tk");
        login.setDriverId("7");
        // Token "tk" and driver id "7" are what the signed-in requests carry.
        AccountManager.INSTANCE.saveLoginInfo(login);
        DeviceUtils.init(RuntimeEnvironment.getApplication()); // as the host's ReportManager.initialize does
    }

    /**
     * Polls the condition every 20 ms for at most 250 turns, about 5 s, idling the main looper so
     * posted callbacks run. It returns quietly on timeout, leaving the next assertion to report
     * the failure.
     */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
