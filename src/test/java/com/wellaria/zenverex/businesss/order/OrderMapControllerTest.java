/*
 * Builds an OrderMapController over a real HLLMapView in a Robolectric activity and records each
 * listener callback as a short string. followTheOrder logs in, attaches routes, starts the map
 * module, fills an order option going from 22.54,114.06 to 22.60,114.10 and selects the
 * destination. It then runs the device step and idles the main looper until the awaited word is
 * heard. Each test seeds the stub backend with an order-path answer, a driving route or a stored
 * navigation path, and checks both what the listener heard and what the stub was asked.
 */
package com.wellaria.zenverex.businesss.order;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wellaria.driver.io.net.client.ApiClient;
import com.wellaria.zenverex.cdriver.map.abi.MapAbi;
import com.wellaria.zenverex.cdriver.system.RoutesOnThisApp;
import com.wellaria.zenverex.cdriver.ucenter.page.ui.AppScreens;
import com.wellaria.zenverex.map.HLLMapView;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.model.MapType;
import com.wellaria.zenverex.mb.order.IOrderBusinessListener;
import com.wellaria.zenverex.mb.order.MapOrderBusinessOption;
import com.wellaria.zenverex.mb.order.model.PoiItem;
import com.wellaria.zenverex.navi.model.RouteResult;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.StubBackend;

