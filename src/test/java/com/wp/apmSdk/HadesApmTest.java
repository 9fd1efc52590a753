package com.wp.apmSdk;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.wp.apmCommon.utils.SharedPrefStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystem;

import backend.StubBackend;

/**
 * A sandbox of its own (HadesApm and its config manager are process singletons, set up once), in
 * which HadesApm's clock is Robolectric's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.wp.apmSdk")
public class HadesApmTest {

    @After
    public void tearDown() {
        System.clearProperty("hll.baseUrl");
    }

    // Init starts the modules of the config an earlier start stored and
    // asks the gateway for the next one (stored with its limits clamped); the home page's launch
    // time is reported.
    @Test
    public void initUsesTheStoredConfigStoresTheServersAndReportsTheLaunch() throws Exception {
        StubBackend backend = StubBackend.get();
        backend.reset();
        backend.seed("/api/hades/apm/init", "{\"ret\":0,\"data\":{\"apmSwitch\":1,\"reportTimerThreshold\":5000}}");
        backend.seed("/index.php", "{\"ret\":0}");
        System.setProperty("hll.baseUrl", backend.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        SharedPrefStore.INSTANCE.putString(app, "_sp_monitorCon", "{\"apmSwitch\":1}");

        HadesApm.init(app, new HadesApm.Builder().setAppId("cdapp").setAppStartTime(ShadowSystem.currentTimeMillis() - 2500), null);
        HadesApm.markHomeLoaded();

        for (int i = 0; i < 200 && (backend.requests("/index.php").isEmpty()
                || !SharedPrefStore.INSTANCE.getString(app, "_sp_monitorCon").contains("10000")); i++) {
            Thread.sleep(50);
        }
        assertTrue(backend.requests("/api/hades/apm/init").get(0).body.length() > 2);
        assertTrue(SharedPrefStore.INSTANCE.getString(app, "_sp_monitorCon").contains("\"reportTimerThreshold\":10000"));
        String launch = backend.requests("/index.php").get(0).body;
        assertTrue(launch, launch.contains("\"type\":\"launch\"") && launch.contains("\"ttfd\":2"));
    }
}
