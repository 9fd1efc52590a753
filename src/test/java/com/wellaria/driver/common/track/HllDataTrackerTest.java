/*
 * Tracks an order_grab event with an order_id before HllDataTracker is initialised. It then
 * initialises the tracker with a config pointing at the stub's /sa path and makes the analytics
 * SDK flush. The loop drains the main looper until a request reaches /sa. The request's form body
 * carries the events in data_list as URL-encoded Base64 of gzip, which the test unpacks to find
 * the event and its property.
 */
package com.wellaria.driver.common.track;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.wellaria.driver.common.device.KvEngine;
import com.wellaria.driver.common.track.config.IHllDataTrackerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.net.URLDecoder;
import java.util.Base64;
import java.util.zip.GZIPInputStream;

import backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HllDataTrackerTest {

    // An event tracked before init waits for it, then goes through the analytics SDK to
    // the configured server.
    @Test
    public void anEventTrackedBeforeInitReachesTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric denies permissions that aren't granted, so network-state access is granted
        // before the SDK starts.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE);
        KvEngine.getInstance().init(app, false);
        StubBackend backend = StubBackend.get();
        backend.reset();
        backend.seed("/sa", "{}");
        HllDataTracker tracker = HllDataTracker.getInstance();
        // Tracked while the tracker is still uninitialised; the later assertion needs this event
        // to be kept until after init, not dropped.
        tracker.track(tracker.build("order_grab").withString("order_id", "42"));

        tracker.init(app, new IHllDataTrackerConfig() {
            @Override public String getServerUrl() { return backend.baseUrl() + "/sa"; }
            @Override public String getHllServerUrl() { return backend.baseUrl() + "/hll"; }
            @Override public boolean isDebugMode() { return false; }
            @Override public String getChannel() { return "test"; }
            @Override public boolean isReportEnabled() { return true; }
        });
        // Asks the SDK to send its queued events now instead of on its own schedule.
        SensorsDataAPI.sharedInstance().flush();
        for (int i = 0; i < 100 && backend.requests("/sa").isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }

        String form = backend.requests("/sa").get(0).body;
        // The regex keeps only the data_list value. If the field were missing, replaceAll would
        // return the whole body unchanged, and the Base64 decoding below would fail.
        String dataList = URLDecoder.decode(form.replaceAll(".*data_list=([^&]*).*", "$1"), "UTF-8");
        String events = new String(new GZIPInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(dataList))).readAllBytes());
        // The decoded events are the assertion message, so a failure shows what was actually sent.
        assertTrue(events, events.contains("\"event\":\"order_grab\"") && events.contains("\"order_id\":\"42\""));
    }
}
