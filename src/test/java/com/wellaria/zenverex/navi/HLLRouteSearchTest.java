/*
 * Robolectric tests plan driving routes with HLLRouteSearch against stub answers seeded on each
 * SDK's path. They check the converted NaviRoute, the query sent and the traffic colours RouteUtil
 * draws. plan registers a listener that stores the error code and result in fields, starts the
 * search, and idles the main looper until code is set.
 */
package com.wellaria.zenverex.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.os.Looper;

import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.model.MapType;
import com.wellaria.zenverex.map.model.PolylineOptions2;
import com.wellaria.zenverex.navi.convert.BmapConvertHll;
import com.wellaria.zenverex.navi.model.NaviPoi;
import com.wellaria.zenverex.navi.model.NaviRoute;
import com.wellaria.zenverex.navi.model.RouteResult;
import com.wellaria.zenverex.navi.util.RouteUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import backend.StubBackend;

/** Driving routes planned through either map SDK, drawn coloured by traffic. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HLLRouteSearchTest {
    private final StubBackend backend = StubBackend.get();
    /**
     * Null until the listener fires; plan's loop waits on it, so it must be nulled before planning
     * again.
     */
    private Integer code;
    private RouteResult result;

    @Before
    public void setUp() {
        backend.reset();
    }

    /**
     * Polls up to 500 times, 20 ms each (about 10 s), idling the main looper so the callback
     * posted there runs. On timeout it returns with code still null.
     */
    private void plan(MapType type, DriveRouteQuery query) throws InterruptedException {
        HLLRouteSearch search = new HLLRouteSearch(type, RuntimeEnvironment.getApplication());
        search.addRouteSearchListener(new HLLRouteSearch.OnRouteSearchListener() {
            @Override
            public void onRouteSearchCompleted(int errorCode, RouteResult r) {
                code = errorCode;
                result = r;
            }
        });
        search.calculateDriveRoute(query);
        for (int i = 0; i < 500 && code == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static NaviPoi poi(double lat, double lng) {
        // Only the coordinates matter here; the name is empty and the third argument null.
        return new NaviPoi("", new LatLng(lat, lng), null);
    }

    @Test
    public void baiduStepsJoinIntoOneLineWithTrafficStretches() throws Exception {
        // One route of 2300 m and 420 s with two steps. The first has three waypoints and traffic
        // [1,3]; the second has two waypoints, the first repeating the first step's last, and
        // traffic [3].
        backend.seed("/baidu/direction/driving", "{\"routeLines\":[{\"distance\":2300,\"duration\":420,\"lightNum\":3,\"allStep\":["
                + "{\"distance\":1000,\"wayPoints\":[{\"latitude\":30.0,\"longitude\":120.0},{\"latitude\":30.01,\"longitude\":120.0},{\"latitude\":30.02,\"longitude\":120.0}],\"trafficList\":[1,3]},"
                + "{\"distance\":1300,\"wayPoints\":[{\"latitude\":30.02,\"longitude\":120.0},{\"latitude\":30.02,\"longitude\":120.01}],\"trafficList\":[3]}]}]}");
        // Start, end and one via point at 30.01,120.0.
        plan(MapType.MAP_TYPE_BD, new DriveRouteQuery(poi(30.0, 120.0), poi(30.02, 120.01), Arrays.asList(poi(30.01, 120.0))));

        assertEquals(Integer.valueOf(0), code);
        NaviRoute route = result.getRoutes().get(0);
        assertEquals(2300f, route.getDistance(), 0);
        assertEquals(420, route.getDuration());
        // 3 + 2 = 5 waypoints, but the shared point 30.02,120.0 is kept once, giving 4.
        assertEquals(4, route.getPolyline().size());
        // The first step's three points and two traffic entries give two stretches.
        assertEquals(2, route.getSegments().get(0).getTMCs().size());
        String query = backend.requests("/baidu/direction/driving").get(0).query;
        // The via point is sent as lat and lng joined by a URL-encoded comma.
        assertEquals(true, query.contains("waypoints=30.01%2C120.0"));

        PolylineOptions2 line = RouteUtil.generatePolylineOptions(route, true);
        // One colour per stretch: traffic 1 gives green, and 3 gives red for both the first step's
        // second stretch and the second step's one stretch.
        assertEquals(Arrays.asList(Color.GREEN, Color.RED, Color.RED), line.styleColors);
        assertEquals(4, line.getPoints().size());
    }

    /** A Baidu step of one point carries no traffic entry: it gets no stretches, and the route still converts. */
    @Test
    public void onePointBaiduStepHasNoTrafficStretches() {
        // One point with an empty traffic array yields null rather than an empty list.
        assertNull(BmapConvertHll.convertTMCs(Arrays.asList(new LatLng(30.02, 120.01)), new int[0]));
    }

    @Test
    public void amapPathsAndStrategyAndFailure() throws Exception {
        // One path of 800 m and 95 s with two points; its one step holds one TMC with a status
        // string.
        backend.seed("/amap/direction/driving", "{\"paths\":[{\"distance\":800.0,\"duration\":95,"
                + "\"polyline\":[{\"latitude\":22.5,\"longitude\":114.0},{\"latitude\":22.51,\"longitude\":114.0}],"
                + "\"steps\":[{\"orientation\":\"北\",\"TMCs\":[{\"status\":\"拥堵\",\"polyline\":[{\"latitude\":22.5,\"longitude\":114.0},{\"latitude\":22.51,\"longitude\":114.0}]}]}]}]}");
        DriveRouteQuery query = new DriveRouteQuery(poi(22.5, 114.0), poi(22.51, 114.0));
        // These four flags are sent as strategy=1, checked below.
        query.setStrategy(true, false, true, false);
        plan(MapType.MAP_TYPE_GD, query);

        assertEquals(Integer.valueOf(0), code);
        NaviRoute route = result.getRoutes().get(0);
        assertEquals(95, route.getDuration());
        assertEquals(2, route.getPolyline().size());
        // The status string converts to the numeric status 3.
        assertEquals(3, route.getSegments().get(0).getTMCs().get(0).getStatus());
        assertEquals(true, backend.requests("/amap/direction/driving").get(0).query.contains("strategy=1"));

        // Nothing is seeded after the reset, and code is nulled so the poll waits for the new
        // callback. The second plan fails with code 1 and a null result.
        backend.reset();
        code = null;
        plan(MapType.MAP_TYPE_GD, query);
        assertEquals(Integer.valueOf(1), code);
        assertNull(result);
    }
}
