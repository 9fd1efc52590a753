/*
 * Checks that the silent-time task pauses the push message handler while the current hour lies in
 * the configured window and resumes it outside. A deadline set with a zero duration is also
 * expected to pause it.
 */
package com.igexin.push.timer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.igexin.push.config.PushConfig;
import com.igexin.push.core.PushCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SilentTimeTaskTest {

    @Test
    public void enteringAndLeavingTheSilentWindowPausesAndResumesPush() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        PushCore.MessageHandler handler = PushCore.MessageHandler.getInstance();
        SilentTimeTask task = SilentTimeTask.getInstance();

        // A window that starts this hour and lasts 2 hours always contains the current time.
        PushConfig.silentStartHour = hour;
        PushConfig.silentDurationHours = 2;
        task.execute();
        assertTrue(handler.paused);
        task.setLastTime(System.currentTimeMillis());
        assertFalse(task.isExpired());

        // Starting 3 hours ahead puts now outside a 2-hour window; for hour 23, (23 + 3) % 24
        // gives 2, so the window is 2 to 4.
        PushConfig.silentStartHour = (hour + 3) % 24;
        task.execute();
        assertFalse(handler.paused);

        PushConfig.silentDurationHours = 0;
        // 7200000 ms is two hours from now.
        PushConfig.silentDeadline = System.currentTimeMillis() + 7200000L;
        task.execute();
        assertTrue(handler.paused);
        // PushConfig fields are static, so the deadline is reset to keep it from reaching later
        // tests.
        PushConfig.silentDeadline = 0;
    }
}
