/*
 * Checks that log records below the level given at setup are dropped and the rest reach the
 * external logger through the method matching their priority. Priorities 3 to 6 are the
 * android.util.Log values DEBUG, INFO, WARN and ERROR.
 */
package com.huawei.hms.base.log;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.huawei.hms.support.log.HMSExtLogger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class a_2Test {

    @Test
    public void recordsAtOrAboveTheLevelReachTheExtLoggerByLevel() {
        List<String> seen = new ArrayList<>();
        // Each method records its level letter and message, so the assertion shows both which
        // method was called and in what order.
        HMSExtLogger ext = new HMSExtLogger() {
            public void d(String tag, String message) { seen.add("d " + message); }
            public void i(String tag, String message) { seen.add("i " + message); }
            public void w(String tag, String message) { seen.add("w " + message); }
            public void e(String tag, String message) { seen.add("e " + message); }
        };
        a_2 log = new a_2();
        d handler = new d(ext);
        handler.a(log.a());
        log.a(handler);
        // Level 4 is Log.INFO, so the test expects the priority-3 debug record to be dropped.
        log.a(RuntimeEnvironment.getApplication(), 4, "HMSSDK");

        log.a(3, "tag", "debug");
        log.a(4, "tag", "info");
        log.a(5, "tag", "warn");
        log.a(6, "tag", "error");

        // One entry per record at or above INFO, in the order logged.
        assertEquals(List.of("i info", "w warn", "e error"), seen);
    }
}
