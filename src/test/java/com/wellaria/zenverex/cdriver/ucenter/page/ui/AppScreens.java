package com.wellaria.zenverex.cdriver.ucenter.page.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.wellaria.driver.io.net.client.ApiClient;
import com.wellaria.zenverex.cdriver.common.manager.AccountManager;
import com.wellaria.zenverex.cdriver.ucenter.R;
import com.wellaria.zenverex.cdriver.ucenter.abi.entity.LoginBySmsCodeResponse;

import backend.StubBackend;
import backend.UcenterRoutes;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Test helper: the user centre's screens as the app reaches them, with App from the manifest and
 * the back end answered by the stand-in.
 */
public final class AppScreens {
    public static StubBackend backend;

    private AppScreens() {
    }

    /** Before App starts (a test class's @BeforeClass): every base URL points at the stand-in. */
    public static void pointAtBackend() {
        backend = StubBackend.get();
        UcenterRoutes.install(backend);
        System.setProperty(ApiClient.BASE_URL_SETTING, backend.baseUrl());
    }

    /**
     * Per test: a clean back end, and ARouter, which initialises once per class loader and keeps
     * the first test's App, pointed at this test's App, where its navigations are to be seen.
     */
    public static Application start() throws ReflectiveOperationException {
        backend.reset();
        Application app = RuntimeEnvironment.getApplication();
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
        return app;
    }

    /** A driver (1001, token "tk") logged in, as the login screen leaves the account. */
    public static void logIn() {
        LoginBySmsCodeResponse login = new LoginBySmsCodeResponse();
        login.setToken("tk");
        login.setDriverId("1001");
        AccountManager.INSTANCE.saveLoginInfo(login);
    }

    /** The screen that the route opens. */
    public static <A extends Activity> A open(Postcard route, Class<A> screen) {
        route.navigation();
        return Robolectric.buildActivity(screen, awaitStarted()).setup().get();
    }

    /** The next activity the app starts; navigation and the back end answer off the main thread. */
    public static Intent awaitStarted() {
        Application app = RuntimeEnvironment.getApplication();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    public static void await(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A settings row shows its title and its value (both stay hidden unless its layout names them). */
    public static boolean rowShown(Activity page, int row) {
        View item = page.findViewById(row);
        return ((TextView) item.findViewById(R.id.tv_title)).length() > 0 && item.findViewById(R.id.tv_description).isShown();
    }
}
