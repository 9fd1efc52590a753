/*
 * Checks the user centre's services from outside. The class provider names the profile module, and
 * LoginAbi, fetched from ARouter by its interface, ends a logged-in session. The test builds that
 * session itself: it saves a token and driver id in AccountManager and puts LoginManager in its
 * success state. It then expects login to open LoginActivity, clear the token and toast the
 * message it was given.
 */
package com.wellaria.zenverex.cdriver.ucenter.page.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wellaria.driver.io.net.client.ApiClient;
import com.wellaria.zenverex.cdriver.common.manager.AccountManager;
import com.wellaria.zenverex.cdriver.ucenter.abi.UCenterClassProvider;
import com.wellaria.zenverex.cdriver.ucenter.abi.entity.LoginBySmsCodeResponse;
import com.wellaria.zenverex.cdriver.ucenter.abi.service.LoginAbi;
import com.wellaria.zenverex.cdriver.ucenter.page.ui.AppScreens;
import com.wellaria.zenverex.cdriver.ucenter.page.ui.LoginActivity;
import com.wellaria.zenverex.cdriver.ucenter.paladin.module.HllProfileModule;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * API-UCENTER: the user centre's services as other parts look them up through ARouter, with App
 * from the manifest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.wellaria.zenverex.cdriver.ucenter")
public class LoginAbiTest {

    @BeforeClass
    public static void startBackend() {
        AppScreens.pointAtBackend();
    }

    @AfterClass
    public static void stopPointing() {
        System.clearProperty(ApiClient.BASE_URL_SETTING);
    }

    @Test
    public void profileModuleIsHandedOutAndLoginEndsTheSessionWithTheMessage() throws ReflectiveOperationException {
        // Resets the back end and points ARouter at this test's App, so the LoginActivity start is
        // recorded where awaitStarted looks for it.
        AppScreens.start();
        assertEquals(HllProfileModule.class, UCenterClassProvider.INSTANCE.getProfileModule());
        LoginBySmsCodeResponse session = new LoginBySmsCodeResponse();
        session.setToken("tk");
        session.setDriverId("1001");
        AccountManager.INSTANCE.saveLoginInfo(session);
        LoginManager.getInstance().setState(new LoginSuccessState());

        // The screen start may come off the main thread, so the test polls for it instead of
        // reading it straight after this call.
        ARouter.getInstance().navigation(LoginAbi.class).login("登录已失效");

        Intent next = AppScreens.awaitStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // TextUtils.isEmpty accepts both a null and an empty token after the session ends.
        assertTrue(TextUtils.isEmpty(AccountManager.INSTANCE.getToken()));
        assertEquals("登录已失效", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }
}
