/*
 * Checks PollManager scheduling under Robolectric: start must arm a wakeup alarm, and stop must
 * cancel it. It also checks that registered tasks run on the poll thread once their interval has
 * passed on the shadow clock, and stop after they are unregistered. setUp grants exact-alarm
 * permission and clears the alarm-manager singleton and PollManager's context, so that each test's
 * init starts over.
 */
package com.ellenia.wp.poll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import com.ellenia.wp.poll.alarm.HDAlarmManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PollManagerTest {
    private Application app;
    private AlarmManager alarmManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Both the permission and the shadow's flag are set, so the exact-alarm path is allowed.
        shadowOf(app).grantPermissions(Manifest.permission.SCHEDULE_EXACT_ALARM);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        ReflectionHelpers.setStaticField(HDAlarmManager.class, "instance", null);
        ReflectionHelpers.setField(PollManager.getInstance(), "context", null);
    }

    private static void drainPollThread() throws Exception {
        // Waits up to 10 s for a no-op task on the poll executor, so that work submitted before it
        // has been picked up.
        PollExecutors.getExecutor().submit(() -> { }).get(10, TimeUnit.SECONDS);
    }

    // The ticker runs every pollInterval (20 ms) on the poll thread: once a tick under way is
    // done, a task scheduled later than the next tick runs after it, so a whole tick has seen
    // the state set before this call.
    private static void awaitATick() throws Exception {
        drainPollThread();
        PollExecutors.getExecutor().schedule(() -> { }, 200, TimeUnit.MILLISECONDS).get(10, TimeUnit.SECONDS);
    }

    @Test
    public void startArmsAnExactAlarmChainOfAtLeastTwoMinutes() throws Exception {
        PollManager.getInstance().init(app).start();
        // Work posted to the main looper runs first, and the poll thread is then drained, so the
        // alarm is in place before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        drainPollThread();

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).peekNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        // The shadow clock does not move by itself, so the trigger must be exactly now + 120,000
        // ms (two minutes).
        assertEquals(SystemClock.elapsedRealtime() + 120_000, alarm.getTriggerAtMs());

        PollManager.getInstance().stop();
        // Stop must remove the alarm, leaving none scheduled.
        assertNull(shadowOf(alarmManager).peekNextScheduledAlarm());
    }

    @Test
    public void dueTasksRunUntilUnregistered() throws Exception {
        AtomicInteger polls = new AtomicInteger();
        CountDownLatch polled = new CountDownLatch(1);
        PollTask task = new PollTask("location_report", 30_000) {
            @Override
            public void onPoll() {
                polls.incrementAndGet();
                polled.countDown();
            }
        };
        PollManager manager = PollManager.getInstance().init(app);
        // A 20 ms tick, so awaitATick's 200 ms delay covers several ticks.
        manager.setPollInterval(20);
        manager.register(task);
        manager.start();
        try {
            awaitATick();
            // Right after start the task has not yet waited its 30,000 ms, so it has not run.
            assertEquals(0, polls.get());
            // Moving the shadow clock on 30 s makes the task due at the next tick.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
            assertTrue(polled.await(10, TimeUnit.SECONDS));
            manager.unregister("location_report");
            // Another 30 s would make the task due again if it were still registered, so the count
            // must stay at 1.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
            awaitATick();
            assertEquals(1, polls.get());
        } finally {
            manager.stop();
        }
    }
}