/**
 * The order map, made by its class (nothing in the tree constructs it) over a map view,
 * follows the driver: the order's path from the path service and the route planned from the driver
 * reach the host's listener (driver located, time and distance left, route found).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderMapControllerTest {

    @BeforeClass
    public static void pointAtBackend() {
        // Every API request in this class goes to the stub; the property is cleared after the
        // class.
        System.setProperty(ApiClient.BASE_URL_SETTING, StubBackend.get().baseUrl());
    }

    @AfterClass
    public static void stopPointing() {
        System.clearProperty(ApiClient.BASE_URL_SETTING);
    }

    @Test
    public void driverPathAndRouteReachTheListener() throws InterruptedException {
        StubBackend backend = StubBackend.get();
        backend.reset();
        // The seeded path has one point, with distance 800 and duration 120, under riskScene 3.
        backend.seed("/map-onlinetrack/map/order/path/findOne", "{\"ret\":0,\"data\":{\"freq\":5,\"riskScene\":3,"
                + "\"orderPathList\":[{\"lat\":22.55,\"lon\":114.05,\"distance\":800,\"duration\":120}]}}");
        // A single route line of 2300 over 420, which should reach the listener both as an eta and
        // as the route's distance.
        backend.seed("/baidu/direction/driving", "{\"routeLines\":[{\"distance\":2300,\"duration\":420,\"allStep\":[{\"distance\":2300,"
                + "\"wayPoints\":[{\"latitude\":22.55,\"longitude\":114.05},{\"latitude\":22.54,\"longitude\":114.06}]}]}]}");
        List<String> heard = followTheOrder("route");

        // "driver 0 true 3" means error code 0, a valid location and the seeded riskScene. "eta
        // 800 120" comes from the path point, while "eta 2300 420" and "route 0 2300" come from
        // the planned route. The path request must carry the order's uuid.
        assertTrue(heard.toString(), heard.containsAll(Arrays.asList("driver 0 true 3", "eta 800 120", "eta 2300 420", "route 0 2300")));
        assertTrue(backend.requests("/map-onlinetrack/map/order/path/findOne").get(0).body.contains("\"orderId\":\"u-1001\""));
    }

    /** A path point naming its navigation path: the stored path (navpath/query) is drawn, no route is planned. */
    @Test
    public void storedNaviPathOfThePointIsDrawn() throws InterruptedException {
        StubBackend backend = StubBackend.get();
        backend.reset();
        backend.seed("/map-onlinetrack/map/order/path/findOne", "{\"ret\":0,\"data\":{\"riskScene\":0,"
                + "\"orderPathList\":[{\"lat\":22.55,\"lon\":114.05,\"pathId\":\"p9\",\"distance\":900,\"duration\":150}]}}");
        // The stored path is a JSON string nested in the JSON answer: one path of distance 1500,
        // with coords given as lon,lat pairs separated by semicolons.
        backend.seed("/map-onlinetrack/map/navpath/query", "{\"ret\":0,\"data\":{\"navInfos\":[{\"pathId\":\"p9\",\"data\":"
                + "\"{\\\"paths\\\":[{\\\"distance\\\":1500,\\\"steps\\\":[{\\\"naviLink\\\":[{\\\"coords\\\":\\\"114.05,22.55;114.06,22.54\\\"}]}]}]}\"}]}}");
        List<String> heard = followTheOrder("route");

        assertTrue(heard.toString(), heard.contains("route 0 1500"));
        // No driving request may reach the stub when the stored path is drawn.
        assertTrue(backend.requests("/baidu/direction/driving").isEmpty());
        assertTrue(backend.requests("/map-onlinetrack/map/navpath/query").get(0).body.contains("\"pathId\":\"p9\""));
    }

    /** Another app's order (source 4): the map takes the device's fix and plans the route from it to the destination. */
    @Test
    public void routeFromTheDevicesFixToTheDestination() throws InterruptedException {
        StubBackend backend = StubBackend.get();
        backend.reset();
        backend.seed("/baidu/direction/driving", "{\"routeLines\":[{\"distance\":4100,\"duration\":600,\"allStep\":[{\"distance\":4100,"
                + "\"wayPoints\":[{\"latitude\":22.50,\"longitude\":114.00},{\"latitude\":22.60,\"longitude\":114.10}]}]}]}");
        Application app = RuntimeEnvironment.getApplication();
        // The granted location permission and the enabled GPS provider let the simulated fix reach
        // the app.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // No order path is seeded here: with source 4 the route starts from the simulated fix.
        List<String> heard = followTheOrder(4, "route", () -> {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(22.50);
            fix.setLongitude(114.00);
            fix.setTime(System.currentTimeMillis());
            shadowOf(locations).simulateLocation(fix);
        });

        // The route line of 4100 over 600 must reach the listener both as an eta and as the route.
        assertTrue(heard.toString(), heard.containsAll(Arrays.asList("eta 4100 600", "route 0 4100")));
        assertTrue(backend.requests("/baidu/direction/driving").get(0).query.startsWith("origin=22.49")); // the fix, in the map's datum
    }

    /** Order 1001 (from 22.54,114.06) followed on a Baidu map view until the listener hears {@code awaited}. */
    private static List<String> followTheOrder(String awaited) throws InterruptedException {
        // Uses source 1 and a device step that does nothing.
        return followTheOrder(1, awaited, () -> { });
    }

    private static List<String> followTheOrder(int appSource, String awaited, Runnable device) throws InterruptedException {
        AppScreens.logIn();
        RoutesOnThisApp.attach();
        ARouter.getInstance().navigation(MapAbi.class); // as the app starts the map module
        Activity host = Robolectric.setupActivity(Activity.class);
        HLLMapView mapView = new HLLMapView(host);
        // The view is created with MapType.MAP_TYPE_BD before it becomes the activity's content.
        mapView.onCreate(null, MapType.MAP_TYPE_BD);
        host.setContentView(mapView);

        MapOrderBusinessOption option = new MapOrderBusinessOption();
        option.appSource = appSource;
        option.orderInfo = new MapOrderBusinessOption.OrderInfo();
        option.orderInfo.orderId = "1001";
        option.orderInfo.orderUuid = "u-1001";
        option.orderInfo.driverFid = "d-7";
        option.orderInfo.fromPoiItem = new PoiItem().latLng(new LatLng(22.54, 114.06));
        option.orderInfo.toPoiItemList = new ArrayList<>(Collections.singletonList(new PoiItem().latLng(new LatLng(22.60, 114.10))));
        List<String> heard = new ArrayList<>();
        // The controller is made directly from the host, the view and the option, and every
        // callback lands in the listener set next.
        OrderMapController controller = new OrderMapController(host, mapView, option);
        controller.setListener(new IOrderBusinessListener() {
            public void onDriverLocationUpdated(int errorCode, boolean locationValid, int riskScene) {
                heard.add("driver " + errorCode + " " + locationValid + " " + riskScene);
            }

            public void onRouteSearchFinished(int errorCode, RouteResult result) {
                // Only the first route's distance is recorded, cast to an int.
                heard.add("route " + errorCode + " " + (int) result.getRoutes().get(0).getDistance());
            }

            public void onTimeAndDistanceUpdated(int distance, int duration) {
                heard.add("eta " + distance + " " + duration);
            }
        });
        mapView.onResume(); // as the host forwards its own
        // Selects the option's destination point again, at index 1.
        controller.selectPoi(1, new PoiItem().latLng(new LatLng(22.60, 114.10)));
        // The device step runs only after the map is resumed and the point is selected.
        device.run();
        // Runs at most 250 rounds, each idling the main looper for 100 ms of simulated time and
        // sleeping 20 ms of real time. The list is returned even if the awaited word never came,
        // so the caller's assertion prints what was heard.
        for (int i = 0; i < 250 && !heard.toString().contains(awaited); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        return heard;
    }
}
