/*
 * Starts ApmMemoryModule on top of ApmCommon, with the HTTP client pointed at the stub's /metrics
 * path, and waits for its first report. It then checks the payload's type, appId and heap ratio.
 * The upload thresholds are lowered to 1 and 1000 before the module is created.
 */
package com.wp.apmMemory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.wp.apmCommon.ApmCommon;
import com.wp.apmCommon.http.HttpClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApmMemoryModuleTest {

    @Test
    public void startedModuleReportsAMemoryReading() throws Exception {
        StubBackend backend = StubBackend.get();
        backend.reset();
        backend.seed("/metrics", "{\"ret\":0}");
        ApmCommon.getInstance().init(RuntimeEnvironment.getApplication(), true, "cdapp", true);
        HttpClient.setup(null, null, backend.baseUrl() + "/metrics", true);
        ApmCommon.getInstance().getUploadManager().setThresholds(1, 1000);

        // The 0.8 passed last is the threshold that the final assertion compares against.
        new ApmMemoryModule(1, true, 60_000, 1_800_000, 0.8f);

        // Polls for at most 10 s. If nothing arrives, get(0) fails with an index error instead of
        // an assertion.
        for (int i = 0; i < 200 && backend.requests("/metrics").isEmpty(); i++) {
            Thread.sleep(50);
        }
        String body = backend.requests("/metrics").get(0).body;
        assertTrue(body, body.contains("\"type\":\"memory\""));
        assertTrue(body, body.contains("\"javaHeapRatio\""));
        assertTrue(body, body.contains("\"appId\":\"cdapp\""));
        // The heap is over the threshold (0.8 of the allowed heap) only at 80 % and more.
        JSONObject memory = new JSONObject(body).getJSONArray("metrics").getJSONObject(0).getJSONObject("data")
                .getJSONObject("memory");
        // javaHeapRatio is a percentage, so 0.8 becomes 80 here: a ratio of 85 must set
        // totalOverload and 79.9 must not.
        assertEquals(memory.toString(), memory.getDouble("javaHeapRatio") >= 80, memory.getBoolean("totalOverload"));
    }
}
