/*
 * Opens MainActivity through the /main/index route with a fragmentIndex extra, using AppScreens to
 * wait for the started intent and build the activity from it. The tests check the tab bar, the
 * message and task tabs' lists fed by seeded back-end answers, and a resident city picker that is
 * not offered again once closed. Each opened controller is kept in opened so close() can drive it
 * to destroyed. shows() walks the view tree for visible text, and await() advances the main
 * looper's clock while background answers arrive. The base URL is set once for the class and
 * cleared after it.
 */
package com.wellaria.zenverex.cdriver.main.ui;

import static com.wellaria.zenverex.cdriver.ucenter.page.ui.AppScreens.backend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wellaria.driver.common.device.KvEngine;
import com.wellaria.driver.io.net.client.ApiClient;
import com.wellaria.zenverex.cdriver.R;
import com.wellaria.zenverex.cdriver.message.page.ui.MessageMainFragment;
import com.wellaria.zenverex.cdriver.ucenter.page.ui.AppScreens;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The main screen and its tabs, opened by /main/index with App from the manifest. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // its own sandbox: App's singletons stay here
public class MainTabsTest {

    /**
     * Set once for the whole class; stopPointing clears the same property after the last test.
     */
    @BeforeClass
    public static void pointAtBackend() {
        AppScreens.pointAtBackend();
    }

    @AfterClass
    public static void stopPointing() {
        System.clearProperty(ApiClient.BASE_URL_SETTING);
    }

    /**
     * Holds every screen a test opens, including both screens of the picker test, so close() tears
     * them all down.
     */
    private final List<ActivityController<MainActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws ReflectiveOperationException {
        // AppScreens.start() runs first; the token and driver id stored next are the login state
        // the tabs use, and driver 1001 appears in the message path.
        AppScreens.start();
        KvEngine.withDefault().put("account_token", "t1");
        KvEngine.withDefault().put("account_driver_id", "1001");
    }

    private MainActivity open(int tab) {
        // The route puts fragmentIndex into the intent as an int extra and records the start; the
        // intent is collected from AppScreens on the next line.
        ARouter.getInstance().build("/main/index").withInt("fragmentIndex", tab).navigation();
        // The screen is built from the routed intent so it sees the route's extras; setup() takes
        // it through create to resume.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, AppScreens.awaitStarted()).setup();
        opened.add(screen);
        return screen.get();
    }

    /** The screens close, so that their tabs hear no bus of the next test. */
    @After
    public void close() {
        // Each screen goes through pause, stop and destroy in lifecycle order.
        opened.forEach(screen -> screen.pause().stop().destroy());
    }

    /** Waits for the back end's answers, letting the screens' own delays (the list's refresh) pass. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Runs up to 100 rounds of 50 ms simulated looper time plus 50 ms real sleep, about 5 s of
        // each; it returns without failing when time runs out.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /**
     * Depth-first search for a shown TextView whose text equals the string exactly; isShown also
     * requires every ancestor to be visible, so hidden subtrees do not count.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    // The screen opens on its home tab with the four tabs; tapping one shows its page.
    @Test
    public void opensWithFourTabsAndATapShowsTheTab() throws InterruptedException {
        // A negative index is passed, and the test expects the pager to start on item 0.
        MainActivity main = open(-1);
        RecyclerView nav = main.findViewById(R.id.rv_nav);
        ViewPager pager = main.findViewById(R.id.vp);
        // Waits until the tab list holds four item views before their labels are checked.
        await(() -> nav.getChildCount() == 4);
        for (String tab : new String[] {"首页", "任务", "消息", "我的"}) {
            assertTrue(tab, shows(nav, tab));
        }
        assertEquals(0, pager.getCurrentItem());

        // Child 2 is the third tab, and the pager is expected to move to the same index.
        nav.getChildAt(2).performClick();
        await(() -> pager.getCurrentItem() == 2);
        // Looks the fragment up by the pager's position, so this relies on the fragment manager
        // listing the pages in pager order.
        Fragment shown = main.getSupportFragmentManager().getFragments().get(pager.getCurrentItem());
        assertTrue(shown instanceof MessageMainFragment && shown.isResumed());
    }

    // The message tab lists the driver's messages from the back end.
    @Test
    public void messageTabListsTheMessages() throws InterruptedException {
        // The path contains the driver id 1001 stored in setUp; the screen is then opened on tab
        // index 2.
        backend.seed("/outer/homepage/drivers/1001/messages", "{\"ret\":\"0\",\"data\":["
                + "{\"title\":\"账单已审核\",\"content\":\"c\",\"createTime\":\"t\",\"action\":{\"type\":1}}]}");
        MainActivity main = open(2);
        await(() -> shows(main.getWindow().getDecorView(), "账单已审核"));
        assertTrue(shows(main.getWindow().getDecorView(), "账单已审核"));
    }

    // The task centre lists the cards of the app config and the activities.
    @Test
    public void taskTabListsTasksAndActivities() throws InterruptedException {
        // Two answers feed the task tab: the app config with the supplement contract flag, and a
        // single activity; the await needs both texts to be shown.
        backend.seed("/outer/configs/app", "{\"ret\":\"0\",\"data\":{\"enableSupplementContract\":true}}");
        backend.seed("/outer/sdp/activities", "{\"ret\":\"0\",\"data\":[{\"activityId\":7,\"activityName\":\"春运冲单\"}]}");
        MainActivity main = open(1);
        View root = main.getWindow().getDecorView();
        await(() -> shows(root, "补充协议") && shows(root, "春运冲单"));
        assertTrue(shows(root, "补充协议") && shows(root, "春运冲单"));
    }
    // With no resident region the city picker is offered once per window; closing it
    // records the time, so the next start of the screen does not offer it again.
    @Test
    public void closedResidentPickerIsNotOfferedAgainWithinTheWindow() throws InterruptedException {
        // Only the config is seeded; the picker's appearance depends on its flag and on there
        // being no resident region.
        backend.seed("/outer/configs/app", "{\"ret\":\"0\",\"data\":{\"collectCityPopupCloseable\":true}}");
        MainActivity first = open(-1);
        await(() -> first.getSupportFragmentManager().findFragmentByTag("NormalAreaPickerDialog") != null);
        Fragment picker = first.getSupportFragmentManager().findFragmentByTag("NormalAreaPickerDialog");
        picker.requireView().findViewById(R.id.btn_close).performClick();

        // Counts config requests made so far, so the next await waits until the second screen has
        // fetched the config again.
        int asked = backend.requests("/outer/configs/app").size();
        MainActivity second = open(-1);
        await(() -> backend.requests("/outer/configs/app").size() > asked);
        // An extra 500 ms of simulated time lets any delayed dialog appear before its absence is
        // asserted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(second.getSupportFragmentManager().findFragmentByTag("NormalAreaPickerDialog"));
    }
}
