/*
 * Tests the house-moving picker against StubBackend's /house/ routes and reverse geocoder. open
 * initialises DelegateHolder with a host delegate that records tracked event names in `events` and
 * empties the process-wide city list. It grants location, inflates the page into a plain Activity
 * and creates it through the factory. init receives a delegate that writes each callback into
 * `told` as one line, the stop, Guangzhou as the initial city, and a URL supplier for the
 * backend's /house/ path; onCreate and onResume follow, and the main looper is drained. Shenzhen,
 * id 1002, is the only city the delegate offers, so city callbacks name it. The tests assert on
 * the order and content of `told`, on the recorded requests and on the views.
 */
package com.wellaria.zenverex.mb.hselectpoi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellaria.zenverex.map.DelegateHolderTest;
import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.util.DeviceUtils;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mb.api.MapBusinessFactory;
import com.wellaria.zenverex.mb.api.selectpoi.IHousePoiSelect;
import com.wellaria.zenverex.mb.hselectpoi.model.AddressEntity;
import com.wellaria.zenverex.mb.selectpoi.SelectPoiBusinessOptions;
import com.wellaria.zenverex.mb.selectpoi.model.LatLon;
import com.wellaria.zenverex.mb.selectpoi.model.OpenCityEntity;
import com.wellaria.zenverex.mb.selectpoi.model.VanOpenCity;
import com.wellaria.zenverex.mb.selectpoi.utils.CityInfoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.StubBackend;

