/*
 * Calls MsgClickHandler.handleClick directly with push data JSON for several action types and
 * checks which activity it starts and with which extras. setUp resets the shared StubBackend,
 * attaches the app's routes and stores token t1 and driver id 1001, which the H5 cases expect to
 * find in the opened link. The next helper takes started activities off the queue one at a time,
 * so each click is matched to its own start.
 */
package com.wellaria.zenverex.cdriver.message.pushreceiver.clickhandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.gson.Gson;
import com.wellaria.driver.common.device.KvEngine;
import com.wellaria.driver.io.net.client.ApiClient;
import com.wellaria.driver.web.WebViewActivity;
import com.wellaria.zenverex.cdriver.main.ui.MainActivity;
import com.wellaria.zenverex.cdriver.system.RoutesOnThisApp;

import backend.StubBackend;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** BG-PUSHCLICK: a push message's action type picks the screen that its click opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // its own sandbox: App's singletons stay here
public class MsgClickHandlerTest {
    /**
     * The back end is set once in pointAtBackend and shared by all tests, so setUp resets it
     * before each one.
     */
    private static StubBackend backend;
    private Application app;

    @BeforeClass
    public static void pointAtBackend() {
        backend = StubBackend.get();
        System.setProperty(ApiClient.BASE_URL_SETTING, backend.baseUrl());
    }

    @AfterClass
    public static void stopPointing() {
        System.clearProperty(ApiClient.BASE_URL_SETTING);
    }

    @Before
    public void setUp() {
        // The reset clears earlier tests' requests, so that the getH5Url request read below is
        // this test's own.
        backend.reset();
        RoutesOnThisApp.attach();
        app = RuntimeEnvironment.getApplication();
        KvEngine.withDefault().put("account_token", "t1");
        KvEngine.withDefault().put("account_driver_id", "1001");
    }

    @Test
    public void defaultAndUnknownTypesOpenTheMessageTab() throws InterruptedException {
        // Type 0 and the unknown type 99 must both open the message tab. Each pass takes exactly
        // one started activity off the queue, so the second pass checks the second click.
        for (String json : new String[] {"{\"type\":0}", "{\"type\":99}"}) {
            MsgClickHandler.INSTANCE.handleClick(app, json, new Gson(), true, null);
            Intent main = next(MainActivity.class);
            assertEquals(2, main.getIntExtra("main_tab_index", -1));
            assertTrue(main.getBooleanExtra("IS_FROM_PUSH", false));
        }
    }

    @Test
    public void h5TypeOpensTheLinkWithTheAccount() throws InterruptedException {
        // On this host the opened link keeps its own query (a=1) and gains token, driverId and the
        // last argument as inboxId.
        MsgClickHandler.INSTANCE.handleClick(app, "{\"type\":1,\"linkUrl\":\"https://sdp-v.cargo.example/n?a=1\"}",
                new Gson(), true, "in9");
        Uri url = Uri.parse(next(WebViewActivity.class).getStringExtra("url"));
        assertEquals("1", url.getQueryParameter("a"));
        assertEquals("t1", url.getQueryParameter("token"));
        assertEquals("1001", url.getQueryParameter("driverId"));
        assertEquals("in9", url.getQueryParameter("inboxId"));
        // A link to another host opens without the account
        MsgClickHandler.INSTANCE.handleClick(app, "{\"type\":1,\"linkUrl\":\"http://h5.test/n\"}", new Gson(), true, "in9");
        url = Uri.parse(next(WebViewActivity.class).getStringExtra("url"));
        // On the other host the account fields are left out, but inboxId is still added.
        assertEquals(null, url.getQueryParameter("token"));
        assertEquals(null, url.getQueryParameter("driverId"));
        assertEquals("in9", url.getQueryParameter("inboxId"));
    }

    @Test
    public void dynamicH5TypeAsksTheBackEndForTheLink() throws InterruptedException {
        // The seeded answer supplies both the page address and the wallet token that the opened
        // link must carry.
        backend.seed("/outer/api/driver/getH5Url",
                "{\"ret\":0,\"data\":{\"h5Url\":\"http://h5.test/w\",\"walletToken\":\"wt\"}}");
        MsgClickHandler.INSTANCE.handleClick(app, "{\"type\":7,\"linkUrl\":\"bond\"}", new Gson(), true, null);
        assertEquals("http://h5.test/w?token=wt", next(WebViewActivity.class).getStringExtra("url"));
        StubBackend.Request asked = backend.requests("/outer/api/driver/getH5Url").get(0);
        // The linkUrl "bond" must reach the back end in either the query or the body. The failure
        // message shows both.
        assertTrue(asked.query + asked.body, (asked.query + asked.body).contains("bond"));
    }

    /**
     * Waits up to 100 rounds of 50 ms for a started activity, then removes it from the queue and
     * checks its class. Call it once per expected start, so that each assertion reads the intent
     * of its own click.
     */
    private Intent next(Class<?> screen) throws InterruptedException {
        for (int i = 0; i < 100 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
