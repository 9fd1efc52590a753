/*
 * Opens CitySelectorActivity through the /map/citySelector route and waits until its open-city
 * list has at least two rows. The tests cover searching by pinyin or Chinese, the letter-grouped
 * list built from a seeded city answer, and handing a tapped city back over EventBus while saving
 * it as a recent city. They also check the recent-cities adapter's notifications when its data is
 * set to null, and a touch on an empty letter strip. Receiver collects HllCity events while it is
 * registered. The base URL is set for the class, and the test that seeds an empty list resets the
 * back end afterwards.
 */
package com.wellaria.zenverex.cdriver.map.cityselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wellaria.driver.common.device.KvEngine;
import com.wellaria.driver.io.net.client.ApiClient;
import com.wellaria.zenverex.cdriver.common.map.entity.HllCity;
import com.wellaria.zenverex.cdriver.map.R;
import com.wellaria.zenverex.cdriver.map.widget.SelcityLetterListView;
import com.wellaria.zenverex.cdriver.system.RoutesOnThisApp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.StubBackend;

/** The selector, opened by its route, lists the back end's open cities and hands the chosen one back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // its own sandbox: the app's SDK singletons, set up here, don't reach other tests
public class CitySelectorActivityTest {

    /**
     * Registered on EventBus only around the tap, so cities holds just what that tap posts.
     */
    public static class Receiver {
        final List<HllCity> cities = new ArrayList<>();

        @Subscribe
        public void onCity(HllCity city) {
            cities.add(city);
        }
    }

    @BeforeClass
    public static void pointTheAppAtTheStandIn() {
        System.setProperty(ApiClient.BASE_URL_SETTING, StubBackend.get().baseUrl());
    }

    @AfterClass
    public static void clearTheSetting() {
        System.clearProperty(ApiClient.BASE_URL_SETTING);
    }

    /**
     * Routes are attached before navigating; the route only records the intent, which
     * buildActivity then turns into the screen.
     */
    private static CitySelectorActivity open() throws InterruptedException {
        RoutesOnThisApp.attach();
        ARouter.getInstance().build("/map/citySelector").navigation();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CitySelectorActivity screen = Robolectric.buildActivity(CitySelectorActivity.class, opened).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_open_city);
        // Waits up to 50 rounds of 100 ms for at least two items; with fewer, as with an empty
        // city list, it runs out the 5 s without failing.
        for (int i = 0; i < 50 && (list.getAdapter() == null || list.getAdapter().getItemCount() < 2); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        return screen;
    }

    @Test
    public void searchMatchesPinyinOrChineseAndSaysWhenNothingMatches() throws Exception {
        CitySelectorActivity screen = open(); // the back end's cities, else those of assets/city.json
        EditText search = screen.findViewById(R.id.et_city_sel_search);
        ListView found = screen.findViewById(R.id.searchList);

        // The query includes a '(' and still yields exactly one visible match.
        search.setText("shen(");
        assertEquals(View.VISIBLE, found.getVisibility());
        assertEquals(1, found.getAdapter().getCount());
        assertEquals("深圳市", ((HllCity) found.getAdapter().getItem(0)).getNameCn());

        // With no match, the results list is hidden and the no-result view is shown.
        search.setText("xyz");
        assertEquals(View.GONE, found.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noSearchResult).getVisibility());
    }

    @Test
    public void listsTheOpenCitiesByLetterAndHandsTheChosenOneBack() throws Exception {
        // The answer lists shenzhen before beijing, yet row 0 is expected to be beijing under B,
        // so the screen orders the cities by letter.
        StubBackend.get().seed("/base/city/getCityList", "{\"ret\":0,\"msg\":\"\",\"data\":["
                + "{\"cityId\":\"2\",\"nameCn\":\"深圳市\",\"nameEn\":\"shenzhen\",\"latitude\":22.5,\"longitude\":114.1},"
                + "{\"cityId\":\"1\",\"nameCn\":\"北京市\",\"nameEn\":\"beijing\",\"latitude\":39.9,\"longitude\":116.4}]}");
        CitySelectorActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.recycler_open_city);
        // The list is measured and laid out by hand so that it has row views to read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);

        View first = list.getChildAt(0);
        assertEquals("北京市", ((TextView) first.findViewById(R.id.public_cityhot_item_textview)).getText().toString());
        assertEquals("B", ((TextView) first.findViewById(R.id.alpha)).getText().toString());

        Receiver receiver = new Receiver();
        EventBus.getDefault().register(receiver);
        // Child 1 is the second row; the tap posts its HllCity, finishes the screen and stores it
        // under recent_selected_city.
        list.getChildAt(1).performClick();
        EventBus.getDefault().unregister(receiver);

        assertEquals("深圳市", receiver.cities.get(0).getNameCn());
        assertTrue(screen.isFinishing());
        assertTrue(KvEngine.withDefault().getString("recent_selected_city").contains("深圳市"));
    }

    /** Recent cities cleared with null: the grid is told, so it keeps no row of the old list. */
    @Test
    public void recentCitiesClearedWithNullTellTheGrid() {
        // The click listener does nothing; only data-change notifications are observed.
        LastCityAdapter recent = new LastCityAdapter(RuntimeEnvironment.getApplication(), index -> { });
        // A one-element array lets the anonymous observer increment the count.
        int[] changes = {0};
        recent.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        // One notification for the one-city list and one for null, which leaves zero rows, gives 2
        // in all.
        recent.setData(Collections.singletonList(new HllCity("2", "深圳市", 22.5, 114.1, "S", false, "shenzhen")));
        recent.setData(null);
        assertEquals(0, recent.getCount());
        assertEquals(2, changes[0]);
    }

    /** The back end lists no open city: the letter strip is empty, and a touch on it picks no letter. */
    @Test
    public void aTouchOnTheEmptyLetterStripPicksNothing() throws Exception {
        // With an empty list, open() waits its full 5 s because the adapter never reaches two
        // items.
        StubBackend.get().seed("/base/city/getCityList", "{\"ret\":0,\"msg\":\"\",\"data\":[]}");
        try {
            CitySelectorActivity screen = open();
            SelcityLetterListView letters = screen.findViewById(R.id.cityLetterListView);
            // Laid out 60 px wide and 1200 px tall, so the touch at (30, 600) lands in the middle
            // of the strip.
            letters.layout(0, 0, 60, 1200);

            // The strip consumes the DOWN event, yet with no letters the overlay stays gone.
            assertTrue(letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 30, 600, 0)));
            assertEquals(View.GONE, screen.findViewById(R.id.linear_overlay).getVisibility());
        } finally {
            // Reset in finally so that the empty answer does not reach later tests.
            StubBackend.get().reset();
        }
    }
}
