/*
 * Two checks of the main-thread monitors. FrameDispatcher must turn each pair of looper printer
 * lines into one dispatchBegin and one dispatchEnd on a registered FrameObserver. MethodTracer
 * must log a main-thread method that took at least its threshold, and keep its call depth
 * consistent when an exit is missing or unknown.
 */
package com.wp.traceSdk.monitor;

import static org.junit.Assert.assertEquals;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Printer;

import com.wellaria.zenverex.cdriver.R;
import com.wp.apm.evilMethod.observer.FrameObserver;
import com.wp.apm.evilMethod.trace.MethodTracer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FrameDispatcherTest {

    /**
     * Counts the calls while still running FrameObserver's own handling through super.
     */
    static class CountingObserver extends FrameObserver {
        int begins;
        int ends;

        @Override
        public void dispatchBegin(long start, long cpuStart, long frameStart) {
            super.dispatchBegin(start, cpuStart, frameStart);
            begins++;
        }

        @Override
        public void dispatchEnd(long start, long cpuStart, long end, long endCpu, long frameStart, boolean dropped) {
            super.dispatchEnd(start, cpuStart, end, endCpu, frameStart, dropped);
            ends++;
        }
    }

    @Test
    public void eachMainThreadDispatchReachesTheObserver() {
        FrameDispatcher.getInstance().init();
        CountingObserver observer = new CountingObserver();
        FrameDispatcher.getInstance().addListener(observer);

        // The looper's printer, as Looper.loop() calls it around each message.
        Printer printer = ReflectionHelpers.getField(Looper.getMainLooper(), "mLogging");
        for (int i = 0; i < 2; i++) {
            // The >>>>> line marks the start of a message and the <<<<< line its end.
            printer.println(">>>>> Dispatching to Handler (android.os.Handler) {1} null: 0");
            printer.println("<<<<< Finished to Handler (android.os.Handler) {1} null");
        }

        assertEquals(2, observer.begins);
        assertEquals(2, observer.ends);
        // Also confirms that the app's string resources are visible to the test.
        assertEquals("Driver", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }

    @Test
    public void slowMainThreadMethodIsHandedOnAndUnmatchedEnterIsSkipped() {
        MethodTracer.enter(1, "a.B.outer");
        MethodTracer.enter(2, "a.B.inner");
        // Under Robolectric, SystemClock.sleep advances the shadow clock, so the threshold is
        // reached without real waiting.
        SystemClock.sleep(MethodTracer.EVIL_METHOD_THRESHOLD_MS);
        // inner threw: its exit never came, outer's exit pops both.
        MethodTracer.exit(1, "a.B.outer ()V");
        // An exit whose enter was never seen leaves the depth at 0 and adds no log entry.
        MethodTracer.exit(3, "a.B.never ()V");

        assertEquals(0, MethodTracer.depth());
        // Only the slow outer call produces a log entry, so exactly one is expected.
        assertEquals(1, ShadowLog.getLogsForTag(MethodTracer.TAG).size());
    }
}
