/*
 * Runs the map module's network calls (reverse geocoding, keyword place search, navigation report
 * rules) and its location file logging against StubBackend, with Host supplying the base URL
 * through getAppKey. setUp resets the backend and installs Host before each test, so seeded
 * answers and recorded requests belong to that test only. Answers come back asynchronously, so
 * each test polls with sleeps and looper idling until the callback has stored something or the
 * watched value changes, then checks both the parsed result and the request body StubBackend
 * recorded.
 */
package com.wellaria.zenverex.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.Gson;
import com.wellaria.zenverex.businesss.order.NaviReportManager;
import com.wellaria.zenverex.businesss.order.PoiSearcher;
import com.wellaria.zenverex.businesss.order.ReverseGeocoder;
import com.wellaria.zenverex.location.HLLLocation;
import com.wellaria.zenverex.location.test.FileUtil;
import com.wellaria.zenverex.location.test.GpsSaveFileUtils;
import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.util.DeviceUtils;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.mb.navi.NaviLauncher;
import com.wellaria.zenverex.mb.sharelocation.model.PoiResultEntity;
import com.wellaria.zenverex.mb.uselectpoi.model.ReverseGEOCodeBean;
import com.wellaria.zenverex.search.model.RegeocodeResult2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.StubBackend;

/**
 * The map module's own calls go through ServiceApi to the host's map
 * API (the back-end stand-in here) and come back parsed; a failed answer reaches the caller as one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapRequestsTest {
    /**
     * One shared StubBackend; reset in setUp clears the previous test's seeds and recorded
     * requests.
     */
    private final StubBackend backend = StubBackend.get();
    private final List<Object> answers = new ArrayList<>();
    private final Host host = new Host();

    /** The host's map API (the stand-in, a test environment) and config switches. */
    class Host extends DelegateHolderTest.HostDelegate {
        /**
         * Mutable, so a test can switch the host to another environment midway; the /stg prefix
         * matches the seeded routes.
         */
        String appKey = backend.baseUrl() + "/stg";

        @Override
        public String getAppKey() {
            return appKey;
        }
    }

    @Before
    public void setUp() {
        backend.reset();
        // Re-run before each test, so this test's Host, with fresh config, replaces the previous
        // one.
        DelegateHolder.getInstance().init(RuntimeEnvironment.getApplication(), host);
        DeviceUtils.init(RuntimeEnvironment.getApplication()); // as the host's ReportManager.initialize does
    }

    private void awaitAnswer() throws InterruptedException {
        // Up to 250 rounds of 20 ms, about five seconds; each round idles the main looper so
        // posted callbacks run, and the loop stops as soon as one answer is in.
        for (int i = 0; i < 250 && answers.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * A success stores the data as delivered and a failure the string "error", so assertions tell
     * them apart by value.
     */
    private ReverseGeocoder.Callback<Object> collect() {
        return new ReverseGeocoder.Callback<Object>() {
            public void succeed(Object data) {
                answers.add(data);
            }

            public void error() {
                answers.add("error");
            }
        };
    }

    @Test
    public void reverseGeocodingOverHttpGivesTheAddressWithItsPois() throws Exception {
        backend.seed("/stg/lbs-map/map/reverse_geocoding/v1", "{\"ret\":0,\"msg\":\"\",\"data\":{\"formatted_address\":\"1 Fuzhong Rd\","
                + "\"cityCode\":340,\"location\":{\"lat\":22.54,\"lng\":114.06},\"addressComponent\":{\"adcode\":\"440304\",\"city\":\"Shenzhen\"},"
                + "\"pois\":[{\"uid\":\"p1\",\"name\":\"Civic Centre\",\"addr\":\"Fuzhong Rd\",\"distance\":\"12\",\"point\":{\"lat\":22.541,\"lng\":114.061}}]}}");
        ReverseGeocoder geocoder = new ReverseGeocoder();
        LatLng point = new LatLng(22.54, 114.06);
        // The trailing slash joins host.appKey to the request path, giving
        // /stg/lbs-map/map/reverse_geocoding/v1, the seeded route.
        geocoder.requestReverseGeocode(host.appKey + "/", collect(), geocoder.buildRequestParams(point, "fid",
                com.wellaria.zenverex.map.common.model.CoordinateType.GCJ02, com.wellaria.zenverex.map.common.model.CoordinateType.GCJ02));
        awaitAnswer();

        Gson gson = new Gson();
        // The callback's data is turned back into JSON and parsed as ReverseGEOCodeBean, the input
        // convertToRegeocodeResult takes.
        ReverseGEOCodeBean bean = gson.fromJson(gson.toJson(answers.get(0)), ReverseGEOCodeBean.class);
        RegeocodeResult2 result = geocoder.convertToRegeocodeResult(bean, point);
        assertEquals("1 Fuzhong Rd", result.getAddress().getAddress());
        // The first address component is built from the first POI: its name lands in city and its
        // distance string "12" becomes the int 12.
        assertEquals("Civic Centre", result.getAddress().getAddressComponents().get(0).getCity());
        assertEquals(12, result.getAddress().getAddressComponents().get(0).getDistance());
        // Gson reads JSON numbers in a Map as Double, so lat prints as "22.54", showing the point
        // was sent as given with GCJ02 in and out.
        assertEquals("22.54", String.valueOf(gson.fromJson(backend.requests("/stg/lbs-map/map/reverse_geocoding/v1").get(0).body, java.util.Map.class).get("lat")));
    }

    @Test
    public void aFailedReverseGeocodeIsReportedAsAnError() throws Exception {
        // nothing seeded: the stand-in answers 404
        ReverseGeocoder geocoder = new ReverseGeocoder();
        // An empty parameter map is enough, since the unseeded route fails before any answer is
        // parsed.
        geocoder.requestReverseGeocode(host.appKey + "/", collect(), new java.util.HashMap<>());
        awaitAnswer();
        assertEquals("error", answers.get(0));
    }

    @Test
    public void keywordSearchListsThePlacesAndAnEmptyAnswerGivesNone() throws Exception {
        backend.seed("/stg/lbs-map/map/place/v1", "{\"ret\":0,\"msg\":\"\",\"data\":{\"poi\":[{\"name\":\"Civic Centre\",\"address\":\"Fuzhong Rd\"}]}}");
        PoiSearcher searcher = new PoiSearcher(0);
        // Code 0 stores the POI list; any other code is stored as an Integer.
        PoiSearcher.PoiSearchCallback callback = (code, list) -> answers.add(code == 0 ? list : code);
        searcher.searchPoi(new LatLng(22.54, 114.06), "Shenzhen", "civic centre", callback);
        awaitAnswer();
        assertEquals("Civic Centre", ((List<PoiResultEntity>) answers.get(0)).get(0).getName());
        // The body is URL-decoded before matching; the keyword "civic centre" goes out with its
        // space removed, as "civiccentre".
        assertTrue(java.net.URLDecoder.decode(backend.requests("/stg/lbs-map/map/place/v1").get(0).body, "UTF-8").contains("\"kw\":\"civiccentre\""));

        answers.clear();
        backend.seed("/stg/lbs-map/map/place/v1", "{\"ret\":1,\"msg\":\"no\"}");
        searcher.searchPoi(new LatLng(22.54, 114.06), "Shenzhen", "x", callback);
        awaitAnswer();
        // An answer with ret 1 reaches the callback as code -1 instead of a list.
        assertEquals(-1, answers.get(0));
    }

    @Test
    public void naviUploadFetchesTheReportRulesAndFallsBackToTheDefaults() throws Exception {
        // Rules are fetched from the URL held in map_navi_rule, here StubBackend's root, but only
        // while the naviUpload switch is on.
        host.config.put("map_navi_rule", backend.baseUrl());
        NaviLauncher.requestReportConfig(RuntimeEnvironment.getApplication());
        assertTrue(backend.requests("/offline/report/ask").isEmpty()); // the naviUpload switch is off

        host.config.put("naviUpload", true);
        backend.seed("/offline/report/ask", "{\"ret\":0,\"msg\":\"\",\"data\":{\"navSwitch\":1,\"reportFre\":7,\"reportCount\":50}}");
        NaviLauncher.requestReportConfig(RuntimeEnvironment.getApplication());
        // Polls until NaviReportManager holds a config, whose reportFre must then be the seeded 7.
        for (int i = 0; i < 250 && NaviReportManager.getInstance().getReportConfig() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(7, NaviReportManager.getInstance().getReportConfig().getReportFre());

        backend.reset(); // no answer: the factory's rules
        NaviLauncher.requestReportConfig(RuntimeEnvironment.getApplication());
        // Waits for reportFre to move off 7; with no answer the fallback rules give 3.
        for (int i = 0; i < 250 && NaviReportManager.getInstance().getReportConfig().getReportFre() == 7; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, NaviReportManager.getInstance().getReportConfig().getReportFre());
    }

    @Test
    public void outsideProductionEachFixIsAppendedToItsTagsDayFile() throws Exception {
        HLLLocation fix = new HLLLocation().setLatitude(22.54).setLongitude(114.06);
        // A tag's day file sits in FileUtil's directory under getLonLatFileName(tag); the length
        // before writing lets the loop detect the append.
        File dir = new File(FileUtil.getFilePath(RuntimeEnvironment.getApplication()));
        File file = new File(dir, FileUtil.getLonLatFileName("amap"));
        long before = file.length();
        GpsSaveFileUtils.writeDiskLonLat("amap", fix);
        // Only sleeps, without idling the looper, until the file grows or about five seconds pass.
        for (int i = 0; i < 250 && file.length() == before; i++) {
            Thread.sleep(20);
        }
        // Each fix is appended as longitude, latitude and a semicolon, so after trimming the file
        // ends with 114.06,22.54;.
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim().endsWith("114.06,22.54;"));

        host.appKey = "https://map-api.example/"; // production: nothing is recorded
        GpsSaveFileUtils.writeDiskLonLat("prd", fix);
        Thread.sleep(200);
        // A separate tag means any file found here could only have come from this write, which 200
        // ms of waiting must not produce.
        assertFalse(new File(dir, FileUtil.getLonLatFileName("prd")).exists());
    }
}
