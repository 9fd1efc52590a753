/*
 * Walks the SMS login from the phone-number screen to the code screen against the test back end's
 * user-centre routes. Each screen is opened by its ARouter route and then built by Robolectric
 * from the intent the app started, because starts are only recorded, not carried out. Where a test
 * needs a driver, it registers one, reads the code the back end issued and types it digit by
 * digit. It then checks the next screen, the stored token or the error text.
 */
package com.wellaria.zenverex.cdriver.ucenter.page.ui;

import static com.wellaria.zenverex.cdriver.ucenter.page.ui.AppScreens.awaitStarted;
import static com.wellaria.zenverex.cdriver.ucenter.page.ui.AppScreens.backend;
import static com.wellaria.zenverex.cdriver.ucenter.page.ui.AppScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.wellaria.driver.common.widget.HllCommonInputCodeLayout;
import com.wellaria.driver.io.net.client.ApiClient;
import com.wellaria.zenverex.cdriver.common.manager.AccountManager;
import com.wellaria.zenverex.cdriver.main.ui.MainActivity;
import com.wellaria.zenverex.cdriver.ucenter.R;

import backend.UcenterRoutes;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * With App from the manifest, the screens opened by their routes and the
 * back end answered by the stand-in's login routes. API-ACCOUNT: the account store keeps the token
 * that the login brought (codeLogsInStoresTokenAndAsksForMainRoute).
 */
@RunWith(RobolectricTestRunner.class)
// Its own sandbox (a configuration of its own): App's start sets process-wide singletons, such as
// the recorder's, that tests of those singletons expect to set first.
@Config(instrumentedPackages = "com.wellaria.zenverex.cdriver.ucenter")
public class LoginTest {
    private static final String PHONE = "13800000000";
    private Application app;

    @BeforeClass
    public static void startBackend() {
        AppScreens.pointAtBackend();
    }

    @AfterClass
    public static void stopPointing() {
        System.clearProperty(ApiClient.BASE_URL_SETTING);
    }

    @Before
    public void setUp() throws ReflectiveOperationException {
        app = AppScreens.start();
    }

    @Test
    public void phoneNumberSendsCodeRequestAndOpensCodeScreen() {
        LoginActivity login = open(loginRoute(), LoginActivity.class);
        Button button = login.findViewById(R.id.btn_login);
        // Disabled while the phone field is empty; typing the number is what enables the button.
        assertFalse(button.isEnabled());
        ((EditText) login.findViewById(R.id.et_phone)).setText(PHONE);
        button.performClick();

        Intent next = awaitStarted();
        assertEquals(VerifySmsCodeActivity.class.getName(), next.getComponent().getClassName());
        // The code screen receives the number under the phone_no extra.
        assertEquals(PHONE, next.getStringExtra("phone_no"));
        // The back end holds a code for this number only once the send request has reached it.
        assertNotNull(UcenterRoutes.sentCode(backend, PHONE));
    }

    @Test
    public void malformedNumberIsRefusedWithItsOwnMessage() {
        LoginActivity login = open(loginRoute(), LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText("23800000000");
        // This number starts with 2, and the case expects it to be refused on the device with the
        // format message.
        login.findViewById(R.id.btn_login).performClick();
        // The toast goes through the main looper, so the looper is run before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(app.getString(R.string.ucenter_wrong_format_tel),
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // No code request is sent for a number that fails the check.
        assertTrue(backend.requests("/outer/drivers/verification_code").isEmpty());
    }

    @Test
    public void codeLogsInStoresTokenAndAsksForMainRoute() {
        // Registers the driver under this number with id 1001, so the code login has an account to
        // resolve.
        UcenterRoutes.addDriver(backend, PHONE, "1001", 6, 0);
        VerifySmsCodeActivity verify = openCodeScreen();
        enter(verify, UcenterRoutes.sentCode(backend, PHONE));

        Intent next = awaitStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The stored token is looked up in the back end to prove it is the one issued for driver
        // 1001.
        assertEquals("1001", UcenterRoutes.driverOf(backend, AccountManager.INSTANCE.getToken()));
    }

    @Test
    public void wrongCodeShowsTheBackEndsError() {
        UcenterRoutes.addDriver(backend, PHONE, "1001", 6, 0);
        VerifySmsCodeActivity verify = openCodeScreen();
        // Picks a code that can't match the issued one: if the issued code is 0000, 1111 is typed,
        // otherwise 0000.
        enter(verify, UcenterRoutes.sentCode(backend, PHONE).equals("0000") ? "1111" : "0000");

        TextView fail = verify.findViewById(R.id.tv_verify_code_fail);
        // The error view appears only after the back end answers, so its visibility is polled.
        AppScreens.await(() -> fail.getVisibility() == View.VISIBLE);
        assertEquals("验证码错误", fail.getText().toString());
        // A refused code leaves no token in AccountManager.
        assertTrue(TextUtils.isEmpty(AccountManager.INSTANCE.getToken()));
    }

    private static Postcard loginRoute() {
        // Every test opens login through this route, with the check_agreement extra set to true.
        return ARouter.getInstance().build("/uCenter/login").withBoolean("check_agreement", true);
    }

    private static VerifySmsCodeActivity openCodeScreen() {
        LoginActivity login = open(loginRoute(), LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText(PHONE);
        login.findViewById(R.id.btn_login).performClick();
        // The click's navigation is only recorded, so the code screen is built from that recorded
        // intent.
        return Robolectric.buildActivity(VerifySmsCodeActivity.class, awaitStarted()).setup().get();
    }

    private static void enter(VerifySmsCodeActivity verify, String code) {
        HllCommonInputCodeLayout input = verify.findViewById(R.id.icl_input_code);
        // Digits go in one at a time through addPwd and no submit follows, so the tests rely on
        // the last digit to start verification.
        for (char digit : code.toCharArray()) {
            input.addPwd(String.valueOf(digit));
        }
    }
}
