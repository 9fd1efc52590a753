package com.wellaria.zenverex.cdriver.message.pushreceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.wellaria.driver.common.device.KvEngine;
import com.wellaria.driver.io.net.client.ApiClient;
import com.wellaria.zenverex.cdriver.SplashActivity;
import com.wellaria.zenverex.factory_push.ThirdPush;
import com.wellaria.zenverex.factory_push.core.ThirdPushRepeater;

import backend.StubBackend;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * BG-PUSH, with App from the manifest: a pass-through push that the vendor SDK hands on reaches the
 * app's push receiver through the manifest, which reports its arrival and, with the app in the
 * background, posts a notification that opens the splash screen with the message.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientPushReceiverTest {

    @BeforeClass
    public static void pointAtBackend() {
        System.setProperty(ApiClient.BASE_URL_SETTING, StubBackend.get().baseUrl());
    }

    @AfterClass
    public static void stopPointing() {
        System.clearProperty(ApiClient.BASE_URL_SETTING);
    }

    @Test
    public void backgroundPushIsReceiptedAndNotifiedToOpenSplash() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        StubBackend backend = StubBackend.get();
        backend.reset();
        KvEngine.withDefault().put("account_driver_id", "1001");
        ThirdPush.setOriginal(true); // as the app's push set-up does once the driver has consented
        ThirdPushRepeater.transmitMessage(app, null, "{\"title\":\"账单已结算\",\"content\":\"订单 o-9 已结算\",\"data\":\"{}\","
                + "\"pushTransData\":{\"traceId\":\"tr-1\",\"msgType\":\"2\"}}", null, "getui");
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ClientPushReceiver.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(ClientPushReceiver.class, started).create().startCommand(0, 1);

        Notification shown = null;
        for (int i = 0; i < 250 && (shown == null || backend.requests("/app/receipt").isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
                if ("账单已结算".equals(n.extras.getString(Notification.EXTRA_TITLE))) {
                    shown = n;
                }
            }
        }
        assertNotNull(shown);
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());
        assertTrue(opens.getStringExtra("data").contains("o-9"));
        assertFalse(backend.requests("/app/receipt").isEmpty());
    }
}
