package com.wellaria.zenverex.cdriver.order.page.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellaria.driver.io.net.client.ApiClient;
import com.wellaria.zenverex.cdriver.common.event.RTCMessageEvent;
import com.wellaria.zenverex.cdriver.common.mqtt.data.RTCMqttMessage;
import com.wellaria.zenverex.cdriver.order.R;
import com.wellaria.zenverex.cdriver.order.abi.BillDetailNavigator;
import com.wellaria.zenverex.cdriver.system.RoutesOnThisApp;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import java.util.function.BooleanSupplier;

import backend.StubBackend;

/** ORD-B1 live order events, ORD-04 navigate to the stop and ORD-07 more menu, on the order detail screen opened through the navigator the code calls. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // its own sandbox: the app's SDK singletons, set up here, don't reach other tests
public class OrderDetailScreenTest {

    private static final String DETAIL = "/query/freightOrder/getOrderDetailInfo";
    private StubBackend backend;

    @BeforeClass
    public static void pointTheAppAtTheStandIn() {
        System.setProperty(ApiClient.BASE_URL_SETTING, StubBackend.get().baseUrl());
    }

    @AfterClass
    public static void clearTheSetting() {
        System.clearProperty(ApiClient.BASE_URL_SETTING);
    }

    @Before
    public void setUp() {
        backend = StubBackend.get();
        backend.reset();
        backend.seed(DETAIL, "{\"ret\":\"0\",\"data\":{\"freightNo\":\"F1\",\"fulfillmentNo\":\"FN1\",\"freightStatus\":2,"
                + "\"businessType\":1,\"businessOrderNo\":880011,\"orderUuid\":\"U1\",\"points\":[]}}");
        backend.seed("/base/carInfo", "{\"ret\":\"0\",\"data\":{}}");
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    private OrderDetailActivity open() throws InterruptedException {
        RoutesOnThisApp.attach();
        BillDetailNavigator.GoodsRecordNavigator.openOrderDetail("F1", "FN1");
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        OrderDetailActivity screen = Robolectric.buildActivity(OrderDetailActivity.class, opened).setup().get();
        OrderDetailFragment detail = (OrderDetailFragment) screen.getSupportFragmentManager().findFragmentById(R.id.common_container);
        until(() -> detail.getOrderDetailInfo() != null);
        return screen;
    }

    @Test
    public void ordB1_aCancelOfThisOrderReloadsItAndTellsTheDriver() throws Exception {
        OrderDetailActivity screen = open();
        int loads = backend.requests(DETAIL).size();
        RTCMqttMessage other = new RTCMqttMessage(1, 5, "FN9", "F9", null, null);
        EventBus.getDefault().post(new RTCMessageEvent(other)); // another order's cancel: ignored
        ShadowLooper.idleMainLooper();
        assertEquals(loads, backend.requests(DETAIL).size());

        EventBus.getDefault().post(new RTCMessageEvent(new RTCMqttMessage(1, 5, "FN1", "F1", null, null)));
        until(() -> backend.requests(DETAIL).size() > loads);
        String cancelled = screen.getString(R.string.order_the_order_has_been_canceled_by_user);
        until(() -> shownText(cancelled)); // a notice the driver must acknowledge
    }

    private static boolean shownText(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View message = dialog.isShowing() ? dialog.findViewById(R.id.tv_message) : null;
            if (message instanceof TextView && text.contentEquals(((TextView) message).getText())) {
                return true;
            }
        }
        return false;
    }

    private static void clickAll(View root, int id) {
        if (root.getId() == id) {
            root.performClick();
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                clickAll(((android.view.ViewGroup) root).getChildAt(i), id);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static View topWindow() throws ReflectiveOperationException {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        List<View> views = (List<View>) global.getMethod("getWindowViews").invoke(instance);
        return views.get(views.size() - 1);
    }

    @Test
    public void ord07_moreMenuCancelOpensTheCancelPage() throws Exception {
        OrderDetailActivity screen = open();
        screen.rightTitleClick();
        ShadowLooper.idleMainLooper();
        RecyclerView menu = topWindow().findViewById(R.id.rv_list);
        menu.measure(0, 0);
        menu.layout(0, 0, 600, 600);
        assertEquals(1, menu.getAdapter().getItemCount()); // a planned order: cancel only, no fake-order report
        menu.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(String.valueOf(web.getExtras()), String.valueOf(web.getExtras()).contains("order-cancel"));
    }

    @Test
    public void ord04_aStopWithoutExactAddressOpensTheMapSearch() throws Exception {
        backend.seed(DETAIL, "{\"ret\":\"0\",\"data\":{\"freightNo\":\"F1\",\"fulfillmentNo\":\"FN1\",\"freightStatus\":2,"
                + "\"businessType\":1,\"points\":[{\"pointNo\":\"P1\",\"hasDetailAddress\":2}]}}");
        OrderDetailActivity screen = open();
        until(() -> !backend.requests("/base/carInfo").isEmpty());
        for (int i = 0; i < 10; i++) { // the car info answer, which navigation needs, reaches the screen
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
        clickAll(screen.getWindow().getDecorView(), R.id.btn_navigation); // the driver's and the leader's
        ShadowLooper.idleMainLooper();
        Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.wellaria.zenverex.cdriver.map.EdPickLocationActivity", search.getComponent().getClassName());
    }
}
