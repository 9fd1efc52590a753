package com.ellenia.wp.aerial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ellenia.wp.foundation.FoundationSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AerialTest {

    @Test
    public void ntpTimeFromTheServerIsTrustedAndCachedUntilReboot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FoundationSdk.init(app, true);
        try (SntpResponder ntp = new SntpResponder(3_600_000L)) {
            assertFalse(Aerial.isTrusted());
            Aerial.getInstance().init(app, Collections.singletonList(ntp.host()), 500L, 1, false, Runnable::run, null);
            for (int i = 0; i < 300 && !Aerial.isTrusted(); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            assertTrue(Aerial.isTrusted());
            assertEquals(3_600_000L, Aerial.now() - System.currentTimeMillis(), 2_000L);
        }
        SharedPreferences cache = app.getSharedPreferences("cn.delivery.wp.aerial.shared_preferences", Context.MODE_PRIVATE);
        assertFalse(cache.getAll().isEmpty());

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();

        assertTrue(cache.getAll().isEmpty());
    }
}
