package com.wellaria.zenverex.cdriver.grab.ui;

import static com.wellaria.zenverex.cdriver.ucenter.page.ui.AppScreens.backend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wellaria.driver.common.device.KvEngine;
import com.wellaria.driver.common.event.WebLogoutEvent;
import com.wellaria.driver.io.net.client.ApiClient;
import com.wellaria.zenverex.cdriver.grab.R;
import com.wellaria.zenverex.cdriver.common.poll.LocationManager2;
import com.wellaria.zenverex.cdriver.grab.abi.GrabAbi;
import com.wellaria.zenverex.cdriver.grab.data.response.GrabOrderResponse;
import com.wellaria.zenverex.cdriver.grab.ui.grab.GrabViewModel;
import com.wellaria.zenverex.location.HLLLocation;
import com.wellaria.zenverex.cdriver.ucenter.page.ui.AppScreens;
import com.wellaria.zenverex.cdriver.main.ui.MainActivity;
import com.wellaria.zenverex.cdriver.common.im.HllChatManager;
import com.wellaria.zenverex.cdriver.common.manager.AccountManager;
import com.wellaria.zenverex.cdriver.main.abi.entity.AccountInfoResponse;
import com.wellaria.zenverex.im.HllChatHelper;

import backend.ImRoutes;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The main screen's first tab (/grab/home), the back end answered by the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrabTabsTest {
    private ActivityController<MainActivity> main;
    private HomeMainFragment home;

    @BeforeClass
    public static void pointAtBackend() {
        AppScreens.pointAtBackend();
    }

    @AfterClass
    public static void stopPointing() {
        System.clearProperty(ApiClient.BASE_URL_SETTING);
    }

    @Before
    public void setUp() throws ReflectiveOperationException {
        Application app = AppScreens.start();
        KvEngine.withDefault().put("account_token", "t1");
        KvEngine.withDefault().put("account_driver_id", "1001");
        com.wellaria.zenverex.cdriver.common.mqtt.BusinessMessageStackManager.INSTANCE.clearMessage(); // none left by other tests for the main screen
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** The main screen (/main/index), whose first tab is /grab/home. */
    private void openHome() {
        ARouter.getInstance().build("/main/index").navigation();
        main = Robolectric.buildActivity(MainActivity.class, AppScreens.awaitStarted()).setup();
        await(() -> (home = (HomeMainFragment) main.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeMainFragment).findFirst().orElse(null)) != null && tab(0) != null);
    }

    /**
     * The screen closes, so that its tabs hear no bus of the next test; a last fix then ends the one-shot location
     * requests still waiting, whose shared root client (kept statically) would else listen to this test's device
     * in the next one and leave its requests unanswered.
     */
    @After
    public void close() {
        if (main != null) {
            main.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
        reportFix();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void reportFix() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.54);
        fix.setLongitude(114.06);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** Runs the main looper's clock on while the back end answers off the main thread; the device reports a fix meanwhile. */
    private static void await(BooleanSupplier done) {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            reportFix();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private View grabTab() {
        return tab(0).getView();
    }

    // Listening on, the hall lists the stand-in's orders with their pickup distances;
    // grabbing one asks the order's status and opens its detail.
    @Test
    public void hallListsOrdersWithDistancesAndGrabOpensTheDetail() {
        String point = "{\"pointName\":\"A\",\"pointSort\":0,\"pointLatlon\":\"114.07,22.55\"},{\"pointName\":\"B\",\"pointSort\":1,\"pointLatlon\":\"114.10,22.60\"}";
        backend.seed("/outer/configs/app", "{\"ret\":\"0\",\"data\":{}}")
                .seed("/grabOrderHall/getListenSwitch", "{\"ret\":\"0\",\"data\":{\"listenOrderSwitch\":0}}")
                .seed("/grabOrderHall/switchListen", "{\"ret\":\"0\",\"data\":{}}")
                .seed("/base/carInfo", "{\"ret\":\"0\",\"data\":{\"carType\":\"1\"}}")
                .seed("/grabOrderHall/getOrderList", "{\"ret\":\"0\",\"data\":[{\"fulfillmentNo\":\"F1\",\"routePoints\":[" + point
                        + "]},{\"fulfillmentNo\":\"F2\",\"routePoints\":[" + point + "]}]}")
                .seed("/lbs-driving/map/plan_eta/v1", "{\"ret\":\"0\",\"data\":{\"distance\":3200}}")
                .seed("/grabOrderHall/getOrderStatus/F1", "{\"ret\":\"0\",\"data\":{\"fulfillmentStatus\":1,\"isAlreadyJoinGrab\":true}}");
        openHome();
        View status = new com.wellaria.zenverex.cdriver.grab.widget.ListeningStatusLayout(main.get()); // its wheel waits 800 ms
        ((android.view.ViewGroup) main.get().findViewById(android.R.id.content)).addView(status);
        assertTrue(status.findViewById(R.id.progress_bar).getVisibility() != View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals(View.VISIBLE, status.findViewById(R.id.progress_bar).getVisibility());
        ((android.view.ViewGroup) status.getParent()).removeView(status);
        await(() -> grabTab() != null);
        await(() -> "开启听单".contentEquals(((TextView) grabTab().findViewById(R.id.tv_listening_switch_txt)).getText())); // the driver's switch: off
        grabTab().findViewById(R.id.ll_listening_switch).performClick();
        RecyclerView list = grabTab().findViewById(R.id.rv_order_list);
        await(() -> list.getChildCount() == 2 && ((TextView) list.getChildAt(1).findViewById(R.id.tv_pickup_distance)).getText().toString().startsWith("3.2"));
        assertTrue(backend.requests("/grabOrderHall/switchListen").get(0).body.matches("(?s).*listenOrderSwitch\\W+1.*"));

        list.getChildAt(0).findViewById(R.id.tv_start_grab_order).performClick();
        Intent detail = AppScreens.awaitStarted();
        assertEquals("com.wellaria.zenverex.cdriver.order.page.ui.grab.GrabOrderDetailActivity", detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("_key_grab_oder_info").contains("F1"));
    }

    // The provider the main screen looks up switches the home tab's page and keeps the exam config.
    @Test
    public void grabAbiSwitchesTheSubTabAndKeepsTheExamConfig() {
        backend.seed("/outer/api/bill/billBase/count", "{\"ret\":\"0\",\"data\":[]}");
        openHome();
        GrabAbi abi = ARouter.getInstance().navigation(GrabAbi.class);
        abi.jumpFragment(home, 2);
        androidx.viewpager.widget.ViewPager pager = home.getView().findViewById(R.id.vp_home_pager);
        assertEquals(2, pager.getCurrentItem());
        abi.updateTrainingExamConfig("{\"examResult\":0}");
        assertEquals("{\"examResult\":0}", abi.configCache());
        abi.configUpdated("");
        assertEquals("", abi.configCache());
    }

    // UI-ONGOING: the ongoing page lists the orders to complete, and its second tab the bills to settle with their count.
    @Test
    public void ongoingListsOrdersToCompleteAndBillsToSettle() {
        backend.seed("/fulfillment/getOngoingOrderList", "{\"ret\":\"0\",\"data\":[{\"freightNo\":\"N1\",\"fulfillmentNo\":\"F1\",\"freightStatus\":2,\"useTime\":\"\",\"driverAmountFen\":1000,\"customRemark\":\"带尾板\"}]}")
                .seed("/outer/api/bill/billBase/count", "{\"ret\":\"0\",\"data\":[{\"billType\":1,\"num\":2},{\"billType\":2,\"num\":4},{\"billType\":3,\"num\":5}]}")
                .seed("/outer/api/bill/billBase/type", "{\"ret\":\"0\",\"data\":{\"totalCount\":1,\"items\":[{\"waybillId\":\"W1\",\"businessOrderNo\":7001,\"billStatus\":1,\"billStatusName\":\"待确认\",\"billAmountFen\":1000,\"driverCarNum\":\"粤B12345\"}]}}");
        openHome();
        home.switchFragment(2);
        await(() -> tab(2) != null && tab(2).getChildFragmentManager().getFragments().size() > 0);
        Fragment ongoing = tab(2);
        RecyclerView toComplete = ongoing.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_order_list);
        await(() -> toComplete.getChildCount() == 2); // the order and the footer margin
        assertTrue(shows(toComplete.getChildAt(0), "订单费用"));
        assertTrue(shows(toComplete.getChildAt(0), "带尾板")); // a remark shows without a project name
        TextView status = toComplete.getChildAt(0).findViewById(R.id.tv_order_status); // 进行中: white on its selected container
        android.graphics.drawable.GradientDrawable fill = (android.graphics.drawable.GradientDrawable) ((View) status.getParent()).getBackground().getCurrent();
        assertNotEquals(status.getCurrentTextColor(), fill.getColor().getDefaultColor());
        assertEquals("type=1", backend.requests("/fulfillment/getOngoingOrderList").get(0).query.replaceAll(".*(type=\\d+).*", "$1"));

        com.wellaria.driver.common.widget.tablayout.SlidingTabLayout tabs = ongoing.getView().findViewById(R.id.tl_under_way);
        await(() -> "待结算 7".contentEquals(tabs.getTitleView(1).getText())); // bill types 1 and 3 count
        androidx.viewpager.widget.ViewPager pages = ongoing.getView().findViewById(R.id.vp_under_way);
        pages.setCurrentItem(1);
        await(() -> ongoing.getChildFragmentManager().getFragments().size() == 2
                && ongoing.getChildFragmentManager().getFragments().get(1).getView() != null
                && ((RecyclerView) ongoing.getChildFragmentManager().getFragments().get(1).getView().findViewById(R.id.rv_settle_list)).getChildCount() > 0);
        RecyclerView toSettle = ongoing.getChildFragmentManager().getFragments().get(1).getView().findViewById(R.id.rv_settle_list);
        assertEquals("7001", ((TextView) toSettle.getChildAt(0).findViewById(R.id.tv_order_number)).getText().toString());
        assertEquals("粤B****5", ((TextView) toSettle.getChildAt(0).findViewById(R.id.tv_car_card)).getText().toString()); // masked, same length
        home.switchFragment(0); // back to the hall, whose view the pager rebuilds
        await(() -> grabTab() != null && tab(0).isResumed());
    }

    // UI-RECRUIT: the recruit tab loads the driver's recruit list page.
    @Test
    public void recruitTabLoadsTheRecruitListPage() {
        openHome();
        home.switchFragment(1);
        await(() -> tab(1) != null && tab(1).getView() != null);
        android.webkit.WebView page = (android.webkit.WebView) ((android.view.ViewGroup) tab(1).getView().findViewById(R.id.status_layout)).getChildAt(0);
        await(() -> page.getUrl() != null);
        assertEquals(com.wellaria.zenverex.cdriver.common.api.ApiRoute.getInstance().getRecruitList("t1"), page.getUrl());
    }

    // Outside the open cities the home tab opens on recruiting, or on the ongoing page while orders run.
    @Test
    public void initialSubTabFollowsOpenCitiesAndOngoingOrders() throws ReflectiveOperationException {
        backend.seed("/outer/configs/app", "{\"ret\":\"0\",\"data\":{\"openCityCodes\":[440300]}}")
                .seed("/fulfillment/getOngoingOrderList", "{\"ret\":\"0\",\"data\":[]}");
        java.lang.reflect.Field last = LocationManager2.class.getDeclaredField("lastLocation"); // the device is in Beijing
        last.setAccessible(true);
        last.set(LocationManager2.Companion.getInstance(), new HLLLocation().setAdCode("110101"));
        openHome();
        androidx.viewpager.widget.ViewPager pager = home.getView().findViewById(R.id.vp_home_pager);
        home.switchTab();
        await(() -> pager.getCurrentItem() == 1);

        backend.seed("/fulfillment/getOngoingOrderList", "{\"ret\":\"0\",\"data\":[{\"freightNo\":\"N1\"}]}");
        home.switchTab();
        await(() -> pager.getCurrentItem() == 2);
    }

    // An order the customer cancelled, or whose grab window has closed, leaves the list and opens nothing.
    @Test
    public void cancelledOrClosedOrdersLeaveTheListInsteadOfOpening() {
        backend.seed("/grabOrderHall/getOrderStatus/F5", "{\"ret\":\"0\",\"data\":{\"fulfillmentStatus\":5}}")
                .seed("/grabOrderHall/getOrderStatus/F6", "{\"ret\":\"0\",\"data\":{\"fulfillmentStatus\":1,\"startGrabTimestamp\":1000,\"startGrabTimeWindow\":10}}");
        GrabViewModel model = new GrabViewModel();
        java.util.List<String> removed = new java.util.ArrayList<>();
        model.getGrabOrderLiveData().observeForever(order -> removed.add(order.getFulfillmentNo()));
        for (String no : new String[]{"F5", "F6"}) {
            GrabOrderResponse order = new GrabOrderResponse();
            order.setFulfillmentNo(no);
            model.fetchGrabStatus(order);
            await(() -> removed.contains(no));
        }
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // While the training exam is due, the listening switch shows the exam prompt and changes nothing.
    @Test
    public void examDueBlocksTheListeningSwitch() {
        backend.seed("/outer/configs/app", "{\"ret\":\"0\",\"data\":{\"driverTrainingExamConfig\":"
                + "{\"enableOrderExamCity\":true,\"showEntrance\":true,\"examResult\":0}}}")
                .seed("/grabOrderHall/getListenSwitch", "{\"ret\":\"0\",\"data\":{\"listenOrderSwitch\":0}}");
        openHome();
        await(() -> "开启听单".contentEquals(((TextView) grabTab().findViewById(R.id.tv_listening_switch_txt)).getText()));
        grabTab().findViewById(R.id.ll_listening_switch).performClick();
        await(() -> org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d.isShowing() && shows(d.getWindow().getDecorView(), "培训考试未通过"))); // the main screen's own may show too
        assertEquals(0, backend.requests("/grabOrderHall/switchListen").size());
        assertTrue(ARouter.getInstance().navigation(GrabAbi.class).configCache().contains("examResult"));
    }

    // Listening, once the device is located and the driver's account known, the hall asks whether its city
    // is open and shows the account's page for it: under review in a city not open yet.
    @Test
    public void openCityStatusPicksTheAccountPage() {
        backend.seed("/grabOrderHall/getListenSwitch", "{\"ret\":\"0\",\"data\":{\"listenOrderSwitch\":1}}")
                .seed("/outer/v3/drivers/1001/account_info", "{\"ret\":\"0\",\"data\":{\"accountStatus\":1}}")
                .seed("/grabOrderHall/getOpenCityStatus", "{\"ret\":\"0\",\"data\":{\"openCityType\":0}}");
        openHome();
        await(() -> grabTab() != null && shows(grabTab(), "审核中"));
        assertEquals(1, backend.requests("/grabOrderHall/getOpenCityStatus").size());
        ((com.wellaria.zenverex.cdriver.grab.widget.GrabStatusAction) tab(0)).showLocation(main.get(), () -> kotlin.Unit.INSTANCE); // the device not located
        assertTrue(shows(grabTab(), "未获取到您的位置"));
    }

    // The order assistant's entrance opens its switches; turning auto grab on, once explained, is sent.
    @Test
    public void assistantEntranceTurnsAutoGrabOn() {
        backend.seed("/grabOrderHall/getListenSwitch", "{\"ret\":\"0\",\"data\":{\"listenOrderSwitch\":1,\"autoGrabOrderSwitch\":0}}")
                .seed("/grabOrderHall/getGreyEntrance", "{\"ret\":\"0\",\"data\":[{\"interfaceId\":\"1000\",\"showEntrance\":true}]}")
                .seed("/grabOrderHall/switchListen", "{\"ret\":\"0\",\"data\":{}}");
        openHome();
        await(() -> grabTab() != null && grabTab().findViewById(R.id.ll_assistant).isShown());
        View tip = new com.wellaria.zenverex.cdriver.grab.widget.AutoGrabTipsPopup.AutoGrabTipsPopupBuilder(main.get()).getPopupWindow().getContentView();
        assertEquals("可在接单助手开启自动抢单", ((TextView) ((android.view.ViewGroup) tip).getChildAt(0)).getText().toString()); // the entrance's first-time tip
        grabTab().findViewById(R.id.ll_assistant).performClick();
        await(() -> inDialog(R.id.switch_auto_grab) != null);
        assertTrue(shows(inDialog(R.id.switch_auto_grab).getRootView(), "自动抢单")); // not yet on
        inDialog(R.id.switch_auto_grab).performClick();
        await(() -> inDialog(R.id.btn_commit) != null); // the explanation first
        assertTrue(shows(inDialog(R.id.btn_commit).getRootView(), "开启后，系统会自动为您抢单，抢单成功后请及时处理订单"));
        inDialog(R.id.btn_commit).performClick();
        await(() -> backend.requests("/grabOrderHall/switchListen").size() == 1);
        assertTrue(backend.requests("/grabOrderHall/switchListen").get(0).body.matches("(?s).*autoGrabOrderSwitch\\W+1.*"));
    }

    // With auto grab on, a driver back within two minutes of leaving the app gets no reminder, then or later.
    @Test
    public void returningWithinTwoMinutesCancelsTheAutoGrabReminder() {
        backend.seed("/grabOrderHall/getListenSwitch", "{\"ret\":\"0\",\"data\":{\"listenOrderSwitch\":1,\"autoGrabOrderSwitch\":1}}");
        openHome();
        com.wellaria.zenverex.cdriver.grab.ui.grab.GrabFragment grab = (com.wellaria.zenverex.cdriver.grab.ui.grab.GrabFragment) tab(0);
        await(() -> Integer.valueOf(1).equals(grab.getViewModel().getAutoGrabOrderSwitch()));
        com.wellaria.driver.common.utils.lifecycle.ApplicationLifecycle lifecycle = com.wellaria.driver.common.utils.lifecycle.ApplicationLifecycle.getInstance();
        lifecycle.onStop(main.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        lifecycle.onStart(main.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        android.app.NotificationManager notifications = (android.app.NotificationManager) main.get().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(notifications).getAllNotifications().stream()
                .noneMatch(n -> "专送自动抢单开启中，请保持关注".equals(String.valueOf(n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)))));
    }

    // A driver who logged in before opens the app again; once located, the main screen goes on
    // from the cached account and logs the driver into IM.
    @Test
    public void cachedAccountLogsTheReturningDriverIntoIm() {
        backend.seed("/grabOrderHall/getListenSwitch", "{\"ret\":\"0\",\"data\":{\"listenOrderSwitch\":1}}");
        ImRoutes.install(backend);
        ImRoutes.addAccount(backend, "13800000041", "p", "bg_driver", "sig1", "Driver");
        KvEngine.withDefault().put("account_phone_no", "13800000041");
        KvEngine.withDefault().put("agreement_status", true);
        HllChatManager.INSTANCE.init(RuntimeEnvironment.getApplication()); // as the consent dialog's "agree" does
        AccountInfoResponse cached = new AccountInfoResponse();
        cached.setAccountStatus(2);
        AccountManager.INSTANCE.setAccountInfo(cached);
        try {
            openHome();
            await(() -> HllChatHelper.getInstance().isImLogin());
        } finally {
            AccountManager.INSTANCE.clearAccountInfo(); // no cached account for the next test
        }
    }

    // A web logout that fails shows its own error once: neither an earlier logout's result nor
    // that logout's handler answers it again. The event goes to this screen's handler alone, as
    // other tests' main screens stay subscribed.
    @Test
    public void webLogoutShowsOnlyItsOwnResult() {
        openHome();
        for (String error : new String[]{"退出失败一", "退出失败二"}) {
            backend.seed("/outer/driver/account/logout", "{\"ret\":\"10011\",\"msg\":\"" + error + "\"}");
            int before = ShadowToast.shownToastCount();
            main.get().onMessageEvent(new WebLogoutEvent("0", ""));
            java.util.function.Supplier<java.util.List<String>> logoutToasts = () -> shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream().skip(before)
                    .map(t -> ((TextView) t.getView()).getText().toString()).filter(t -> t.startsWith("退出失败")).collect(java.util.stream.Collectors.toList());
            await(() -> logoutToasts.get().contains(error));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertEquals(java.util.Collections.singletonList(error), logoutToasts.get());
        }
    }

    /** The view of a dialog on screen, among the main screen's own. */
    private static View inDialog(int id) {
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog.findViewById(id);
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private Fragment tab(int index) {
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals(new String[]{"GrabFragment", "RecruitFragment", "OngoingFragment"}[index])) {
                return f;
            }
        }
        return null;
    }
}
