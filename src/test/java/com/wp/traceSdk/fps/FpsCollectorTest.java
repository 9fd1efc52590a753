/*
 * Feeds frame times to FpsMonitor's parts by hand. FreezeDetector is told a frame began 800 ms
 * ago, so it dumps the main stack into the shared TraceCache. FpsCollector then gets 66 frame
 * callbacks with one nine-period gap among them. The cache must then hold one trace whose FPS
 * record counts one drop in each of two buckets, no freeze, a rate above 50 and up to 60, and the
 * dumped stack.
 */
package com.wp.traceSdk.fps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;

import com.wp.apm.evilMethod.utils.HandlerHolder;
import com.wp.traceSdk.cache.TraceCache;
import com.wp.traceSdk.data.TraceInfo;
import com.wp.traceSdk.monitor.FpsMonitor;
import com.wp.traceSdk.monitor.FrameDispatcher;
import com.wp.traceSdk.monitor.FreezeDetector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FpsCollectorTest {
    /**
     * One frame at 60 Hz, in nanoseconds: 1e9 / 60 rounded to 16,666,667.
     */
    private static final long FRAME = 16_666_667L;

    @Test
    public void framesBecomeAnFpsSampleWithDropsAndTheFrozenFrameStack() throws Exception {
        TraceCache cache = new TraceCache();
        FpsMonitor monitor = new FpsMonitor(RuntimeEnvironment.getApplication(), 1000, cache);
        FrameDispatcher.getInstance().init();
        FreezeDetector freeze = new FreezeDetector(true, 10_000, cache, monitor.getConfig());
        freeze.start();

        // A frame that has been running for 800 ms: its stack is dumped at once.
        long frameStart = System.nanoTime() - 800_000_000L;
        freeze.dispatchBegin(System.nanoTime(), 0, frameStart);
        // The dump runs on the shared trace thread, posted with a negative delay: a task posted
        // after it runs once the dump is done.
        CountDownLatch dumped = new CountDownLatch(1);
        new Handler(HandlerHolder.getHandlerThread().getLooper()).post(dumped::countDown);
        assertTrue(dumped.await(10, TimeUnit.SECONDS));

        FpsCollector collector = new FpsCollector(monitor.getConfig(), cache);
        // Stamps start ten periods before frameStart. After 20 frames, the 9-period gap and 45
        // more frames, the last stamp is 74 periods past the start, 73 periods after the first.
        long t = frameStart - 10 * FRAME;
        for (int i = 0; i < 20; i++) {
            collector.doFrame(t += FRAME);
        }
        collector.doFrame(t += 9 * FRAME);   // 8 frames skipped: a small and a big drop
        for (int i = 0; i < 45; i++) {
            collector.doFrame(t += FRAME);
        }

        List<TraceInfo> traces = cache.drain();
        // Only one trace comes out, so the frozen frame's stack and the FPS sample must share the
        // same TraceInfo.
        assertEquals(1, traces.size());
        TraceInfo.FPSInfo fps = traces.get(0).getFps();
        assertEquals(1, fps.getDrop3());
        assertEquals(1, fps.getDrop7());
        assertEquals(0, fps.getFreeze());
        assertTrue(String.valueOf(fps.getFps()), fps.getFps() > 50 && fps.getFps() <= 60);
        assertTrue(traces.get(0).getStackContent(), traces.get(0).getStackContent().contains("\tat "));
    }
}
