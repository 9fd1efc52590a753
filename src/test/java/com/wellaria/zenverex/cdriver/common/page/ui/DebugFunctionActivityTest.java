/*
 * Opens DebugFunctionActivity through its ARouter route, then builds the screen from the intent
 * that navigation queued on the shadow application. It drives two controls. The mock-settings
 * switch must empty the stored pass account. In the environment picker, the confirmed choice must
 * change AppConfig's environment and queue a SplashActivity launch that carries
 * FLAG_ACTIVITY_CLEAR_TASK.
 */
package com.wellaria.zenverex.cdriver.common.page.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wellaria.driver.common.app.config.AppConfig;
import com.wellaria.driver.common.device.KvEngine;
import com.wellaria.zenverex.cdriver.R;
import com.wellaria.zenverex.cdriver.SplashActivity;
import com.wellaria.zenverex.cdriver.system.RoutesOnThisApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The debug screen, opened by its route, clears the pass account and switches the environment. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // its own sandbox: the app's SDK singletons, set up here, don't reach other tests
public class DebugFunctionActivityTest {

    @Test
    public void clearsThePassAccountAndRelaunchesInTheChosenEnvironment() {
        RoutesOnThisApp.attach();
        // Seeds a non-empty pass account first; after the click it must read back as the empty
        // default.
        KvEngine.withDefault().put("debug_pass_account", "13800000000");
        // Under Robolectric, navigation only records the start, so the activity is built by hand
        // from the captured intent.
        ARouter.getInstance().build("/function/DebugFunctionActivity").navigation();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity debug = Robolectric.buildActivity(DebugFunctionActivity.class, opened).setup().get();

        debug.findViewById(R.id.switch_mock_settings).performClick(); // checked -> off
        assertEquals("", KvEngine.withDefault().getString("debug_pass_account", ""));

        // The target is whichever of pre and stg is not current, so the pick always changes
        // something: current pre gives stg, and anything else gives pre.
        String other = "pre".equals(AppConfig.getEnvironment()) ? "stg" : "pre";
        debug.findViewById(R.id.scl_switch_environment).performClick();
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        // The list positions are taken as 1 for pre and 0 for stg.
        choose.getListView().performItemClick(null, "pre".equals(other) ? 1 : 0, 0);
        choose.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains the main looper so the work queued by the confirm click runs before the checks.
        ShadowLooper.idleMainLooper();

        assertEquals(other, AppConfig.getEnvironment());
        Intent relaunch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), relaunch.getComponent().getClassName());
        // Bit test on the flags, so other flags may be set alongside CLEAR_TASK.
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
