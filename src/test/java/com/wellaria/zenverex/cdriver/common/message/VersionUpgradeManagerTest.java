package com.wellaria.zenverex.cdriver.common.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.wellaria.driver.io.net.client.ApiClient;
import com.wellaria.zenverex.cdriver.common.R;

import backend.StubBackend;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * BG-UPGRADE and UI-UPGRADE, with App from the manifest (which sets the upgrade manager up): a
 * manual check that the upgrade service answers with a newer version shows the upgrade dialog with
 * its version and notes; cancel closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionUpgradeManagerTest {

    @BeforeClass
    public static void pointAtBackend() {
        System.setProperty(ApiClient.BASE_URL_SETTING, StubBackend.get().baseUrl());
    }

    @AfterClass
    public static void stopPointing() {
        System.clearProperty(ApiClient.BASE_URL_SETTING);
    }

    @Test
    public void newerVersionShowsTheUpgradeDialog() throws InterruptedException {
        StubBackend.get().reset();
        StubBackend.get().seed("/upgrade/latest", "{\"code\":200,\"data\":{\"version\":\"9.9.0\",\"versionName\":\"9.9.0\","
                + "\"appBuildNo\":\"990\",\"downloadUrl\":\"http://127.0.0.1/app.apk\",\"upgradeType\":\"1\",\"releaseNotes\":[\"更快的抢单\"]}}");
        AppCompatActivity settings = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VersionUpgradeManager.getInstance().checkUpgrade(settings, true);
        DialogFragment dialog = null;
        for (int i = 0; i < 250 && dialog == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("VersionUpgradeDialog");
        }
        assertNotNull(dialog);
        assertEquals("V9.9.0", ((TextView) dialog.requireView().findViewById(R.id.tv_version)).getText().toString());
        assertEquals("更快的抢单\r\n", ((TextView) dialog.requireView().findViewById(R.id.tv_upgrade_content)).getText().toString());
        // 立即更新 lies on a nearly clear fill over the dialog's white bottom: white text would not show
        assertNotEquals(Color.WHITE, ((TextView) dialog.requireView().findViewById(R.id.tv_ok)).getCurrentTextColor());

        dialog.requireView().findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(VersionUpgradeManager.dialogShowing);
    }
}
