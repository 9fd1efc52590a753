/*
 * Writes a flag, a string, an object and a long through KvEngine, removes the long, initialises
 * the store again from the same application and reads each back. Keys never written must return
 * the default passed in, false, or null for an object.
 */
package com.wellaria.driver.common.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The key-value store keeps flags, ids and objects across instances, with defaults. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KvEngineTest {

    /**
     * A plain class with package-visible fields, stored and read back as an object.
     */
    static class PointSaveInfo {
        String pointNo;
        int photos;
    }

    @Test
    public void valuesAndObjectsSurviveAndMissingKeysGiveDefaults() {
        Application app = RuntimeEnvironment.getApplication();
        KvEngine.getInstance().init(app, true);
        PointSaveInfo info = new PointSaveInfo();
        info.pointNo = "P2";
        info.photos = 3;

        KvEngine.withDefault().put("agreement_status", true);
        KvEngine.withDefault().put("mmkv_deviceid", "dev-1");
        KvEngine.withDefault().putObject("point_key", info);
        KvEngine.withDefault().put("interval_scan_result", 30L);
        // The long is written and then removed, so the later read must fall back.
        KvEngine.withDefault().remove("interval_scan_result");

        // A store opened afresh from the same app reads what was written.
        KvEngine.getDefault().init(app, false);
        // Each read below follows the second init, so the values come back from the store.
        assertTrue(KvEngine.getDefault().getBoolean("agreement_status"));
        assertEquals("dev-1", KvEngine.withDefault().with("mmkv_deviceid"));
        assertEquals(3, KvEngine.withDefault().getObject("point_key", PointSaveInfo.class).photos);
        // A removed long reads as 0.
        assertEquals(0L, KvEngine.withDefault().getLong("interval_scan_result"));
        // A key never written gives back the default passed in, here stg.
        assertEquals("stg", KvEngine.withDefault().getString("environment_type", "stg"));
        assertFalse(KvEngine.withDefault().get("key_kv_update_agreement_important", false));
        // An object key never written gives null, not an empty instance.
        assertNull(KvEngine.withDefault().get("key_account_info", PointSaveInfo.class));
    }
}
