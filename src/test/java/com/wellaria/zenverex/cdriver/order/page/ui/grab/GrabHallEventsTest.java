/*
 * Opens the grab order hall through the navigator and checks how it reacts to live messages posted
 * on EventBus. It watches the sticky event_refresh_grab_list value on HllDataBus, which it clears
 * first so that only this test's posts can set it. A message whose first field is 2 leaves the
 * value null, and one whose first field is 1 sets it to true.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.grab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.wellaria.driver.common.jetpack.livedata.HllDataBus;
import com.wellaria.driver.io.net.client.ApiClient;
import com.wellaria.zenverex.cdriver.common.event.RTCMessageEvent;
import com.wellaria.zenverex.cdriver.common.mqtt.data.RTCMqttMessage;
import com.wellaria.zenverex.cdriver.order.abi.BillDetailNavigator;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import backend.StubBackend;

/** In the open grab hall, a live "new order" message asks every grab list to refresh; other kinds don't. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // its own sandbox: the app's SDK singletons, set up here, don't reach other tests
public class GrabHallEventsTest {

    @BeforeClass
    public static void pointTheAppAtTheStandIn() {
        // Set before the test, so the hall's requests reach StubBackend's address.
        System.setProperty(ApiClient.BASE_URL_SETTING, StubBackend.get().baseUrl());
    }

    @AfterClass
    public static void clearTheSetting() {
        // Cleared so that later test classes do not inherit the address.
        System.clearProperty(ApiClient.BASE_URL_SETTING);
    }

    @Test
    public void newOrderMessageRefreshesTheGrabLists() {
        BillDetailNavigator.GoodsRecordNavigator.openGrabOrderHall();
        // The navigator only records the start intent; the hall is built from that intent.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup takes the hall to resumed, the state it is in when the messages are posted.
        Robolectric.buildActivity(GrabOrderHallActivity.class, opened).setup();
        HllDataBus.StickyLiveData<Boolean> refresh = HllDataBus.with("event_refresh_grab_list");
        // Cleared because the sticky value can still hold an earlier set.
        refresh.setValue(null);

        EventBus.getDefault().post(new RTCMessageEvent(new RTCMqttMessage(2, 1, "FN1", "F1", null, null)));
        // Runs whatever handling the post queued on the main looper before the value is read.
        ShadowLooper.idleMainLooper();
        assertNull(refresh.getValue()); // not a grab message

        EventBus.getDefault().post(new RTCMessageEvent(new RTCMqttMessage(1, 1, "FN1", "F1", null, null))); // 1 = new
        ShadowLooper.idleMainLooper();
        // Exactly TRUE, not merely non-null.
        assertEquals(Boolean.TRUE, refresh.getValue());
    }
}