/** The house-moving picker searches the city, puts the tapped result on the map for its host, and confirming saves it to history. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HousePickLocationPageTest {

    /** What the host is told: each delegate callback as one line. */
    final List<String> told = new ArrayList<>();
    /**
     * Names passed to the host delegate's trackEventWithProps, in call order.
     */
    final List<String> events = new ArrayList<>();

    @Test
    public void searchPickAndConfirmSavesTheStop() throws Exception {
        StubBackend backend = StubBackend.get();
        backend.reset();
        // Requests whose "_m" is search_addr_info get one result, Civic Centre "p7"; every other
        // "_m" gets an empty list.
        backend.route("/house/index.php", (request, b) -> query(request, "_m").equals("search_addr_info")
                ? "{\"ret\":0,\"data\":[{\"poiid\":\"p7\",\"name\":\"Civic Centre\",\"address\":\"Fuzhong Rd\",\"city\":\"Shenzhen\","
                + "\"wgs84_location\":{\"lat\":22.54,\"lon\":114.06}}]}"
                : "{\"ret\":0,\"msg\":\"\",\"data\":[]}");
        // An empty stop of address type 1.
        IHousePoiSelect page = open(1);
        assertNotEquals("", ((TextView) root.findViewById(R.id.ll_back)).getText().toString()); // the search bar's back button
        ImageButton locateMe = root.findViewById(R.id.btnLocateMeELM);
        assertTrue(locateMe.getParent() == root.findViewById(R.id.flLocateMe) && locateMe.getDrawable() != null && !locateMe.isClickable()); // taps reach the frame

        ((android.widget.EditText) root.findViewById(R.id.et_search_content)).setText("Civic");
        RecyclerView results = root.findViewById(R.id.rv_address);
        waitFor(() -> results.getAdapter().getItemCount() > 0);
        // Measured at exactly 1080×1920 so the RecyclerView lays out rows and getChildAt(0)
        // returns one.
        results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 1080, 1920); // the placeholder layout leaves the list no height on the test screen
        results.getChildAt(0).performClick();
        // Drains the work the row click posted, so the callbacks are in `told`.
        idle();

        // The last two callbacks, in this order: reverse-geocode done (isSearching false) with the
        // result's name and address, then the city change to Shenzhen 1002.
        assertEquals(List.of("rgeo Civic Centre|Fuzhong Rd|false", "city 1002 Shenzhen"), told.subList(told.size() - 2, told.size()));
        // Index 1, because one request to the same path comes before the search.
        assertEquals("Civic", query(backend.requests("/house/index.php").get(1), "keyword"));

        // Confirming sends a third request to the same path, the history save.
        page.pickLocationConfirm();
        waitFor(() -> backend.requests("/house/index.php").size() == 3);
        StubBackend.Request saved = backend.requests("/house/index.php").get(2);
        assertEquals("add_search_history", query(saved, "_m"));
        assertEquals("p7", query(saved, "poiid"));
        assertTrue(query(saved, "addr_info").contains("\"city_id\":1002")); // the URL builder drops white space
        // Confirming also tracks this event through the host delegate.
        assertTrue(events.contains("move_setpoi_success"));
    }

    @Test
    public void choosingOnTheMapNamesThePlaceTheBackEndGivesAtTheCentre() throws Exception {
        StubBackend backend = StubBackend.get();
        backend.reset();
        // Any request on the house path gets an empty list.
        backend.seed("/house/index.php", "{\"ret\":0,\"msg\":\"\",\"data\":[]}");
        backend.seed("/baidu/geocoder/reverse", "{\"address\":\"1 Shennan Rd\",\"adcode\":440304,\"location\":{\"latitude\":22.54,\"longitude\":114.06},"
                + "\"addressDetail\":{\"city\":\"Shenzhen\",\"district\":\"Futian\"},\"poiList\":[{\"uid\":\"p1\",\"name\":\"Civic Centre\",\"address\":\"Fuzhong Rd\"}]}");
        // Address type 2 with no coordinates.
        open(2);

        // Choosing on the map reverse-geocodes the map centre.
        root.findViewById(R.id.tv_choose_on_map).performClick();
        waitFor(() -> told.contains("city 1002 Shenzhen"));

        assertTrue(told.contains("rgeo Civic Centre|Fuzhong Rd|false"));
        // The requested point is near the 22.5x latitude of the centre.
        assertTrue(backend.requests("/baidu/geocoder/reverse").get(0).query.contains("22.5"));
        // The location label shows the first poiList name from the reply.
        assertEquals("Civic Centre", ((TextView) root.findViewById(R.id.tvLocationELM)).getText().toString());
    }

    @Test
    public void draggingTheMapUnderAStopThatHasCoordinatesEnablesConfirm() throws Exception {
        StubBackend backend = StubBackend.get();
        backend.reset();
        backend.seed("/house/index.php", "{\"ret\":0,\"msg\":\"\",\"data\":[]}");
        backend.route("/baidu/geocoder/reverse", (request, b) -> {
            try {
                Thread.sleep(1400); // Confirm waits 1300 ms after the drag
            } catch (InterruptedException e) {
                return null;
            }
            // The reply has no poiList.
            return "{\"address\":\"1 Shennan Rd\",\"location\":{\"latitude\":22.55,\"longitude\":114.07},\"addressDetail\":{\"city\":\"Shenzhen\"}}";
        });
        // Address type 1, opened with a ready stop rather than an empty one.
        AddressEntity stop = new AddressEntity();
        stop.addrType = 1;
        stop.addrInfo = new AddressEntity.AddressInfoBean();
        stop.addrInfo.name = "Civic Centre"; // opened with a named stop that has coordinates: shown as is
        stop.addrInfo.setLatLon(new LatLon(22.54, 114.06));
        open(stop);
        // Lays out the whole tree at 1080×1920 so the map view has a size and the touches below
        // land inside it.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        View map = root.findViewById(R.id.map);
        long now = android.os.SystemClock.uptimeMillis();
        // Down at (500, 200), then move and up at (500, 100): a 100-pixel upward drag. All three
        // events share the same down and event time.
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 200}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            map.dispatchTouchEvent(MotionEvent.obtain(now, now, step[0], 500, step[1], 0));
        }
        // Confirm must end up enabled once the slow reply arrives.
        waitFor(() -> told.contains("confirm true"));

        // One drag sends exactly one reverse-geocode request.
        assertEquals(1, backend.requests("/baidu/geocoder/reverse").size());
        assertTrue(told.contains("confirm true"));
    }

    /**
     * Set by each open to the inflated page layout.
     */
    ViewGroup root;

    /**
     * Builds a stop with only the address type set.
     */
    IHousePoiSelect open(int addrType) {
        AddressEntity stop = new AddressEntity();
        stop.addrType = addrType;
        return open(stop);
    }

    IHousePoiSelect open(AddressEntity stop) {
        DelegateHolder.getInstance().init(RuntimeEnvironment.getApplication(), new DelegateHolderTest.HostDelegate() {
            public void trackEventWithProps(String eventName, Map<String, Object> properties) {
                events.add(eventName);
            }
        });
        DeviceUtils.init(RuntimeEnvironment.getApplication()); // as the host's ReportManager.initialize does
        // Replaced by an empty list before init, so a list left by an earlier test cannot take
        // precedence over the delegate's.
        CityInfoUtils.allCities = new ArrayList<>(); // process-wide, and read before the host's list: none left from another test
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity host = Robolectric.setupActivity(Activity.class);
        host.setTheme(R.style.AppTheme);
        root = (ViewGroup) LayoutInflater.from(host).inflate(MapBusinessFactory.getLayoutId(IHousePoiSelect.class), null);
        host.setContentView(root);
        IHousePoiSelect page = MapBusinessFactory.createApi(host, 0, IHousePoiSelect.class);
        // Shenzhen, id 1002, is both the only city in the list and the selected city.
        VanOpenCity shenzhen = new VanOpenCity("Shenzhen");
        shenzhen.idvanLocality = 1002;
        shenzhen.latitude = 22.54;
        shenzhen.longitude = 114.06;
        // Guangzhou 1001 is passed as the initial city; the tests still expect the callbacks to
        // report Shenzhen 1002.
        OpenCityEntity initCity = new OpenCityEntity();
        initCity.cityId = 1001;
        initCity.name = "Guangzhou";
        // A bare view is all getLocDetailView needs to return here.
        View detail = new View(host);
        // Options: interval time 0 and zoom 18.
        page.init(new SelectPoiBusinessOptions().intervalTime(0).setZoom(18), new IHPickLocDelegate() {
            public List<VanOpenCity> getVanCityList() { return Collections.singletonList(shenzhen); }
            public VanOpenCity getSelectCity() { return shenzhen; }
            public void toSelectCity(int cityType) { told.add("select " + cityType); }
            public View getLocDetailView() { return detail; }
            public void onCityInfoChange(long cityId, String cityName) { told.add("city " + cityId + " " + cityName); }
            public void onConfirmEnableChange(boolean enable) { told.add("confirm " + enable); }
            public void onRgeoSearchStatusChange(String placeName, String address, boolean isSearching) {
                told.add("rgeo " + placeName + "|" + address + "|" + isSearching);
            }
            public void saveCrashReport2SD(long time, String sdk, String message, String code, String level) { told.add("crash " + message); }
        }, stop, initCity, () -> StubBackend.get().baseUrl() + "/house/");
        page.onCreate(root, null, null);
        page.onResume();
        // Drains the work queued by onCreate and onResume before the test starts.
        idle();
        return page;
    }

    static String query(StubBackend.Request request, String key) {
        // The host "h" only lets Uri parse the raw query string; an absent key returns null.
        return Uri.parse("http://h/?" + request.query).getQueryParameter(key);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about 5 s, draining the main looper after each sleep; it
        // returns quietly on timeout.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
    }
}
