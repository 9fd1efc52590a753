/*
 * Opens the order detail screen through the navigator with seeded StubBackend answers, and checks
 * how it reacts to live EventBus messages, the more menu, navigation to a stop, a pending use-car
 * time change, the leader's member card and the chat unread badge. setUp seeds an order with an
 * empty stop list and an empty car info, and tests that need stops reseed DETAIL before calling
 * open. open waits until the detail fragment holds its loaded info, so every test starts from a
 * bound screen. The view helpers search the whole window, because several ids appear twice, once
 * in the driver's layout and once in the leader's.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.wellaria.driver.common.device.KvEngine;
import com.wellaria.driver.io.net.client.ApiClient;
import com.wellaria.zenverex.cdriver.common.event.RTCMessageEvent;
import com.wellaria.zenverex.cdriver.common.im.HllChatManager;
import com.wellaria.zenverex.cdriver.common.mqtt.data.RTCMqttMessage;
import com.wellaria.zenverex.cdriver.main.manager.ImHelper;
import com.wellaria.zenverex.cdriver.order.R;
import com.wellaria.zenverex.cdriver.order.abi.BillDetailNavigator;
import com.wellaria.zenverex.cdriver.system.RoutesOnThisApp;
import com.wellaria.zenverex.im.HllChatHelper;
import com.wellaria.zenverex.im.tuikit.TUIKit;
import com.wellaria.zenverex.im.tuikit.modules.conversation.ConversationManagerTest;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import java.util.function.BooleanSupplier;

import backend.ImRoutes;
import backend.StubBackend;

/** Live order events, the unread badge, navigating to the stop, the use-car time change and the more menu, on the order detail screen opened through the navigator the code calls. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // its own sandbox: the app's SDK singletons, set up here, don't reach other tests
public class OrderDetailScreenTest {

    /**
     * The detail fetch; tests count its requests to tell whether the screen reloaded.
     */
    private static final String DETAIL = "/query/freightOrder/getOrderDetailInfo";
    /**
     * Re-fetched and reset in setUp, so the request counts start at zero in each test.
     */
    private StubBackend backend;

    @BeforeClass
    public static void pointTheAppAtTheStandIn() {
        // Set before any test, so the screens' requests reach StubBackend.
        System.setProperty(ApiClient.BASE_URL_SETTING, StubBackend.get().baseUrl());
    }

    @AfterClass
    public static void clearTheSetting() {
        // Cleared so that later test classes do not inherit the address.
        System.clearProperty(ApiClient.BASE_URL_SETTING);
    }

    @Before
    public void setUp() {
        backend = StubBackend.get();
        backend.reset();
        // A later seed of the same path takes the place of this one in the tests that reseed it.
        backend.seed(DETAIL, "{\"ret\":\"0\",\"data\":{\"freightNo\":\"F1\",\"fulfillmentNo\":\"FN1\",\"freightStatus\":2,"
                + "\"businessType\":1,\"businessOrderNo\":880011,\"orderUuid\":\"U1\",\"points\":[]}}");
        backend.seed("/base/carInfo", "{\"ret\":\"0\",\"data\":{}}");
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        // At most 150 rounds of 30 ms, about 4.5 s, to allow for the IM login as well as the
        // detail load.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    private OrderDetailActivity open() throws InterruptedException {
        RoutesOnThisApp.attach();
        // Routes must be attached first; the navigator records a start intent that the next line
        // reads.
        BillDetailNavigator.GoodsRecordNavigator.openOrderDetail("F1", "FN1");
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        OrderDetailActivity screen = Robolectric.buildActivity(OrderDetailActivity.class, opened).setup().get();
        // The detail lives in a fragment inside common_container.
        OrderDetailFragment detail = (OrderDetailFragment) screen.getSupportFragmentManager().findFragmentById(R.id.common_container);
        // Non-null info means the detail answer has been bound, so the tests' asserts see a loaded
        // screen.
        until(() -> detail.getOrderDetailInfo() != null);
        return screen;
    }

    @Test
    public void ordB1_aCancelOfThisOrderReloadsItAndTellsTheDriver() throws Exception {
        OrderDetailActivity screen = open();
        // Baseline count of detail loads, taken before any message is posted.
        int loads = backend.requests(DETAIL).size();
        RTCMqttMessage other = new RTCMqttMessage(1, 5, "FN9", "F9", null, null);
        EventBus.getDefault().post(new RTCMessageEvent(other)); // another order's cancel: ignored
        ShadowLooper.idleMainLooper();
        // An unchanged count shows that the other order's message caused no reload.
        assertEquals(loads, backend.requests(DETAIL).size());

        EventBus.getDefault().post(new RTCMessageEvent(new RTCMqttMessage(1, 5, "FN1", "F1", null, null)));
        // A new load after the message for FN1 and F1.
        until(() -> backend.requests(DETAIL).size() > loads);
        String cancelled = screen.getString(R.string.order_the_order_has_been_canceled_by_user);
        until(() -> shownText(cancelled)); // a notice the driver must acknowledge
    }

    private static boolean shownText(String text) {
        // Checks every dialog shown so far and skips those already closed; a dialog without
        // tv_message gives null and no match.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View message = dialog.isShowing() ? dialog.findViewById(R.id.tv_message) : null;
            // contentEquals compares the CharSequence text directly, whatever its span type.
            if (message instanceof TextView && text.contentEquals(((TextView) message).getText())) {
                return true;
            }
        }
        return false;
    }

    private static void clickAll(View root, int id) {
        // Clicks every match, so whichever of the two layouts is live handles the click.
        for (View view : all(root, id, new ArrayList<>())) {
            view.performClick();
        }
    }

    /** The views of that id in the tree, the driver's and the leader's. */
    private static List<View> all(View root, int id, List<View> found) {
        // Unlike a search for shown views, this collects hidden views too, in depth-first order.
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                all(((android.view.ViewGroup) root).getChildAt(i), id, found);
            }
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    private static View topWindow() throws ReflectiveOperationException {
        // WindowManagerGlobal is hidden API and is reached by reflection; the test takes the last
        // of its window views to be the newest window, here the more-menu popup.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        List<View> views = (List<View>) global.getMethod("getWindowViews").invoke(instance);
        // Throws if there are no windows, which fails the test.
        return views.get(views.size() - 1);
    }

    @Test
    public void ord07_moreMenuCancelOpensTheCancelPage() throws Exception {
        OrderDetailActivity screen = open();
        // Opens the more menu as the title's right button would.
        screen.rightTitleClick();
        ShadowLooper.idleMainLooper();
        RecyclerView menu = topWindow().findViewById(R.id.rv_list);
        // An explicit measure and layout make the RecyclerView bind its row so that the view
        // holder exists.
        menu.measure(0, 0);
        menu.layout(0, 0, 600, 600);
        assertEquals(1, menu.getAdapter().getItemCount()); // a planned order: cancel only, no fake-order report
        menu.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The extras are printed as the failure message; the cancel page is known only by the
        // order-cancel text they contain.
        assertTrue(String.valueOf(web.getExtras()), String.valueOf(web.getExtras()).contains("order-cancel"));
    }

    @Test
    public void ord04_aStopWithoutExactAddressOpensTheMapSearch() throws Exception {
        // hasDetailAddress 2 on the only stop is what sends navigation to the map search.
        backend.seed(DETAIL, "{\"ret\":\"0\",\"data\":{\"freightNo\":\"F1\",\"fulfillmentNo\":\"FN1\",\"freightStatus\":2,"
                + "\"businessType\":1,\"points\":[{\"pointNo\":\"P1\",\"hasDetailAddress\":2}]}}");
        OrderDetailActivity screen = open();
        // Waits for the car-info request; its answer lands during the rounds that follow.
        until(() -> !backend.requests("/base/carInfo").isEmpty());
        for (int i = 0; i < 10; i++) { // the car info answer, which navigation needs, reaches the screen
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
        clickAll(screen.getWindow().getDecorView(), R.id.btn_navigation); // the driver's and the leader's
        ShadowLooper.idleMainLooper();
        Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Compared by class name, so the map module's class need not be on this test's classpath.
        assertEquals("com.wellaria.zenverex.cdriver.map.EdPickLocationActivity", search.getComponent().getClassName());
    }

    @Test
    public void ord06_aPendingTimeChangeShowsTheNewTimeAndAgreeSendsItsTicket() throws Exception {
        // Parsed in the JVM's default zone, so the milliseconds match what the screen formats back
        // to a time.
        long newTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-12-02 10:30:00").getTime();
        // ticketInfo holds the pending change: id 77 is the ticket that agree must send, and
        // rearChangeValue is the new time in milliseconds.
        backend.seed(DETAIL, "{\"ret\":\"0\",\"data\":{\"freightNo\":\"F1\",\"fulfillmentNo\":\"FN1\",\"freightStatus\":2,"
                + "\"businessType\":1,\"useTime\":\"2026-12-01 09:00:00\",\"currentTime\":\"2026-12-01 08:00:00\","
                + "\"ticketInfo\":{\"id\":77,\"rearChangeValue\":" + newTime + "},\"points\":[{\"pointNo\":\"P1\"}]}}");
        backend.seed("/ticket/userModifyCarTime/driver/agree", "{\"ret\":\"0\",\"data\":{}}");
        OrderDetailActivity screen = open();
        List<String> shown = new ArrayList<>();
        // Reads the rows of both layouts, since only one of them needs to show the time.
        for (View row : all(screen.getWindow().getDecorView(), R.id.tv_alter_time, new ArrayList<>())) {
            shown.add(((TextView) row).getText().toString());
        }
        assertTrue(shown.toString(), shown.contains("明天 10:30"));

        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick(); // the change dialog, shown with the pending change
        until(() -> !backend.requests("/ticket/userModifyCarTime/driver/agree").isEmpty());
        StubBackend.Request agree = backend.requests("/ticket/userModifyCarTime/driver/agree").get(0);
        // The ticket id goes in the query string, not the body.
        assertTrue(agree.query, agree.query.contains("ticketId=77"));

        View tips = screen.getWindow().getDecorView().findViewById(R.id.root_top_tips);
        // Hidden after open; the tip appears only for the message below.
        assertEquals(View.GONE, tips.getVisibility()); // only the customer's change message shows the tip
        EventBus.getDefault().post(new RTCMessageEvent(new RTCMqttMessage(2, 1, "FN9", "F9", null, null))); // another order's change
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, tips.getVisibility());
        EventBus.getDefault().post(new RTCMessageEvent(new RTCMqttMessage(2, 1, "FN1", "F1", null, null)));
        ShadowLooper.idleMainLooper();
        // Only the message for this order's FN1 and F1 shows the tip.
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertEquals("客户申请修改用车时间", ((TextView) screen.findViewById(R.id.tv_top_tips_txt)).getText().toString());
    }

    @Test
    public void ord03_theLeadersTeamMemberCardCallsTheMember() throws Exception {
        // The driverId member9 together with the asserts below shows the leader's view: the
        // driver's controls are hidden and the member card is present.
        backend.seed(DETAIL, "{\"ret\":\"0\",\"data\":{\"freightNo\":\"F1\",\"fulfillmentNo\":\"FN1\",\"freightStatus\":2,"
                + "\"businessType\":1,\"businessOrderNo\":880011,\"driverId\":\"member9\",\"points\":[{\"pointNo\":\"P1\"}]}}");
        OrderDetailActivity screen = open();
        // The inner call collects the finish layouts, and the outer one adds the time-change
        // layouts to the same list.
        for (View button : all(screen.getWindow().getDecorView(), R.id.layout_alter_use_time, all(screen.getWindow().getDecorView(), R.id.order_finish_layout, new ArrayList<>()))) {
            assertFalse(button.isShown()); // the driver's time change and finish, which the leader's view never sets
        }
        View call = screen.getWindow().getDecorView().findViewById(R.id.btn_call_driver); // the leader's team-member card
        call.performClick();
        // The call asks the backend for a virtual number before dialing.
        until(() -> !backend.requests("/base/getVirtualNumb").isEmpty()); // a virtual number for another driver's order
        StubBackend.Request asked = backend.requests("/base/getVirtualNumb").get(0);
        // The order number may travel in the query or the body, so both are searched.
        assertTrue(asked.query + asked.body, (asked.query + asked.body).contains("880011"));
    }

    @Test
    @Config(instrumentedPackages = "com.wellaria.zenverex.cdriver.order.page.ui.order") // a sandbox of its own: the IM SDK sets up once per process
    public void ord03_theCustomersUnreadMessageShowsOnTheChatButton() throws Exception {
        // Installs the IM routes on StubBackend, so the SDK's account and login requests have
        // answers.
        ImRoutes.install(backend);
        // Two accounts, the driver and the customer; the customer's phone and its second field are
        // what the listener hook below uses.
        ImRoutes.addAccount(backend, "13800000031", "p", "ord3_driver", "sig1", "Driver");
        ImRoutes.addAccount(backend, "13800000032", "e", "ord3_user", "sig2", "User");
        TUIKit.login("ord3_user", "sig2", new ConversationManagerTest.Result()); // the customer writes while the driver is away
        // Sent to the driver's IM id while the driver is logged out, so the message waits as
        // unread.
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage("Near the gate?"),
                "ord3_driver", null, 0, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    public void onProgress(int progress) {
                    }

                    public void onSuccess(V2TIMMessage message) {
                    }

                    public void onError(int code, String desc) {
                        // A send error fails the test at the point of sending.
                        throw new AssertionError(desc);
                    }
                });
        // The customer logs out so the driver can log in on the same SDK instance.
        V2TIMManager.getInstance().logout(null);
        // the driver, consented and logged in, is logged into IM as the app does
        KvEngine.withDefault().put("account_phone_no", "13800000031");
        KvEngine.withDefault().put("agreement_status", true);
        HllChatManager.init(RuntimeEnvironment.getApplication());
        ImHelper.INSTANCE.login();
        // The IM login finishes asynchronously, so the test waits for it.
        until(() -> HllChatHelper.getInstance().isImLogin());

        // Opened only after the IM login, with the unread message already on the server.
        OrderDetailActivity screen = open();
        OrderDetailFragment detail = (OrderDetailFragment) screen.getSupportFragmentManager().findFragmentById(R.id.common_container);
        // All badge views; the first one in tree order is the one checked.
        List<View> badges = all(screen.getWindow().getDecorView(), R.id.new_message_view, new ArrayList<>());
        // Hidden before the listener is added, so a visible badge can only come from the hook.
        assertEquals(View.GONE, badges.get(0).getVisibility());
        // the hook of the customer's decrypted phone, as the screen makes it (AesDecryptor's placeholder key decrypts nothing here)
        HllChatManager.INSTANCE.addConversationUnreadListener("13800000032", "e", detail);
        // Becomes visible once the listener reports the customer's unread message.
        until(() -> badges.get(0).getVisibility() == View.VISIBLE);
    }
}
