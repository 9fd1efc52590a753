package com.wellaria.zenverex.cdriver.ucenter.page.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wellaria.driver.common.widget.HllCommonInputCodeLayout;
import com.wellaria.driver.io.net.client.ApiClient;
import com.wellaria.zenverex.cdriver.common.manager.AccountManager;
import com.wellaria.zenverex.cdriver.main.ui.MainActivity;
import com.wellaria.zenverex.cdriver.ucenter.R;

import backend.StubBackend;
import backend.UcenterRoutes;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * UI-LOGIN and UI-SMS, with App from the manifest, the screens opened by their routes and the
 * back end answered by the stand-in's login routes.
 */
@RunWith(RobolectricTestRunner.class)
// Its own sandbox (a configuration of its own): App's start sets process-wide singletons, such as
// the recorder's, that tests of those singletons expect to set first.
@Config(instrumentedPackages = "com.wellaria.zenverex.cdriver.ucenter")
public class LoginTest {
    private static final String PHONE = "13800000000";
    private static StubBackend backend;
    private Application app;

    @BeforeClass
    public static void startBackend() {
        backend = StubBackend.get();
        UcenterRoutes.install(backend);
        System.setProperty(ApiClient.BASE_URL_SETTING, backend.baseUrl());
    }

    @AfterClass
    public static void stopPointing() {
        System.clearProperty(ApiClient.BASE_URL_SETTING);
    }

    @Before
    public void setUp() throws ReflectiveOperationException {
        backend.reset();
        app = RuntimeEnvironment.getApplication();
        // ARouter initialises once per class loader and keeps the first test's App; this test's
        // App is where its navigations are to be seen.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
    }

    @Test
    public void phoneNumberSendsCodeRequestAndOpensCodeScreen() {
        LoginActivity login = open(ARouter.getInstance().build("/uCenter/login").withBoolean("check_agreement", true), LoginActivity.class);
        Button button = login.findViewById(R.id.btn_login);
        assertFalse(button.isEnabled());
        ((EditText) login.findViewById(R.id.et_phone)).setText(PHONE);
        button.performClick();

        Intent next = awaitStarted();
        assertEquals(VerifySmsCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PHONE, next.getStringExtra("phone_no"));
        assertNotNull(UcenterRoutes.sentCode(backend, PHONE));
    }

    @Test
    public void malformedNumberIsRefusedWithItsOwnMessage() {
        LoginActivity login = open(ARouter.getInstance().build("/uCenter/login").withBoolean("check_agreement", true), LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText("23800000000");
        login.findViewById(R.id.btn_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(app.getString(R.string.ucenter_wrong_format_tel), lastToast());
        assertTrue(backend.requests("/outer/drivers/verification_code").isEmpty());
    }

    @Test
    public void codeLogsInStoresTokenAndAsksForMainRoute() {
        UcenterRoutes.addDriver(backend, PHONE, "1001", 6, 0);
        VerifySmsCodeActivity verify = openCodeScreen();
        enter(verify, UcenterRoutes.sentCode(backend, PHONE));

        Intent next = awaitStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", UcenterRoutes.driverOf(backend, AccountManager.INSTANCE.getToken()));
    }

    @Test
    public void wrongCodeShowsTheBackEndsError() {
        UcenterRoutes.addDriver(backend, PHONE, "1001", 6, 0);
        VerifySmsCodeActivity verify = openCodeScreen();
        String code = UcenterRoutes.sentCode(backend, PHONE);
        enter(verify, code.equals("0000") ? "1111" : "0000");

        TextView fail = verify.findViewById(R.id.tv_verify_code_fail);
        for (int i = 0; i < 100 && fail.getVisibility() != View.VISIBLE; i++) {
            pause();
        }
        assertEquals("验证码错误", fail.getText().toString());
        assertTrue(TextUtils.isEmpty(AccountManager.INSTANCE.getToken()));
    }

    private VerifySmsCodeActivity openCodeScreen() {
        LoginActivity login = open(ARouter.getInstance().build("/uCenter/login").withBoolean("check_agreement", true), LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText(PHONE);
        login.findViewById(R.id.btn_login).performClick();
        return Robolectric.buildActivity(VerifySmsCodeActivity.class, awaitStarted()).setup().get();
    }

    private static void enter(VerifySmsCodeActivity verify, String code) {
        HllCommonInputCodeLayout input = verify.findViewById(R.id.icl_input_code);
        for (char digit : code.toCharArray()) {
            input.addPwd(String.valueOf(digit));
        }
    }

    private <A extends Activity> A open(com.alibaba.android.arouter.facade.Postcard route, Class<A> screen) {
        route.navigation();
        return Robolectric.buildActivity(screen, awaitStarted()).setup().get();
    }

    /** The next activity the app starts; navigation and the back end answer off the main thread. */
    private Intent awaitStarted() {
        for (int i = 0; i < 100 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            pause();
        }
        return shadowOf(app).getNextStartedActivity();
    }

    private static void pause() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static String lastToast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }
}
