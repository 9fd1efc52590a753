package com.wellaria.zenverex.cdriver.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.text.TextUtils;

import com.wellaria.driver.common.device.KvEngine;
import com.wellaria.driver.io.net.client.ApiClient;
import com.wellaria.zenverex.cdriver.common.manager.AccountManager;
import com.wellaria.zenverex.cdriver.common.manager.RedDotManager;
import com.wellaria.zenverex.cdriver.system.RoutesOnThisApp;
import com.wellaria.zenverex.cdriver.ucenter.page.ui.LoginActivity;

import backend.StubBackend;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * A token-invalid answer (ret 21001) reaches the main screen's handler through the
 * io layer's event, which clears the account and opens login. The main screen can't open here (its
 * tabs are not in the build), so its handler is registered on the bus as the screen does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // its own sandbox: App's singletons stay here
public class TokenInvalidTest {
    private static StubBackend backend;

    @BeforeClass
    public static void pointAtBackend() {
        backend = StubBackend.get();
        System.setProperty(ApiClient.BASE_URL_SETTING, backend.baseUrl());
    }

    @AfterClass
    public static void stopPointing() {
        System.clearProperty(ApiClient.BASE_URL_SETTING);
    }

    @Test
    public void tokenInvalidAnswerReturnsToLogin() throws InterruptedException {
        RoutesOnThisApp.attach();
        KvEngine.withDefault().put("account_token", "t-old");
        KvEngine.withDefault().put("account_driver_id", "1001");
        backend.seed("/outer/drivers/1001/inbox/messages/7/newCount", "{\"ret\":21001,\"msg\":\"expired\"}");
        MainActivity main = new MainActivity();
        EventBus.getDefault().register(main);
        try {
            RedDotManager.INSTANCE.requestRedDotNewCount("7");
            Application app = RuntimeEnvironment.getApplication();
            for (int i = 0; i < 100 && shadowOf(app).peekNextStartedActivity() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertEquals(LoginActivity.class.getName(),
                    shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            assertTrue(TextUtils.isEmpty(AccountManager.INSTANCE.getToken()));
        } finally {
            EventBus.getDefault().unregister(main);
        }
    }
}
