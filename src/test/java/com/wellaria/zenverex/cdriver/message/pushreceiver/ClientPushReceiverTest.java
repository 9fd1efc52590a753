/*
 * Runs the app from its manifest against StubBackend in two end-to-end tests: a pass-through push
 * fed through ThirdPushRepeater, and a Getui registration. Each test resets the back end, stores
 * driver id 1001 and catches the service start that the push layer records. It then builds
 * ClientPushReceiver from that intent and pumps the main looper until the expected back-end calls
 * arrive. The first test checks the notification and the two receipts; the second checks the
 * client id that is kept and the report sent for it.
 */
package com.wellaria.zenverex.cdriver.message.pushreceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.wellaria.driver.common.device.KvEngine;
import com.igexin.push.core.CoreState;
import com.wellaria.driver.io.net.client.ApiClient;
import com.wellaria.zenverex.cdriver.SplashActivity;
import com.wellaria.zenverex.cdriver.common.manager.AccountManager;
import com.wellaria.zenverex.factory_push.ThirdPush;
import com.wellaria.zenverex.factory_push.core.SimpleThirdPushRegisterListener;
import com.wellaria.zenverex.factory_push.core.ThirdPushRepeater;

import backend.StubBackend;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * With App from the manifest: a pass-through push that the vendor SDK hands on reaches the
 * app's push receiver through the manifest, which reports its arrival and, with the app in the
 * background, posts a notification that opens the splash screen with the message.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientPushReceiverTest {

    @BeforeClass
    public static void pointAtBackend() {
        // The base URL is set once for the class, so every receipt and report request in both
        // tests goes to StubBackend.
        System.setProperty(ApiClient.BASE_URL_SETTING, StubBackend.get().baseUrl());
    }

    @AfterClass
    public static void stopPointing() {
        System.clearProperty(ApiClient.BASE_URL_SETTING);
    }

    @Test
    public void backgroundPushIsReceiptedAndNotifiedToOpenSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StubBackend backend = StubBackend.get();
        // StubBackend is a shared singleton, so it is reset to make the request counts below see
        // only this test's requests.
        backend.reset();
        KvEngine.withDefault().put("account_driver_id", "1001");
        ThirdPush.setOriginal(true); // as the app's push set-up does once the driver has consented
        // The traceId tr-1 and msgType 2 under pushTransData are what each receipt must echo. The
        // order number o-9 in the content must reach the splash intent.
        ThirdPushRepeater.transmitMessage(app, null, "{\"title\":\"账单已结算\",\"content\":\"订单 o-9 已结算\",\"data\":\"{}\","
                + "\"pushTransData\":{\"traceId\":\"tr-1\",\"msgType\":\"2\"}}", null, "getui");
        // Robolectric records service starts without running them, so the test builds the service
        // from the recorded intent and starts it itself.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ClientPushReceiver.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(ClientPushReceiver.class, started).create().startCommand(0, 1);

        Notification shown = null;
        // The loop runs up to 250 rounds of 20 ms (about 5 s). It stops once a notification with
        // the pushed title is found and at least two receipts have been posted. Each round rescans
        // all notifications because the one being sought may be posted later.
        for (int i = 0; i < 250 && (shown == null || backend.requests("/app/receipt").size() < 2); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
                if ("账单已结算".equals(n.extras.getString(Notification.EXTRA_TITLE))) {
                    shown = n;
                }
            }
        }
        assertNotNull(shown);
        // getSavedIntent returns the intent wrapped in the PendingIntent, so the screen the
        // notification opens and its extras can be checked.
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());
        assertTrue(opens.getStringExtra("data").contains("o-9"));
        Set<String> statuses = new HashSet<>();
        // Every receipt must be a POST whose JSON echoes the trace id, the account and the
        // msgType. The action ids go into a set, so the order in which the receipts arrive does
        // not matter.
        for (StubBackend.Request receipt : backend.requests("/app/receipt")) {
            assertEquals("POST", receipt.method);
            JSONObject fields = new JSONObject(receipt.body);
            assertEquals("tr-1", fields.getString("traceId"));
            assertEquals("1001", fields.getString("accountId"));
            assertEquals("2", fields.getString("msgType"));
            statuses.add(fields.getString("actionId"));
        }
        assertEquals(new HashSet<>(Arrays.asList("1", "2")), statuses); // arrived, shown
    }

    /**
     * The client id: registering, as the app's push set-up does, hands Getui's client id
     * to the app's push receiver, which keeps it and reports it to the back end.
     */
    @Test
    public void registeredClientIdIsKeptAndReported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StubBackend backend = StubBackend.get();
        backend.reset();
        KvEngine.withDefault().put("account_driver_id", "1001");
        // Sets the SDK's client id directly, so that registration has a known value to hand on to
        // the receiver.
        CoreState.cid = "cid-8a7f31";
        ThirdPush.init(app, new SimpleThirdPushRegisterListener());
        ThirdPush.register();
        // register leads to a recorded service start for ClientPushReceiver, which is run by hand
        // just as in the first test.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ClientPushReceiver.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(ClientPushReceiver.class, started).create().startCommand(0, 1);

        // The loop waits up to about 5 s for the first report to the driver's cid path. The path's
        // 1001 comes from the stored driver id.
        for (int i = 0; i < 250 && backend.requests("/outer/drivers/1001/cid").isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The receiver keeps the client id together with the platform name "getui" in
        // AccountManager.
        assertEquals("cid-8a7f31", AccountManager.INSTANCE.getCid());
        assertEquals("getui", AccountManager.INSTANCE.getPushPlatform());
        StubBackend.Request report = backend.requests("/outer/drivers/1001/cid").get(0);
        assertEquals("POST", report.method);
        JSONObject fields = new JSONObject(report.body);
        // The report's JSON names the id gtCid and adds the account id and the app's package name
        // as hpkgName.
        assertEquals("cid-8a7f31", fields.getString("gtCid"));
        assertEquals("1001", fields.getString("accountId"));
        assertEquals(app.getPackageName(), fields.getString("hpkgName"));
    }
}
