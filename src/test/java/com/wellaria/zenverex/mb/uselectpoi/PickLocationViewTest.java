/*
 * Robolectric tests drive the user place-pick page from search to confirm. pickTheSearchedPlace
 * routes stub backend answers and points the host delegate's app key at them. It then builds a
 * plain Activity with the page's layout, types a query and taps the first result. Each test then
 * taps confirm and checks what the proxy host put into confirmed. The stub route reads the fields
 * suggested and foundCity when it answers, so a test must change them before it calls
 * pickTheSearchedPlace.
 */
package com.wellaria.zenverex.mb.uselectpoi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.wellaria.zenverex.map.DelegateHolderTest;
import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.model.MapType;
import com.wellaria.zenverex.map.common.util.DeviceUtils;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mapbusiness.utils.ApiUtils;
import com.wellaria.zenverex.mb.api.MapBusinessFactory;
import com.wellaria.zenverex.mb.api.selectpoi.IUserPoiSelect;
import com.wellaria.zenverex.mb.selectpoi.SelectPoiBusinessOptions;
import com.wellaria.zenverex.mb.selectpoi.utils.SpUtils;
import com.wellaria.zenverex.mb.uselectpoi.model.Stop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.StubBackend;

/** The user's pick page searches a place, and confirm hands it to the host as {mapIndex, mapStop, FROM_PAGE}; then the contact phone rule. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PickLocationViewTest {

    /**
     * Each map the host receives through onConfirmResult, in call order; staying empty means
     * confirm was refused.
     */
    private final List<HashMap<String, Object>> confirmed = new ArrayList<>();
    private Activity activity;
    private ViewGroup root;
    /**
     * Answer for get_suggest_loc requests; the default has a nonzero ret and no data, so the first
     * two tests confirm the searched place itself.
     */
    private String suggested = "{\"ret\":1,\"msg\":\"none\"}";
    /**
     * Spliced into the search answer's poi object just before adcode; its trailing comma keeps the
     * JSON valid whether it holds the city field or is empty.
     */
    private String foundCity = "\"city\":\"Shenzhen\",";

    @Test
    public void searchedPlaceIsConfirmedToTheHost() throws Exception {
        pickTheSearchedPlace();
        // the back and locate-me buttons show an image, the address-book button its word
        assertNotNull(((ImageView) root.findViewById(R.id.pick_back)).getDrawable());
        assertNotNull(((ImageView) root.findViewById(R.id.flLocateMe)).getDrawable());
        assertEquals("通讯录", ((TextView) root.findViewById(R.id.contact)).getText().toString());
        // The result list has already been tapped, so this confirm carries the Harbour Depot
        // place.
        root.findViewById(R.id.btnConfirm).performClick();

        // One confirm gives exactly one map; mapIndex and FROM_PAGE equal the CHECK_POINT 1 and
        // FROM_PAGE 0 extras put on the activity's intent.
        assertEquals(1, confirmed.size());
        assertEquals(1, confirmed.get(0).get("mapIndex"));
        assertEquals(0, confirmed.get(0).get("FROM_PAGE"));
        Stop stop = (Stop) confirmed.get(0).get("mapStop");
        assertEquals("Harbour Depot", stop.getName());
        // The search answer said "Shenzhen-8 Quay Rd"; the stop keeps only the part after the city
        // prefix.
        assertEquals("8 Quay Rd", stop.getAddress());
        // A successful confirm also finishes the page.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aContactPhoneThatIsNoNumberKeepsThePageOpen() throws Exception {
        pickTheSearchedPlace();
        EditText phone = root.findViewById(R.id.contact_phone);
        // Five digits are accepted neither as a mobile number nor as a landline.
        phone.setText("12345");
        root.findViewById(R.id.btnConfirm).performClick();
        // A rejected phone blocks the whole confirm: nothing reaches the host and the activity
        // stays open.
        assertEquals(0, confirmed.size());
        assertFalse(activity.isFinishing());

        phone.setText("075588881234"); // a landline with its area code is a contact phone too
        Thread.sleep(750); // the button takes one tap in 700 ms
        root.findViewById(R.id.btnConfirm).performClick();
        assertEquals("075588881234", ((Stop) confirmed.get(0).get("mapStop")).getPhone());
    }

    @Test
    public void aSuggestedPointMarkedForAdsorptionReplacesThePickedPlace() throws Exception {
        // The city name maps to 1001, the same city_id the suggested point below carries.
        SpUtils.saveString(RuntimeEnvironment.getApplication(), ApiUtils.CITYLIST_IDS_MAP, "{\"Shenzhen\":1001}"); // the host's open cities
        // One suggested point with adsorb true and poi_type 1; this answer is served once the
        // searched place is picked.
        suggested = "{\"ret\":0,\"msg\":\"\",\"data\":{\"poi_type\":1,\"list\":[{\"name\":\"Gate 3\",\"city_id\":1001,\"addr\":\"8 Quay Rd\","
                + "\"lat\":22.5402,\"lon\":114.0603,\"poiid\":\"g3\",\"adsorb\":true,\"coord_type\":\"wgs84ll\",\"distanceType\":2,\"poi_type\":1}]}}";
        pickTheSearchedPlace();
        // Polls up to 100 times, each a 20 ms sleep plus up to 100 ms of main looper work, until
        // tv_address shows "Gate 3". On timeout the loop just ends and the later asserts fail.
        for (int i = 0; i < 100 && !"Gate 3".contentEquals(((TextView) root.findViewById(R.id.tv_address)).getText()); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        Thread.sleep(750);
        root.findViewById(R.id.btnConfirm).performClick();

        Stop stop = (Stop) confirmed.get(0).get("mapStop");
        assertEquals("Gate 3", stop.getName());
        assertEquals("9", stop.getPlace_type()); // a recommended point
    }

    @Test
    public void aPlaceFoundWithNoCityCanStillBeConfirmed() throws Exception {
        foundCity = ""; // and its adcode names no city either
        pickTheSearchedPlace();
        root.findViewById(R.id.btnConfirm).performClick();

        // Without a city field the stop still goes to the host under the searched name.
        assertEquals("Harbour Depot", ((Stop) confirmed.get(0).get("mapStop")).getName());
    }

    /** Opens the page for a destination (CHECK_POINT 1), searches "Harbour" and taps the one place found. */
    @SuppressWarnings("unchecked")
    private void pickTheSearchedPlace() throws Exception {
        // StubBackend.get() is shared with other test classes, so it is reset before each pick to
        // drop earlier routes and recorded requests.
        StubBackend backend = StubBackend.get();
        backend.reset();
        // One route serves every page request and picks the answer by the _m parameter.
        // map_poi_search gets the single Harbour Depot poi, get_suggest_loc gets suggested, and
        // any other call gets an empty success.
        backend.route("/pick", (request, b) -> request.query.contains("_m=map_poi_search")
                ? "{\"ret\":0,\"msg\":\"\",\"data\":{\"poi\":[{\"uid\":\"p7\",\"name\":\"Harbour Depot\",\"address\":\"Shenzhen-8 Quay Rd\","
                + foundCity + "\"adcode\":\"440304\",\"location\":{\"lat\":22.54,\"lon\":114.06}}]}}"
                : request.query.contains("_m=get_suggest_loc") ? suggested : "{\"ret\":0,\"msg\":\"\",\"data\":{}}");
        // The page sends its requests to the app key's URL, so the app key points at the stub's
        // /pick route.
        DelegateHolder.getInstance().init(RuntimeEnvironment.getApplication(), new DelegateHolderTest.HostDelegate() {
            public String getAppKey() {
                return backend.baseUrl() + "/pick";
            }
        });
        DeviceUtils.init(RuntimeEnvironment.getApplication());
        // Dynamic host: it records each onConfirmResult map and answers every call with a default
        // for its return type. That is 0 for int, false for boolean, a new empty ArrayList for
        // List, and null otherwise.
        IUserPickLocDelegate host = (IUserPickLocDelegate) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IUserPickLocDelegate.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onConfirmResult")) {
                        confirmed.add((HashMap<String, Object>) args[0]);
                    }
                    Class<?> type = method.getReturnType();
                    return type == int.class ? 0 : type == boolean.class ? false : type == List.class ? new ArrayList<>() : null;
                });

        // The extras ride on this activity's intent, where the page finds its check point and
        // source page.
        activity = Robolectric.buildActivity(Activity.class, new Intent().putExtra("CHECK_POINT", 1).putExtra("FROM_PAGE", 0)).setup().get();
        // The theme is set before inflating so the layout's themed attributes resolve.
        activity.setTheme(R.style.AppTheme);
        root = (ViewGroup) LayoutInflater.from(activity).inflate(MapBusinessFactory.getLayoutId(IUserPoiSelect.class), null);
        activity.setContentView(root);
        // The page's required order is create, init with map type and host, onCreate on the
        // inflated root, then onResume.
        IUserPoiSelect page = MapBusinessFactory.createApi(activity, 0, IUserPoiSelect.class);
        page.init(new SelectPoiBusinessOptions().mapType(MapType.MAP_TYPE_BD), host);
        page.onCreate(root, new Toolbar(activity), null);
        page.onResume();

        ((EditText) root.findViewById(R.id.searchView).findViewById(R.id.et_search_content)).setText("Harbour");
        ListView results = null;
        // Waits up to 250 polls, about 5 s of sleeps, for a shown ListView whose adapter has at
        // least one row. If several qualify, the last one in traversal order wins.
        for (int i = 0; i < 250 && results == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            for (ListView list : lists(root)) {
                if (list.isShown() && list.getAdapter() != null && list.getAdapter().getCount() > 0) {
                    results = list;
                }
            }
        }
        // Taps row 0. If no list appeared, results is still null and this throws, failing the
        // test.
        results.performItemClick(null, 0, 0);
    }

    /**
     * Depth-first walk in child order that collects every ListView; it does not look inside a
     * ListView's own children.
     */
    private static List<ListView> lists(ViewGroup group) {
        List<ListView> found = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ListView) {
                found.add((ListView) group.getChildAt(i));
            } else if (group.getChildAt(i) instanceof ViewGroup) {
                found.addAll(lists((ViewGroup) group.getChildAt(i)));
            }
        }
        return found;
    }
}
