/*
 * Checks CpuUtils against the real procfs of the JVM process. A thread spins for 0.6 s while the
 * process's CPU time is sampled over 300 ms and the whole CPU's usage over 200 ms. Each reading
 * must be positive, and the usage must be a percentage of at most 100.
 */
package com.wp.apmCpu.utils;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CpuUtilsTest {

    // The process's CPU time over the window and the whole CPU's usage come from procfs.
    @Test
    public void busyProcessShowsCpuTimeAndTheSystemAUsageInRange() throws Exception {
        Thread busy = new Thread(() -> {
            long end = System.nanoTime() + 600_000_000L;
            while (System.nanoTime() < end) {
                Math.sqrt(System.nanoTime());
            }
        });
        busy.start();
        // The 600 ms spin is longer than the 300 ms and 200 ms windows taken one after the other,
        // so the process is kept busy while they are measured.
        float processTicks = CpuUtils.getProcessCpuUsage((int) ProcessHandle.current().pid(), 300)[0];
        float[] system = CpuUtils.getCpuUsageInFixTimeByIdle(200);
        busy.join();

        assertTrue("process ticks " + processTicks, processTicks > 0);
        assertTrue("jiffies " + system[0], system[0] > 0);
        assertTrue("usage " + system[1], system[1] > 0 && system[1] <= 100);
    }
}
