/*
 * Robolectric tests run reverse geocoding through GeocodeSearch2 for the Baidu and AMap map types.
 * Stub answers are seeded on each SDK's path, and both must fill the same RegeocodeResult2 model.
 * reverse registers a listener that stores the result and code, asks with a 300 m radius, and
 * idles the main looper until a code arrives. With nothing seeded the answer is ERROR_NETWORK.
 */
package com.wellaria.zenverex.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.model.MapType;
import com.wellaria.zenverex.search.enums.SearchErrCode;
import com.wellaria.zenverex.search.model.GeocodeResult2;
import com.wellaria.zenverex.search.model.RegeocodeAddress2;
import com.wellaria.zenverex.search.model.RegeocodeResult2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.StubBackend;

/** Reverse geocoding through the map SDK of either map type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GeocodeSearch2Test {
    private final StubBackend backend = StubBackend.get();
    private RegeocodeResult2 result;
    /**
     * Null until the callback fires; reverse's loop waits on it.
     */
    private SearchErrCode code;

    @Before
    public void setUp() {
        backend.reset();
    }

    /**
     * Polls up to 500 times, 20 ms each, idling the main looper so the posted callback can run;
     * returns with code still null on timeout.
     */
    private void reverse(MapType type, LatLng point) throws InterruptedException {
        GeocodeSearch2 search = new GeocodeSearch2(RuntimeEnvironment.getApplication(), type);
        search.addOnGeocodeSearchListener(new GeocodeSearch2.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult2 r, SearchErrCode c) {
                result = r;
                code = c;
            }

            // Only getFromLocationAsync is called, so this callback is left empty.
            @Override
            public void onGeocodeSearched(GeocodeResult2 r, SearchErrCode c) {
            }
        });
        search.getFromLocationAsync(new RegeocodeQuery2(point).radius(300));
        for (int i = 0; i < 500 && code == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void baiduAnswerBecomesTheAddressWithItsPois() throws Exception {
        // A Baidu answer with address, numeric adcode, location, district details and one poi.
        backend.seed("/baidu/geocoder/reverse", "{\"address\":\"1 Chang'an Ave\",\"adcode\":110101,\"cityCode\":131,"
                + "\"location\":{\"latitude\":39.915,\"longitude\":116.404},"
                + "\"addressDetail\":{\"province\":\"Beijing\",\"city\":\"Beijing\",\"district\":\"Dongcheng\"},"
                + "\"poiList\":[{\"uid\":\"p1\",\"name\":\"Gate\",\"address\":\"Chang'an Ave\",\"distance\":12}]}");
        reverse(MapType.MAP_TYPE_BD, new LatLng(39.915, 116.404));

        assertEquals(SearchErrCode.NO_ERROR, code);
        RegeocodeAddress2 address = result.getAddress();
        assertEquals("1 Chang'an Ave", address.getAddress());
        // The numeric adcode 110101 comes out as the string "110101".
        assertEquals("110101", address.getAdCode());
        assertEquals("Dongcheng", address.getDistrict());
        assertEquals(39.915, address.getLatlng().getLatitude(), 1e-9);
        // The first poi fills the first address component, and its uid is read back through
        // getProvince.
        assertEquals("p1", address.getAddressComponents().get(0).getProvince());
        // The radius set on the query reaches the request as its radius parameter.
        assertEquals(300, radiusOf(backend.requests("/baidu/geocoder/reverse").get(0).query));
    }

    @Test
    public void amapAnswerBecomesTheSameModel() throws Exception {
        // An AMap answer with formatted address, city, adCode, street number with a point, and one
        // poi.
        backend.seed("/amap/geocode/regeo", "{\"formatAddress\":\"2 Nanjing Rd\",\"city\":\"Shanghai\",\"adCode\":\"310101\","
                + "\"streetNumber\":{\"street\":\"Nanjing Rd\",\"number\":\"2\",\"latLonPoint\":{\"latitude\":31.23,\"longitude\":121.47}},"
                + "\"pois\":[{\"poiId\":\"B1\",\"title\":\"Mall\",\"distance\":8}]}");
        reverse(MapType.MAP_TYPE_GD, new LatLng(31.23, 121.47));

        assertEquals(SearchErrCode.NO_ERROR, code);
        assertEquals("2 Nanjing Rd", result.getAddress().getAddress());
        assertEquals("Shanghai", result.getAddress().getCity());
        assertEquals(121.47, result.getAddress().getLatlng().getLongitude(), 1e-9);
        // The AMap poi's title is read back through the first component's getCity.
        assertEquals("Mall", result.getAddress().getAddressComponents().get(0).getCity());
        assertEquals(31.23, result.getInfo().getPoint().getLatitude(), 1e-9);
    }

    @Test
    public void noAnswerIsANetworkError() throws Exception {
        // Nothing is seeded, so the SDK call gets no answer.
        reverse(MapType.MAP_TYPE_BD, new LatLng(39.9, 116.4));
        assertEquals(SearchErrCode.ERROR_NETWORK, code);
        // Even on failure the callback gets a non-null result; only its address text is null.
        assertNull(result.getAddress().getAddress());
    }

    /**
     * Splits the query on '&' and parses what follows "radius=" (7 characters). It returns -1 when
     * absent, which fails the 300 assertion.
     */
    private static int radiusOf(String query) {
        for (String kv : query.split("&")) {
            if (kv.startsWith("radius=")) {
                return Integer.parseInt(kv.substring(7));
            }
        }
        return -1;
    }
}
