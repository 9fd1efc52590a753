/*
 * Drives the map module through the MapAbi provider from ARouter. A map search opens
 * EdPickLocationActivity, which after a simulated GPS fix starts in-app navigation and reports
 * codes to the callback. A navigation launch opens CustomNaviBridgeActivity with the given route,
 * or shows a chooser dialog when both map apps are installed and navi type 3 is set. A third test
 * checks SearchResultView's empty state on its own. The base-URL property points at the local back
 * end for the class, and NaviLauncher's throttle and NaviReportManager are reset where earlier
 * navigations could affect a launch.
 */
package com.wellaria.zenverex.cdriver.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wellaria.driver.io.net.client.ApiClient;
import com.wellaria.zenverex.businesss.order.NaviReportManager;
import com.wellaria.zenverex.businesss.order.NaviStrategyHelper;
import com.wellaria.zenverex.cdriver.map.abi.MapAbi;
import com.wellaria.zenverex.cdriver.map.abi.entity.MapNavigationParams;
import com.wellaria.zenverex.cdriver.map.abi.entity.MapSearchParams;
import com.wellaria.zenverex.cdriver.system.RoutesOnThisApp;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mb.edselectpoi.search.SearchResultView;
import com.wellaria.zenverex.mb.navi.NaviLauncher;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchItem;
import com.wellaria.zenverex.navi.delegate.CustomNaviBridgeActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import backend.StubBackend;
import kotlin.Unit;

