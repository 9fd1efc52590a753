/*
 * Checks that Aerial takes its time from an SNTP server, marks that time as trusted, caches it in
 * SharedPreferences and drops the cache when boot completes. A local SntpResponder running an hour
 * ahead serves the time, and the test loops on the main looper until Aerial reports trust.
 */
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
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AerialTest {

    @Test
    public void ntpTimeFromTheServerIsTrustedAndCachedUntilReboot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FoundationSdk.init(app, true);
        // 3,600,000 ms is one hour. The responder closes at the end of this block.
        try (SntpResponder ntp = new SntpResponder(3_600_000L)) {
            assertFalse(Aerial.isTrusted());
            // Tests with App from the manifest, earlier in the run, may have set Aerial up with the
            // app's servers and prefs (first init wins): this init is to count.
            ReflectionHelpers.<AtomicBoolean>getStaticField(Aerial.class, "initialized").set(false);
            // Clears the prefs held by the disk cache client so this init does not write into an
            // earlier application's prefs.
            ReflectionHelpers.setField(ReflectionHelpers.getStaticField(Aerial.class, "diskCacheClient"), "preferences", null);
            // Runnable::run runs any task it is given at once, on the calling thread.
            Aerial.getInstance().init(app, Collections.singletonList(ntp.host()), 500L, 1, false, Runnable::run, null);
            // Up to 300 rounds, each idling the main looper and then sleeping 10 ms, about 3
            // seconds in all.
            for (int i = 0; i < 300 && !Aerial.isTrusted(); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            assertTrue(Aerial.isTrusted());
            // Aerial's clock should sit an hour ahead of the machine's. The 2-second tolerance
            // allows for the exchange and the time between the two reads.
            assertEquals(3_600_000L, Aerial.now() - System.currentTimeMillis(), 2_000L);
        }
        SharedPreferences cache = app.getSharedPreferences("cn.delivery.wp.aerial.shared_preferences", Context.MODE_PRIVATE);
        assertFalse(cache.getAll().isEmpty());

        // The broadcast is aimed at this package so the app's own receiver gets it, and the idle
        // that follows lets the receiver run.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();

        // An empty cache shows that the broadcast cleared the stored time.
        assertTrue(cache.getAll().isEmpty());
    }
}
