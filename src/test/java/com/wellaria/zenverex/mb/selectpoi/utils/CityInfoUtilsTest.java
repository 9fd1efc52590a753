/*
 * Robolectric tests for CityInfoUtils' static city caches, for the bundled city database and for
 * the open-city list row. Each test gets a CommonDelegate that returns "device" as its device id,
 * nulls or zero otherwise, and defaults for config values, and tearDown clears the three static
 * lists so no test sees another's cities. Test cities are built with city(), whose two flags set
 * cheapModeEnable and setModeEnable. The tests cover how a merged list is sorted into open cities,
 * how a city known only to the van service is turned into an OpenCityEntity, and how an adapter
 * row shows a city name.
 */
package com.wellaria.zenverex.mb.selectpoi.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.db.ArriveCityDao;
import com.wellaria.zenverex.map.common.delegate.CommonDelegate;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mb.selectpoi.adapter.OpenCityAdapter;
import com.wellaria.zenverex.mb.selectpoi.model.OpenCityEntity;
import com.wellaria.zenverex.mb.selectpoi.model.VanOpenCity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** CITY: the bundled city list, and the house-moving cities by service mode. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CityInfoUtilsTest {

    @Before
    public void setUp() {
        // The delegate must be installed before CityInfoUtils or the DAO runs, since both are
        // reached through DelegateHolder.
        DelegateHolder.getInstance().init(RuntimeEnvironment.getApplication(), new CommonDelegate() {
            public String getAppKey() { return null; }
            public String getDeviceId() { return "device"; }
            public String getCityId() { return null; }
            public String getUserId() { return null; }
            public String getChannel() { return null; }
            public int getAppVersionCode() { return 0; }
            public String getLanguage() { return null; }
            public String getAccessToken() { return null; }
            public String getFid() { return null; }
            // Config lookups always return the caller's default, and mergeParams returns params
            // unchanged.
            public <T> T getConfigValue(String key, Class<T> type, T defaultValue) { return defaultValue; }
            public HashMap<String, String> mergeParams(String name, HashMap<String, String> params, HashMap<String, String> extra) { return params; }
            public void trackEvent(String eventName, String propertyName, Object... values) { }
            public void trackEventWithProps(String eventName, Map<String, Object> properties) { }
            public void openScheme(Context context, String scheme) { }
            public void openSchemeWithParams(Context context, String scheme, Map<String, Object> params) { }
        });
    }

    @After
    public void tearDown() {
        // The caches are static, so they are cleared after each test to stop cities leaking into
        // the next one.
        CityInfoUtils.allCities = null;
        CityInfoUtils.openCities = null;
        CityInfoUtils.openSetCities = null;
    }

    /**
     * diy sets cheapModeEnable and pkg sets setModeEnable; 1 enables a mode and 0 disables it.
     */
    private static OpenCityEntity city(long id, String name, int diy, int pkg) {
        OpenCityEntity city = new OpenCityEntity();
        city.cityId = id;
        city.name = name;
        city.cheapModeEnable = diy;
        city.setModeEnable = pkg;
        return city;
    }

    @Test
    public void theBundledCityDatabaseListsTheOpenCities() {
        // queryByType(1) returns the bundled data as JSON text, which is parsed here to read its
        // city_item array.
        JsonObject content = JsonParser.parseString(ArriveCityDao.getInstance().queryByType(1)).getAsJsonObject();
        JsonObject first = content.getAsJsonArray("city_item").get(0).getAsJsonObject();
        assertEquals(1001, first.get("city_id").getAsInt());
        assertEquals("北京市", first.get("name").getAsString());
    }

    @Test
    public void citiesAreSortedByModeAndANewerEntryReplacesItsCity() {
        // Shenzhen has cheapModeEnable 1 and setModeEnable 0; Guangzhou has the reverse.
        CityInfoUtils.setAllCities(new ArrayList<>(Arrays.asList(city(1, "Shenzhen", 1, 0), city(2, "Guangzhou", 0, 1))));
        // Of the two cities, only one lands in the open list.
        assertEquals(1, CityInfoUtils.getOpenCities().size());
        // Both lookups return the same instance, so the open list holds the entries of the full
        // list.
        assertSame(CityInfoUtils.getOpenCityById(1), CityInfoUtils.getAllCities().get(0));
        // Shenzhen is not in the set-mode list because its setModeEnable is 0.
        assertNull(CityInfoUtils.getOpenSetCityById(1));

        // Refreshing with a newer Guangzhou (1, 1) keeps the count at 2, so the entry is replaced
        // rather than appended, and index 1 now has cheapModeEnable 1.
        CityInfoUtils.refreshAllCityList(Collections.singletonList(city(2, "Guangzhou", 1, 1)));
        assertEquals(2, CityInfoUtils.getAllCities().size());
        assertEquals(1, CityInfoUtils.getAllCities().get(1).cheapModeEnable);
        // The merged list is kept for the next start.
        assertEquals(2, CityInfoUtils.getCityListFromSp(RuntimeEnvironment.getApplication()).size());
    }

    @Test
    public void aCityOnlyTheVanServiceKnowsIsOpenForBothModes() {
        // City 9 is not in the full list, so the lookup below must fall back to the van list.
        CityInfoUtils.setAllCities(new ArrayList<>(Collections.singletonList(city(1, "Shenzhen", 1, 0))));
        VanOpenCity van = new VanOpenCity("Dongguan");
        van.idvanLocality = 9;
        van.latitude = 23.02;
        van.longitude = 113.75;

        // Id 9 matches the van entry, which comes back with its name, both modes enabled and its
        // latitude 23.02. Id 10 matches neither list and gives null.
        OpenCityEntity found = CityInfoUtils.getAllCityById(9, Collections.singletonList(van));
        assertEquals("Dongguan", found.name);
        assertTrue(found.isOpenDiy() && found.isOpenPackage());
        assertEquals(23.02, found.latLon.getLat(), 1e-9);
        assertNull(CityInfoUtils.getAllCityById(10, Collections.singletonList(van)));
    }

    @Test
    public void theOpenCityListShowsACityInItsRow() throws Exception {
        // The constructor is protected, so it is made accessible through reflection.
        java.lang.reflect.Constructor<OpenCityAdapter> constructor = OpenCityAdapter.class.getDeclaredConstructor();
        constructor.setAccessible(true); // protected, and nothing in the tree extends it
        OpenCityAdapter adapter = constructor.newInstance();
        adapter.setNewData(Collections.singletonList(new VanOpenCity("Dongguan")));

        // A bare FrameLayout is enough as the parent, and view type 0 is the adapter's ordinary
        // row.
        BaseViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals("Dongguan", ((TextView) row.getView(R.id.public_cityhot_item_textview)).getText().toString());
    }
}
