/*
 * Checks that a config request answered by a stub backend reaches the backend once, and that a
 * second fetch with the same config returns the same map. The test seeds a JSON body for one path
 * and builds a config whose callback stores each success and fails the test on any failure. It
 * then fetches twice and compares the returned maps, the callback count and the stub's request
 * log.
 */
package com.getui.gtc.request;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestExecutorTest {

    @Test
    public void configIsFetchedOnceThenServedFromCache() {
        StubBackend backend = StubBackend.get();
        // Resetting before seeding keeps the single-request count checked below from depending on
        // anything recorded earlier.
        backend.reset();
        backend.seed("/dyc/config", "{\"sdk.gtc.enable\":\"true\",\"interval\":\"60\"}");
        List<Map<String, String>> results = new ArrayList<>();
        RequestConfig config = new RequestConfig.Builder()
                .setHost(backend.baseUrl()).setPath("/dyc/config").setAppId("app-1").setAppKey("key-1")
                .setCacheDuration().setCallback(new ResultCallback() {
                    @Override
                    public void onFailure(String k) {
                        // Any failure callback ends the test at once, carrying its message.
                        throw new AssertionError(k);
                    }

                    @Override
                    public void onSuccess(Map<String, String> map1, Map<String, String> map2) {
                        results.add(map1);
                    }
                }).build();
        Context context = RuntimeEnvironment.getApplication();

        Map<String, String> first = RequestExecutor.fetch(context, config);
        Map<String, String> second = RequestExecutor.fetch(context, config);

        assertEquals("60", first.get("interval"));
        // The two maps match and the callback ran once, so the second fetch answered without a new
        // success.
        assertEquals(first, second);
        assertEquals(1, results.size());
        // One recorded request shows the second fetch never reached the backend; its query carries
        // the app id and key set on the builder.
        assertEquals(1, backend.requests("/dyc/config").size());
        assertEquals("appid=app-1&appkey=key-1", backend.requests("/dyc/config").get(0).query);
    }
}
