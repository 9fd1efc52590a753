/*
 * Drives the launcher screen under Robolectric along each path out of it. On first launch a
 * consent dialog appears. Its confirm button stores agreement_status, runs the deferred init and
 * opens login. Its cancel button leaves the flag false and opens nothing. Tests that store
 * agreement_status before launch see no dialog and are routed by what else is stored: no token, or
 * a deep link whose params are not JSON, leads to login, while a stored account_token leads to the
 * main screen. Three shared helpers build and idle the screen, find its dialog and read the screen
 * it started.
 */
package com.wellaria.zenverex.cdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.wellaria.driver.common.device.KvEngine;
import com.wellaria.zenverex.cdriver.common.R;
import com.wellaria.zenverex.cdriver.main.ui.MainActivity;
import com.wellaria.zenverex.cdriver.system.RoutesOnThisApp;
import com.wellaria.zenverex.cdriver.ucenter.page.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import welnolor.HadesCrash;

/** The launcher screen, its consent dialog and the deferred init. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // its own sandbox: the app's SDK singletons, set up here, don't reach other tests
public class SplashActivityTest {

    /**
     * Routes are attached first so that route lookups made while the screen starts can resolve.
     * setup runs create, start and resume. Idling the main looper then runs whatever the screen
     * posted, such as showing the dialog or starting the next screen.
     */
    private SplashActivity launch() {
        RoutesOnThisApp.attach();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        ShadowLooper.idleMainLooper();
        return splash;
    }

    /**
     * Returns the decor view of the first DialogFragment held by the screen's fragment manager, or
     * null when none is attached. Tests look for the consent buttons inside it and treat null as
     * no dialog shown.
     */
    private static View consent(SplashActivity splash) {
        for (Fragment fragment : splash.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                return ((DialogFragment) fragment).getDialog().getWindow().getDecorView();
            }
        }
        return null;
    }

    /**
     * Reads the intent that the screen's shadow recorded as started and returns only its target
     * class name. Null means no activity was started.
     */
    private static String next(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void agreeStoresConsentRunsTheDeferredInitAndOpensLogin() {
        // Cleared first, so the later checks show that only confirming consent sets up the crash
        // reporter, not launching.
        HadesCrash.appContext = null;
        SplashActivity splash = launch();
        // Launching alone leaves it unset, so the deferred init is still waiting for consent here.
        assertNull(HadesCrash.appContext);
        consent(splash).findViewById(R.id.btn_confirm).performClick();
        // Idling runs whatever the click posted to the main thread before the checks read the
        // stored flag and the started screen.
        ShadowLooper.idleMainLooper();
        assertTrue(KvEngine.withDefault().getBoolean("agreement_status"));
        assertNotNull(HadesCrash.appContext); // initAppAfterPrivacy set up the crash reporter
        assertEquals(LoginActivity.class.getName(), next(splash));
    }

    @Test
    public void disagreeGoesNoFurther() {
        SplashActivity splash = launch();
        consent(splash).findViewById(R.id.btn_cancel).performClick();
        ShadowLooper.idleMainLooper();
        // Cancelling leaves agreement_status false. Null from next shows that no screen was
        // started.
        assertFalse(KvEngine.withDefault().getBoolean("agreement_status"));
        assertNull(next(splash));
    }

    @Test
    public void backLeavesTheConsentDialogOpen() {
        SplashActivity splash = launch();
        // Back is sent to the dialog itself rather than the activity, so the check below shows
        // that the dialog ignores it and stays attached.
        for (Fragment fragment : splash.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).getDialog().onBackPressed();
            }
        }
        ShadowLooper.idleMainLooper();
        assertNotNull(consent(splash));
    }

    @Test
    public void consentGivenAndNoTokenOpensLogin() {
        // Consent is stored before launch, so no dialog appears. No account_token is stored, so
        // login is the expected route.
        KvEngine.withDefault().putBoolean("agreement_status", true);
        SplashActivity splash = launch();
        assertNull(consent(splash));
        assertEquals(LoginActivity.class.getName(), next(splash));
    }

    @Test
    public void linkWithParamsThatAreNoJsonStillOpensLogin() {
        KvEngine.withDefault().putBoolean("agreement_status", true);
        // Built by hand instead of through launch because it needs a VIEW intent carrying a
        // hllcdriver link. Its params value is not JSON, and the screen must still fall through to
        // login rather than stop.
        RoutesOnThisApp.attach();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("hllcdriver://open?params=oops"))
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(LoginActivity.class.getName(), next(splash));
    }

    @Test
    public void storedTokenAsksForTheMainRoute() {
        KvEngine.withDefault().putBoolean("agreement_status", true);
        // With both consent and a token stored, the splash screen goes to MainActivity instead of
        // login.
        KvEngine.withDefault().putString("account_token", "token-1");
        assertEquals(MainActivity.class.getName(), next(launch()));
    }
}
