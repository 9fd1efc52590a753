/*
 * Checks two pieces of the privacy layer. A guarded read of ANDROID_ID answers according to the
 * stored agreement_status flag. The privacy cache calls its loader only once per key while the
 * value is within its time limit.
 */
package com.wellaria.zenverex.cdriver.asm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.provider.Settings;

import com.wellaria.driver.common.device.KvEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

/** A guarded device call answers nothing before consent and the device's value after. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // its own sandbox: the app's SDK singletons, set up here, don't reach other tests
public class HllPrivacyManagerTest {

    @Test
    public void androidIdOnlyAfterConsent() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Robolectric lets the test seed the secure setting, so the expected device value is
        // known.
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "a1b2c3");
        KvEngine.withDefault().putBoolean("agreement_status", false);
        // Without consent, the guarded read returns an empty string instead of the seeded id.
        // Flipping the flag alone changes the answer, with no other reset in between.
        assertEquals("", HllPrivacyManager.getString(resolver, Settings.Secure.ANDROID_ID));

        KvEngine.withDefault().putBoolean("agreement_status", true);
        assertEquals("a1b2c3", HllPrivacyManager.getString(resolver, Settings.Secure.ANDROID_ID));
    }

    @Test
    public void cacheKeepsAValueWithABarAndStoresNoNull() {
        // A one-element array lets the lambda count its calls while the variable stays effectively
        // final.
        int[] loads = {0};
        for (int i = 0; i < 2; i++) {
            // There are two rounds with a 60 000 ms limit. The first round loads and caches the
            // value. The second must come from the cache, and the value containing a bar must come
            // back whole.
            assertEquals("a|b", HllPrivacyCacheUtil.Companion.getOrLoad("BAR_LIMIT", 60_000L, () -> {
                loads[0]++;
                return "a|b";
            }));
            assertNull(HllPrivacyCacheUtil.Companion.getOrLoad("NULL_LIMIT", 60_000L, () -> null));
        }
        // One load over two rounds shows the second read hit the cache.
        assertEquals(1, loads[0]);
    }
}
