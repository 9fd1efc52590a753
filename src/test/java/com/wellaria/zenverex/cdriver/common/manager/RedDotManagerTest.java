/*
 * Drives RedDotManager's red-dot request for a logged-in driver against the stub backend, and
 * watches the sticky refresh event on the data bus. Each test notes the event's version before the
 * request. It then idles the main looper and sleeps in rounds until the version moves or the
 * newCount request arrives. A count of 3 must leave the sticky value true, and a count of 0 must
 * leave the version where it was.
 */
package com.wellaria.zenverex.cdriver.common.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.wellaria.driver.common.device.KvEngine;
import com.wellaria.driver.common.jetpack.livedata.HllDataBus;
import com.wellaria.driver.io.net.client.ApiClient;

import backend.StubBackend;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** With App from the manifest: new messages in the driver's latest inbox light the message tab's red dot. */
@RunWith(RobolectricTestRunner.class)
public class RedDotManagerTest {
    private final StubBackend backend = StubBackend.get();
    /**
     * The version of this sticky event shows whether anything was posted to it after loggedIn ran.
     */
    private final HllDataBus.StickyLiveData<Boolean> refresh = HllDataBus.with("event_refresh_message_list");
    private int posted;

    /**
     * Runs once before any test in the class, so requests built from the base URL setting go to
     * the stub backend's address until stopPointing clears it.
     */
    @BeforeClass
    public static void pointAtBackend() {
        System.setProperty(ApiClient.BASE_URL_SETTING, StubBackend.get().baseUrl());
    }

    @Before
    public void loggedIn() {
        backend.reset();
        KvEngine.withDefault().put("account_token", "t-1");
        KvEngine.withDefault().put("account_driver_id", "1001");
        // The first entry, inbox 7, is the one whose newCount path each test seeds; inbox 6 gets
        // no count.
        backend.seed("/outer/homepage/drivers/1001/messages", "{\"ret\":0,\"data\":[{\"inboxId\":\"7\"},{\"inboxId\":\"6\"}]}");
        // Baseline for both tests: a post after this point makes getVersion differ from it.
        posted = refresh.getVersion();
    }

    @AfterClass
    public static void stopPointing() {
        System.clearProperty(ApiClient.BASE_URL_SETTING);
    }

    @Test
    public void newMessagesInTheLatestInboxRefreshTheList() throws InterruptedException {
        backend.seed("/outer/drivers/1001/inbox/messages/7/newCount", "{\"ret\":0,\"data\":3}");
        RedDotManager.INSTANCE.requestShowRed();
        // At most 500 rounds of 20 ms real time, about 10 s, stopping as soon as the version
        // changes.
        for (int i = 0; i < 500 && refresh.getVersion() == posted; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(true, refresh.getStickyValue());
    }

    @Test
    public void noNewMessagesLeaveTheDotOff() throws InterruptedException {
        backend.seed("/outer/drivers/1001/inbox/messages/7/newCount", "{\"ret\":0,\"data\":0}");
        RedDotManager.INSTANCE.requestShowRed();
        // With a count of 0 no version change marks the end, so the loop waits for the newCount
        // request itself.
        for (int i = 0; i < 500 && backend.requests("/outer/drivers/1001/inbox/messages/7/newCount").isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The extra 100 ms and idle give a post that follows the response time to land before the
        // version is compared.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(posted, refresh.getVersion());
    }
}
