/*
 * Checks the order module's reverse geocoder and place search against a stub backend, whose base
 * URL is set as a system property for the whole class. Each test resets the stub, seeds one
 * endpoint's answer, and looks MapAbi up through ARouter so the map module gets its delegate. It
 * then fires a request and polls the main looper until the callback has been heard. The assertions
 * check both the answer handed to the callback and the body the stub received.
 */
package com.wellaria.zenverex.businesss.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wellaria.driver.io.net.client.ApiClient;
import com.wellaria.zenverex.cdriver.map.abi.MapAbi;
import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.model.CoordinateType;
import com.wellaria.zenverex.map.common.model.JsonResult;
import com.wellaria.zenverex.map.common.model.LatLng;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import backend.StubBackend;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * With App from the manifest: looking the map provider up (as every map
 * screen is reached) hands the map module its host delegate; then a reverse geocode posts the point
 * to the geocoding service and hands the service's answer back. A keyword search lists the
 * service's places.
 */
@RunWith(RobolectricTestRunner.class)
public class MapSearchTest {

    @BeforeClass
    public static void pointAtBackend() {
        // Set before any test so that the API client sends its requests to the stub; it is cleared
        // after the class.
        System.setProperty(ApiClient.BASE_URL_SETTING, StubBackend.get().baseUrl());
    }

    @AfterClass
    public static void stopPointing() {
        System.clearProperty(ApiClient.BASE_URL_SETTING);
    }

    @Test
    public void pointIsPostedAndTheAnswerComesBack() throws InterruptedException {
        StubBackend backend = StubBackend.get();
        // Clears the seeded answers and recorded requests left behind by earlier tests.
        backend.reset();
        backend.seed("/lbs-map/map/reverse_geocoding/v1", "{\"ret\":0,\"data\":{\"formatted_address\":\"武汉市江汉区\"}}");
        ARouter.getInstance().navigation(MapAbi.class);
        assertNotNull(DelegateHolder.getInstance().getCommonDelegate());
        ReverseGeocoder geocoder = new ReverseGeocoder();
        List<JsonResult> answers = new ArrayList<>();
        // The base URL is passed with a trailing slash. The callback adds the answer on success or
        // null on error, so the poll below ends either way.
        geocoder.requestReverseGeocode(backend.baseUrl() + "/", new ReverseGeocoder.Callback<JsonResult>() {
            public void succeed(JsonResult data) {
                answers.add(data);
            }

            public void error() {
                answers.add(null);
            }
        }, geocoder.buildRequestParams(new LatLng(30.59, 114.30), "fid-1", CoordinateType.GCJ02, CoordinateType.GCJ02));
        // Runs at most 250 rounds of a 20 ms sleep plus a main-looper idle, about 5 seconds,
        // because the answer is delivered through the main looper.
        for (int i = 0; i < 250 && answers.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("武汉市江汉区", answers.get(0).getData().get("formatted_address").getAsString());
        // The point's latitude, 30.59, must appear in the posted JSON body.
        assertTrue(backend.requests("/lbs-map/map/reverse_geocoding/v1").get(0).body.contains("\"lat\":30.59"));
    }

    @Test
    public void keywordSearchListsTheServicesPlaces() throws InterruptedException {
        StubBackend backend = StubBackend.get();
        backend.reset();
        backend.seed("/lbs-map/map/place/v1", "{\"ret\":0,\"data\":{\"poi\":[{\"name\":\"汉口站\"}]}}");
        ARouter.getInstance().navigation(MapAbi.class);
        List<String> places = new ArrayList<>();
        // The keyword is given with a space; the posted body, once URL-decoded, carries it without
        // the space.
        new PoiSearcher(0).searchPoi(new LatLng(30.59, 114.30), "武汉", "汉口 站", (code, poi) -> places.add(code + " " + poi.get(0).getName()));
        for (int i = 0; i < 250 && places.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of("0 汉口站"), places);
        assertTrue(URLDecoder.decode(backend.requests("/lbs-map/map/place/v1").get(0).body, StandardCharsets.UTF_8)
                .contains("\"kw\":\"汉口站\""));

        backend.seed("/lbs-map/map/place/v1", "{\"ret\":0}"); // no places at all: the caller still hears back
        new PoiSearcher(0).searchPoi(new LatLng(30.59, 114.30), "武汉", "汉口", (code, poi) -> places.add(code + " " + poi));
        for (int i = 0; i < 250 && places.size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // An answer with no poi list still reaches the caller, with code -1 and a null list, which
        // prints as "-1 null".
        assertEquals(List.of("0 汉口站", "-1 null"), places);
    }
}