/**
 * The order's map search (the MapAbi provider) opens the
 * search-and-navigate page by its route; the page's navigate button starts navigation to the
 * picked point and tells the caller which one; an order's navigation opens the in-app page with
 * the route it was given, under the app's title bar.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapPickTest {

    /**
     * Set for the whole class so any request from the map pages reaches the local back end; the
     * AfterClass method clears it.
     */
    @BeforeClass
    public static void pointTheAppAtTheStandIn() {
        System.setProperty(ApiClient.BASE_URL_SETTING, StubBackend.get().baseUrl());
    }

    @AfterClass
    public static void clearTheSetting() {
        System.clearProperty(ApiClient.BASE_URL_SETTING);
    }

    @Test
    public void mapSearchOpensThePickPageWhoseNaviButtonStartsInAppNavigation() {
        // Routes are attached first so that both the MapAbi lookup and the page route resolve.
        RoutesOnThisApp.attach();
        Application app = RuntimeEnvironment.getApplication();
        List<Integer> actions = new ArrayList<>();
        // MapAbi is looked up by interface; every action code the page reports is appended to
        // actions in order.
        MapAbi abi = ARouter.getInstance().navigation(MapAbi.class);
        abi.launchMapSearch(new MapSearchParams.Builder().setOrderId("o-1").setTruckNavi(false).build(), null, actions::add);

        // The search only records an intent; the page is built from it below, after permissions
        // and the GPS provider are ready.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(EdPickLocationActivity.class.getName(), opened.getComponent().getClassName());
        // Permissions and an enabled GPS provider are set before setup, and the fix is simulated
        // once the page exists.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        EdPickLocationActivity screen = Robolectric.buildActivity(EdPickLocationActivity.class, opened).setup().get();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.54);
        fix.setLongitude(114.06);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(fix);
        // Idling delivers the fix and any posted UI work before the controls are read.
        ShadowLooper.idleMainLooper();

        // the page's navigate, back-to-search and close controls show a word or image
        assertEquals("导航", ((TextView) screen.findViewById(R.id.ll_navi)).getText().toString());
        assertEquals("返回", ((TextView) screen.findViewById(R.id.pick_back)).getText().toString());
        assertNotNull(((ImageView) screen.findViewById(R.id.iv_back)).getDrawable());
        // No map package is installed at this point, which is what leads to the in-app route.
        screen.findViewById(R.id.ll_navi).performClick();
        ShadowLooper.idleMainLooper();

        // no map app on the device: in-app navigation, reported as 1, then the navi click (0)
        assertEquals(CustomNaviBridgeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(List.of(1, 0), actions);
    }

    @Test
    public void orderNavigationOpensTheInAppPageWithTheRouteOfTheCallUnderTheAppsTitleBar() {
        RoutesOnThisApp.attach();
        Application app = RuntimeEnvironment.getApplication();
        NaviLauncher.sLastNaviTime = 0; // the launcher's one-second throttle, on the clock an earlier test left
        NaviReportManager.getInstance().release(); // as an earlier navigation may have left it started
        List<Integer> actions = new ArrayList<>();
        // The start and end points and setVehicle's type 1 and 4.2, 1.8, 2.0 dimensions all
        // reappear in the route text asserted below.
        MapNavigationParams params = MapNavigationParams.newBuilder().setStartPoint(22.54, 114.06).setEndPoint(22.61, 114.12)
                .setVehicle(1, 4.2f, 1.8f, 2.0f).setOrderId("o-2").build();
        // The callback is a Kotlin function, so it returns Unit.INSTANCE; code 1 is checked on the
        // next line without idling the looper, so it must be reported synchronously.
        ARouter.getInstance().navigation(MapAbi.class).launchMapNavigation(Robolectric.setupActivity(Activity.class), params, null, code -> {
            actions.add(code);
            return Unit.INSTANCE;
        });
        assertEquals(List.of(1), actions);
        // the page is opened with the order's NaviEventReporter as its callback, which starts the reports
        assertNotNull(ReflectionHelpers.getField(NaviReportManager.getInstance(), "reportHandler"));

        // The bridge page is built from the intent the launch started, so the route travels
        // through that intent's extras.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(CustomNaviBridgeActivity.class.getName(), opened.getComponent().getClassName());
        CustomNaviBridgeActivity page = Robolectric.buildActivity(CustomNaviBridgeActivity.class, opened).setup().get();
        TextView title = page.findViewById(R.id.tv_title);
        assertEquals("站内导航", title.getText().toString());
        assertTrue(title.isShown());
        assertTrue(page.findViewById(R.id.tv_mpnavi_call).isShown()); // the order's contact button
        // the stand-in's navigation view, under the title bar, shows what the page was opened with
        TextView route = (TextView) ((ViewGroup) ((ViewGroup) page.findViewById(R.id.ll_content)).getChildAt(0)).getChildAt(0);
        // The text echoes the start and end coordinates, the vehicle type and the three dimensions
        // given to setVehicle.
        assertEquals("NAVI: 22.54,114.06 -> 22.61,114.12\ncar type 1, size 1, 4.2 x 1.8 x 2.0 m, restricted", route.getText().toString());
        View back = ReflectionHelpers.getField(page.findViewById(R.id.tl_navigation), "mNavButtonView"); // the title bar's back button
        assertTrue(back.isShown());
        // Clicking back must finish the page, which isFinishing then shows.
        back.performClick();
        assertTrue(page.isFinishing());

        // with both map apps installed and every kind of navigation allowed, the driver chooses from named rows
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = NaviStrategyHelper.BAIDU_PACKAGE;
        PackageInfo gaode = new PackageInfo();
        gaode.packageName = NaviStrategyHelper.GAODE_PACKAGE;
        // Both packages are installed and the throttle is reset, so the second launch shows the
        // chooser instead of opening the in-app page straight away.
        shadowOf(app.getPackageManager()).installPackage(baidu);
        shadowOf(app.getPackageManager()).installPackage(gaode);
        NaviLauncher.sLastNaviTime = 0;
        ARouter.getInstance().navigation(MapAbi.class).launchMapNavigation(Robolectric.setupActivity(Activity.class),
                MapNavigationParams.newBuilder().setStartPoint(22.54, 114.06).setEndPoint(22.61, 114.12).setNaviType(3).setOrderId("o-2").build(), null, code -> Unit.INSTANCE);
        // The chooser is the most recent dialog; each row's label is checked by its id.
        Dialog choice = ShadowDialog.getLatestDialog();
        assertEquals("站内导航", ((TextView) choice.findViewById(R.id.tv_internal_navi)).getText().toString());
        assertEquals("百度地图", ((TextView) choice.findViewById(R.id.tv_baidu_navi)).getText().toString());
        assertEquals("高德地图", ((TextView) choice.findViewById(R.id.tv_gaode_navi)).getText().toString());
        assertEquals("取消", ((TextView) choice.findViewById(R.id.tv_select_navi_cancel)).getText().toString());
    }

    @Test
    public void historyFilledAfterBeingEmptyHidesTheEmptyState() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SearchResultView results = new SearchResultView(host);
        // An empty result for index 2 first shows the empty state; a one-item result for the same
        // index must then hide it and show the list.
        results.setListResult(2, false, new ArrayList<>());
        results.setListResult(2, false, List.of(new SearchItem()));
        // getMap() is keyed by the index passed to setListResult, here 2.
        assertEquals(View.GONE, results.getMap().get(2).llEmptySearchPoi.getVisibility());
        assertEquals(View.VISIBLE, results.getMap().get(2).lvAddress.getVisibility());
    }
}
