/*
 * Checks that a value committed through SyncPreferences comes back after the local shared
 * preferences file is wiped. A fresh instance on the same names is expected to read it from the
 * external copy and write it back locally.
 */
package com.ta.utdid2.prefs;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SyncPreferencesTest {

    @Test
    public void valueLostLocallyIsRestoredFromExternalCopy() {
        // Marks external storage as mounted so the external copy is available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context context = RuntimeEnvironment.getApplication();
        SyncPreferences first = new SyncPreferences(context, ".UTSystemConfig", "Alvin2", false, false);
        first.putString("UTDID", "device-1");
        first.commit();

        // Wiping the local file leaves only the external copy holding the id.
        context.getSharedPreferences("Alvin2", Context.MODE_PRIVATE).edit().clear().commit();

        SyncPreferences second = new SyncPreferences(context, ".UTSystemConfig", "Alvin2", false, false);
        assertEquals("device-1", second.getString("UTDID"));
        // The restored value is also found in the local preferences again.
        assertEquals("device-1", context.getSharedPreferences("Alvin2", Context.MODE_PRIVATE).getString("UTDID", null));
    }
}
