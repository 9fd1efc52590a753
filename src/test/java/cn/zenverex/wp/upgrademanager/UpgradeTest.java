/*
 * Checks the upgrade flow end to end against StubBackend: a seeded latest-version answer is
 * fetched through an environment built from the backend's host and port, and the listener records
 * what it is told. Results arrive through callbacks, so the test polls a list and idles the main
 * looper until something lands.
 */
package cn.zenverex.wp.upgrademanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.zenverex.wp.upgrademanager.callback.SimpleUpgradeListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpgradeTest {

    // The upgrade check posts the app's version to the latest-version path and the server's
    // newer version reaches the listener.
    @Test
    public void aNewerVersionFromTheServerReachesTheListener() throws Exception {
        StubBackend backend = StubBackend.get();
        // Reset clears seeds and recorded requests left by other tests that share the process-wide
        // backend.
        backend.reset();
        backend.seed("/upgrade/latest", "{\"code\":200,\"data\":{\"version\":\"9.9.0\",\"appBuildNo\":\"990\","
                + "\"downloadUrl\":\"http://127.0.0.1/app.apk\",\"upgradeType\":\"1\"}}");
        URI base = URI.create(backend.baseUrl());
        Mount.init(RuntimeEnvironment.getApplication());
        List<String> found = new ArrayList<>();

        // UpgradeEnv takes scheme, host and port as separate values, which is why the base URL is
        // split into a URI above.
        Mount.buildUpgrade().env(new UpgradeEnv("http", base.getHost(), base.getPort())).latest()
                .upgrade(new SimpleUpgradeListener() {
                    @Override
                    public void onNewVersion(AppVersionInfo info) {
                        found.add(info.getVersion());
                    }

                    @Override
                    public void onNoNewVersion() {
                        found.add("none");
                    }
                });
        // Up to 200 rounds of 20 ms, about 4 seconds. Each round idles the main looper so
        // callbacks posted there can run, and the loop ends as soon as one arrives.
        for (int i = 0; i < 200 && found.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The exact string also proves that onNoNewVersion never ran and that onNewVersion ran
        // only once.
        assertEquals("[9.9.0]", found.toString());
        assertTrue(backend.requests("/upgrade/latest").get(0).query.contains("appId="));
    }
}
