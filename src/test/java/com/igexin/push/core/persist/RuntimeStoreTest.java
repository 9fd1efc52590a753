/*
 * Checks that ids and settings written through the runtime store survive closing and reopening the
 * task cache. The first open runs with cleared CoreState fields and is expected to fill in a
 * client id and a device id. The test then sets a session and an app id, closes the cache, wipes
 * the gt_id_backup preferences and clears the fields again. The second open can only get the
 * values back from what the store persisted.
 */
package com.igexin.push.core.persist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.igexin.base.util.HashUtil;
import com.igexin.cache.TaskCache;
import com.igexin.push.core.ContextHolder;
import com.igexin.push.core.CoreState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RuntimeStoreTest {

    /**
     * CoreState keeps these in static fields, so each open starts from nulls and a zero session.
     */
    private static void forget() {
        CoreState.session = 0;
        CoreState.cid = null;
        CoreState.storedCid = null;
        CoreState.appId = null;
        CoreState.clientId = null;
        CoreState.deviceId = null;
        CoreState.storageKey = null;
    }

    @Test
    public void idsSetInOneRunAreLoadedInTheNext() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CoreState.appContext = app;
        ContextHolder.context = app;
        forget();
        TaskCache.getInstance().open(app, RuntimeStore.getInstance());
        String clientId = CoreState.clientId;
        String deviceId = CoreState.deviceId;
        // A newly made client id is expected to start with A-V.
        assertTrue(clientId.startsWith("A-V"));
        assertNotNull(deviceId);

        RuntimeStore.getInstance().setSession(12345L);
        RuntimeStore.getInstance().setAppId("gt-app-0001");
        TaskCache.getInstance().close();
        // Clearing this preferences file rules out the ids coming back from that backup instead of
        // from the store.
        app.getSharedPreferences("gt_id_backup", 0).edit().clear().commit();
        forget();

        TaskCache.getInstance().open(app, RuntimeStore.getInstance());
        assertEquals(12345L, CoreState.session);
        // The cid is expected to be the MD5 hash of the session number written in decimal, here
        // 12345.
        assertEquals(HashUtil.md5("12345"), CoreState.cid);
        assertEquals("gt-app-0001", CoreState.appId);
        assertEquals(clientId, CoreState.clientId);
        assertEquals(deviceId, CoreState.deviceId);
        TaskCache.getInstance().close();
    }
}
