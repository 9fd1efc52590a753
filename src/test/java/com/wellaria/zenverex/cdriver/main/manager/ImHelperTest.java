package com.wellaria.zenverex.cdriver.main.manager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.wellaria.driver.common.device.KvEngine;
import com.wellaria.driver.io.net.client.ApiClient;
import com.wellaria.zenverex.cdriver.common.im.HllChatManager;
import com.wellaria.zenverex.im.HllChatHelper;

import backend.ImRoutes;
import backend.StubBackend;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** With App from the manifest: once the driver has consented and logged in, the app logs into IM with the driver's phone. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.wellaria.zenverex.im") // its own sandbox: the IM SDK sets up once per process
public class ImHelperTest {

    @BeforeClass
    public static void pointAtBackend() {
        System.setProperty(ApiClient.BASE_URL_SETTING, StubBackend.get().baseUrl());
    }

    @AfterClass
    public static void stopPointing() {
        System.clearProperty(ApiClient.BASE_URL_SETTING);
    }

    @Test
    public void loginAfterConsentLogsTheDriverIntoIm() throws InterruptedException {
        StubBackend backend = StubBackend.get();
        backend.reset();
        ImRoutes.install(backend);
        ImRoutes.addAccount(backend, "13800000041", "p", "bg_driver", "sig1", "Driver");
        KvEngine.withDefault().put("account_phone_no", "13800000041");
        KvEngine.withDefault().put("agreement_status", true);
        HllChatManager.INSTANCE.init(RuntimeEnvironment.getApplication()); // as the consent dialog's "agree" does

        ImHelper.INSTANCE.login();
        for (int i = 0; i < 250 && !HllChatHelper.getInstance().isImLogin(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(HllChatHelper.getInstance().isImLogin());
    }
}
