/*
 * Robolectric tests of the tracking facade and its log hook. One test starts the SDK against the
 * stub backend, logs in, tracks an event and flushes. It then pumps the main looper until the
 * backend has recorded a request on the events path. The other test drives DLog before and after a
 * logger is installed and checks which calls reach it. The backend is a process-wide stub, reset
 * first so that requests left by earlier tests do not count.
 */
package com.wellaria.zenverex.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import backend.StubBackend;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HllDataApiTest {

    /** The facade starts the analytics SDK and the tracked event is posted to its server. */
    @Test
    public void trackedEventReachesTheServer() throws Exception {
        // The network-state permission is granted before the SDK starts, so any check of it during
        // start or flush finds it held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE);
        StubBackend backend = StubBackend.get();
        backend.reset();
        String url = backend.baseUrl() + "/sa";
        HllDataApi.startWithConfigOptions(RuntimeEnvironment.getApplication(), new HllConfigOptions(url));
        HllDataApi api = HllDataApi.sharedInstance();
        assertEquals(url, api.getServerUrl());
        api.login("driver-7");
        api.track("order_grab", new JSONObject().put("order_id", "42"));
        api.flush();
        // Polls up to 100 times, 100 ms apart (about 10 s), and stops at the first recorded
        // request. Each turn idles the main looper so that work the SDK posted to it gets to run.
        for (int i = 0; i < 100 && backend.requests("/sa").isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(!backend.requests("/sa").isEmpty());
    }

    /** DLog drops everything until a logger is set, then passes only messages with a tag. */
    @Test
    public void logGoesToTheLoggerOnceSet() {
        final List<String> lines = new ArrayList<>();
        // Logged before any logger is set, so it never reaches lines.
        DLog.d("t", "lost");
        DLog.setLogger(new DLog.Logger() {
            public void logV(String tag, String msg) { lines.add("V " + msg); }
            public void logD(String tag, String msg) { lines.add("D " + msg); }
            public void logI(String tag, String msg) { lines.add("I " + msg); }
            public void logW(String tag, String msg) { lines.add("W " + msg); }
            public void logE(String tag, String msg) { lines.add("E " + msg); }
        });
        // Passing null leaves the earlier logger in place, and the calls below still reach it.
        DLog.setLogger(null);
        DLog.d("t", "kept");
        // An empty tag is dropped, which is why only two lines end up recorded.
        DLog.e("", "no tag");
        // A null message is printed as null, followed on the next line by the throwable's text.
        DLog.w("t", null, new IllegalStateException("boom"));
        assertEquals("D kept", lines.get(0));
        assertEquals(2, lines.size());
        assertTrue(lines.get(1).startsWith("W null\nthrowable:java.lang.IllegalStateException: boom"));
    }
}
