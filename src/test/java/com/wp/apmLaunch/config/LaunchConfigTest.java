/*
 * Checks that LaunchConfig points launch uploads at the URL it is given, and that only in-range
 * launch times get sent. Two records go through ApmUploadManager in real time, one with ttid 0 and
 * one with ttid 2. The test then waits for the APM executor and the shared OkHttp dispatcher to go
 * idle. It expects exactly one request on /report, carrying the launch type and ttid 2.
 */
package com.wp.apmLaunch.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.wp.apmCommon.ApmCommon;
import com.wp.apmCommon.data.strategy.UploadStrategy;
import com.wp.apmCommon.http.HttpClient;
import com.wp.apmCommon.upload.ApmUploadManager;
import com.wp.apmLaunch.data.LaunchInfo;
import com.wp.apmLaunch.data.LaunchTraceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import backend.StubBackend;
import okhttp3.Dispatcher;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LaunchConfigTest {

    /**
     * Builds a trace holding one LaunchInfo with the given ttid and ttfd; the third constructor
     * argument is fixed at 1.
     */
    private static LaunchTraceInfo launch(long ttid, long ttfd) {
        LaunchTraceInfo info = new LaunchTraceInfo();
        info.setLaunch(new LaunchInfo(ttid, ttfd, 1));
        return info;
    }

    @Test
    public void launchTimesGoToTheConfiguredReportUrlAndOutOfRangeOnesAreDropped() throws Exception {
        StubBackend backend = StubBackend.get();
        backend.reset();
        backend.seed("/report", "{\"ret\":0}");
        ApmCommon.getInstance().init(RuntimeEnvironment.getApplication(), false, "cdapp", true);
        // Only the constructor's effect on the shared upload setup is needed; the object itself is
        // not kept.
        new LaunchConfig("cdapp", "device-1", 0L, true, backend.baseUrl() + "/report", null, null, null);

        ApmUploadManager uploads = ApmCommon.getInstance().getUploadManager();
        // The record with ttid 0 is the out-of-range one and must not be sent.
        uploads.upload(UploadStrategy.RealTime, ApmUploadManager.UploadDataType.LAUNCH, launch(0, 3));
        uploads.upload(UploadStrategy.RealTime, ApmUploadManager.UploadDataType.LAUNCH, launch(2, 3));

        // Both records are handled on the APM workers (two threads): once both workers pass a
        // barrier, the records are done with, and what they sent is in the HTTP client.
        CyclicBarrier bothWorkers = new CyclicBarrier(2);
        Runnable meet = () -> {
            try {
                bothWorkers.await(10, TimeUnit.SECONDS);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        };
        // Each meet blocks its worker until the other arrives. If either worker were still busy
        // with a record, await would time out after 10 s and the AssertionError would surface from
        // get.
        Future<?> first = ApmCommon.getInstance().getExecutor().submit(meet);
        Future<?> second = ApmCommon.getInstance().getExecutor().submit(meet);
        first.get(10, TimeUnit.SECONDS);
        second.get(10, TimeUnit.SECONDS);
        Dispatcher calls = HttpClient.getClient().dispatcher();
        // Waits up to 200 × 50 ms = 10 s until a request is recorded and OkHttp has no running or
        // queued call. This way an unexpected second request is in before the count is checked.
        for (int i = 0; i < 200 && (backend.requests("/report").isEmpty()
                || calls.runningCallsCount() + calls.queuedCallsCount() > 0); i++) {
            Thread.sleep(50);
        }
        assertEquals(1, backend.requests("/report").size());
        String body = backend.requests("/report").get(0).body;
        assertTrue(body, body.contains("\"type\":\"launch\""));
        assertTrue(body, body.contains("\"ttid\":2"));
    }
}
