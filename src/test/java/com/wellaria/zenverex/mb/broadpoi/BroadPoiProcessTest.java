/*
 * Exercises the BROADPOI flow against StubBackend: requestAoiInfo posts the picked place to
 * broadSiteSelection, and on success the callback hands the AOI to processAoiInfo, which draws on
 * the given BaiduMap. The class-level setup points ApiClient at StubBackend through a system
 * property and clears it afterwards. A second test checks that MoreLabelDialog, shown in a
 * FragmentActivity, keeps its two titles when the activity is recreated.
 */
package com.wellaria.zenverex.mb.broadpoi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.wellaria.driver.io.net.client.ApiClient;
import com.wellaria.zenverex.map.DelegateHolderTest;
import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.util.DeviceUtils;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mb.broadpoi.module.LabelInfo;
import com.wellaria.zenverex.mb.broadpoi.view.MoreLabelDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.StubBackend;

/** BROADPOI: the AOI around a picked place comes from the address service and is drawn on the Baidu map: its boundary and its child POIs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BroadPoiProcessTest {

    @BeforeClass
    public static void pointTheAppAtTheStandIn() {
        // ApiClient takes its base URL from this system property, so each request in this class
        // goes to StubBackend.
        System.setProperty(ApiClient.BASE_URL_SETTING, StubBackend.get().baseUrl());
    }

    @AfterClass
    public static void clearTheSetting() {
        // Cleared after the class so the setting does not carry into later test classes in the
        // same JVM.
        System.clearProperty(ApiClient.BASE_URL_SETTING);
    }

    @Test
    public void theAoiBoundaryAndChildPoisAreDrawn() throws Exception {
        // One AOI with three boundary points and a single child POI; the overlay count below
        // follows from this shape.
        StubBackend.get().seed("/userAddr/v1/broadSiteSelection", "{\"ret\":0,\"msg\":\"\",\"data\":{\"aoi\":{\"fid\":\"a1\","
                + "\"aoiBoundary\":[{\"lat\":22.53,\"lng\":114.05},{\"lat\":22.55,\"lng\":114.05},{\"lat\":22.55,\"lng\":114.07}],"
                + "\"poiData\":{\"children\":[{\"name\":\"Gate 3\",\"nameS\":\"G3\",\"kindCode\":\"040200\",\"location\":{\"lat\":22.54,\"lng\":114.06}}]}}}}");
        DelegateHolder.getInstance().init(RuntimeEnvironment.getApplication(), new DelegateHolderTest.HostDelegate());
        DeviceUtils.init(RuntimeEnvironment.getApplication()); // as the host's ReportManager.initialize does
        BaiduMap map = new MapView(RuntimeEnvironment.getApplication()).getMap();
        // The process draws straight onto this BaiduMap, whose overlay list the test reads
        // afterwards.
        BroadPoiProcess process = new BroadPoiProcess(RuntimeEnvironment.getApplication(), map);
        List<Object> answers = new ArrayList<>();
        process.requestAoiInfo(new LatLng(22.54, 114.06), "p1", (success, data) -> {
            answers.add(success);
            if (success) {
                // Drawing runs inside the callback, only on success, with the AOI from the answer.
                process.processAoiInfo(data.mAoiInfo, true);
            }
        });
        // Up to about five seconds, idling the main looper so the callback can run.
        for (int i = 0; i < 250 && answers.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(true, answers.get(0));
        assertEquals(2, map.getOverlays().size()); // the boundary and one child POI
        // The place id passed to requestAoiInfo goes out as poiid in the request body.
        assertTrue(StubBackend.get().requests("/userAddr/v1/broadSiteSelection").get(0).body.contains("\"poiid\":\"p1\""));
    }

    @Test
    public void theMoreLabelsSheetComesBackWithItsTitlesAfterARotation() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        new MoreLabelDialog(Collections.singletonList(new LabelInfo("Gate 3", null)), "Plaza", "1 Main St")
                .show(screen.get().getSupportFragmentManager(), "");
        shadowOf(Looper.getMainLooper()).idle();

        screen.recreate(); // the framework builds the sheet again by its class
        shadowOf(Looper.getMainLooper()).idle();
        // After recreation this is a new instance made through the no-argument constructor, so the
        // titles must come back from what the fragment saved, not from the constructor arguments
        // used above.
        MoreLabelDialog sheet = (MoreLabelDialog) screen.get().getSupportFragmentManager().getFragments().get(0);
        assertEquals("Plaza", ((TextView) sheet.view.findViewById(R.id.broad_poi_child_dialog_title1)).getText().toString());
        assertEquals("1 Main St", ((TextView) sheet.view.findViewById(R.id.broad_poi_child_dialog_title2)).getText().toString());
    }
}
