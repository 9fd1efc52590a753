/*
 * Schedules a repeating poll by chaining alarms that fire HDAlarmReceiver. init stores the
 * application context and AlarmManager. start builds one broadcast PendingIntent that carries the
 * interval, and on API 19 and up it sends that intent at once instead of setting a repeating
 * alarm. Each receipt calls startNextIntentIfNeed, which on the poll executor cancels and re-arms
 * an exact alarm interval milliseconds ahead. The shared pendingIntent links start, the re-arming
 * path and stop, so init must run before start, and start must run before any re-arm has an intent
 * to use.
 */
package com.ellenia.wp.poll.alarm;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;

import androidx.core.content.ContextCompat;

import com.ellenia.wp.poll.PollExecutors;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class HDAlarmManager {
    /**
     * Created lazily by getInstance with double-checked locking; volatile so another thread cannot
     * see a partly built object.
     */
    private static volatile HDAlarmManager instance;
    /**
     * Set by init; when false, start and startNextIntentIfNeed return at once, but stop still
     * cancels.
     */
    private boolean enabled = true;
    /**
     * Application context stored by init; null until init gets a non-null context, and while null
     * start and the re-arm path do nothing.
     */
    private Context context;
    private android.app.AlarmManager alarmManager;
    /**
     * Written by start, then read by stop and by the executor thread in startNextIntentInner,
     * hence volatile; null until start has run.
     */
    private volatile PendingIntent pendingIntent;
    /**
     * Non-null once start has created the listener; checked so repeated start calls create at most
     * one.
     */
    private BroadcastReceiver userSwitchReceiver = null;

    private HDAlarmManager() {
    }

    public static HDAlarmManager getInstance() {
        MethodTracer.enter(4816443, "com.ellenia.wp.poll.alarm.HDAlarmManager.getInstance");
        if (instance == null) {
            synchronized (HDAlarmManager.class) {
                if (instance == null) {
                    instance = new HDAlarmManager();
                }
            }
        }
        HDAlarmManager hDAlarmManager = instance;
        MethodTracer.exit(4816443, "com.ellenia.wp.poll.alarm.HDAlarmManager.getInstance ()Lcom.ellenia.wp.poll.alarm.HDAlarmManager;");
        return hDAlarmManager;
    }

    /**
     * A null context only updates enabled and keeps any earlier context and AlarmManager; a later
     * init with a context replaces both.
     */
    public void init(Context context, boolean enabled) {
        MethodTracer.enter(523574487, "com.ellenia.wp.poll.alarm.HDAlarmManager.init");
        this.enabled = enabled;
        if (isNotNull(context)) {
            this.context = context.getApplicationContext();
            alarmManager = (android.app.AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
        }
        MethodTracer.exit(523574487, "com.ellenia.wp.poll.alarm.HDAlarmManager.init (Landroid.content.Context;Z)V");
    }

    public void start(final long interval) {
        MethodTracer.enter(4535204, "com.ellenia.wp.poll.alarm.HDAlarmManager.start");
        if (!enabled) {
            MethodTracer.exit(4535204, "com.ellenia.wp.poll.alarm.HDAlarmManager.start (J)V");
            return;
        }
        try {
            if (isNotNull(context) && isNotNull(alarmManager)) {
                // Floors the interval at two minutes: 30000 becomes 120000, while 300000 stays
                // 300000. The result rides in the intent so the receiver can re-arm with it.
                long pollInterval = Math.max(2 * 60 * 1000, interval);
                Intent intent = new Intent(context, HDAlarmReceiver.class);
                intent.putExtra("ExtraPollInterval", pollInterval);
                // analytics SDK hooks wrap the PendingIntent creation
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The same target and request code with FLAG_UPDATE_CURRENT make repeated
                    // start calls reuse one PendingIntent and replace its interval extra;
                    // FLAG_IMMUTABLE is added only from API 23.
                    int flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
                    PushAutoTrackHelper.hookIntentGetBroadcast(context, 18, intent, flags);
                    com.wellaria.zenverex.track.aop.push.PushAutoTrackHelper.hookIntentGetBroadcast(context, 18, intent, flags);
                    PendingIntent broadcast = PendingIntent.getBroadcast(context, 18, intent, flags);
                    com.wellaria.zenverex.track.aop.push.PushAutoTrackHelper.hookPendingIntentGetBroadcast(broadcast, context, 18, intent, flags);
                    PushAutoTrackHelper.hookPendingIntentGetBroadcast(broadcast, context, 18, intent, flags);
                    pendingIntent = broadcast;
                } else {
                    int flags = PendingIntent.FLAG_UPDATE_CURRENT;
                    PushAutoTrackHelper.hookIntentGetBroadcast(context, 18, intent, flags);
                    com.wellaria.zenverex.track.aop.push.PushAutoTrackHelper.hookIntentGetBroadcast(context, 18, intent, flags);
                    PendingIntent broadcast = PendingIntent.getBroadcast(context, 18, intent, flags);
                    com.wellaria.zenverex.track.aop.push.PushAutoTrackHelper.hookPendingIntentGetBroadcast(broadcast, context, 18, intent, flags);
                    PushAutoTrackHelper.hookPendingIntentGetBroadcast(broadcast, context, 18, intent, flags);
                    pendingIntent = broadcast;
                }
                // From API 19 no repeating alarm is set; the intent is broadcast now, so the
                // receiver runs once and chains exact alarms from there. Below 19 the system
                // repeats the alarm itself, first firing immediately.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    context.sendBroadcast(intent);
                } else {
                    alarmManager.setRepeating(android.app.AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), pollInterval, pendingIntent);
                }
                // Registered after the intent exists, so a user switch can cancel it through stop.
                cancelOnUserSwitch(context);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        MethodTracer.exit(4535204, "com.ellenia.wp.poll.alarm.HDAlarmManager.start (J)V");
    }

    public void stop() {
        MethodTracer.enter(4622731, "com.ellenia.wp.poll.alarm.HDAlarmManager.stop");
        // Without a prior start there is no intent to cancel, but the listener cleanup below still
        // runs.
        if (isNotNull(alarmManager) && isNotNull(pendingIntent)) {
            alarmManager.cancel(pendingIntent);
        }
        cleanupCancelOnUserSwitch();
        MethodTracer.exit(4622731, "com.ellenia.wp.poll.alarm.HDAlarmManager.stop ()V");
    }

    /**
     * Moves re-arming off the calling thread. interval is used as given here, with no two-minute
     * floor.
     */
    public void startNextIntentIfNeed(final long interval) {
        MethodTracer.enter(323127445, "com.ellenia.wp.poll.alarm.HDAlarmManager.startNextIntentIfNeed");
        if (!enabled) {
            MethodTracer.exit(323127445, "com.ellenia.wp.poll.alarm.HDAlarmManager.startNextIntentIfNeed (J)V");
            return;
        }
        PollExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                MethodTracer.enter(1951644589, "com.ellenia.wp.poll.alarm.HDAlarmManager$1.run");
                startNextIntentInner(interval);
                MethodTracer.exit(1951644589, "com.ellenia.wp.poll.alarm.HDAlarmManager$1.run ()V");
            }
        });
        MethodTracer.exit(323127445, "com.ellenia.wp.poll.alarm.HDAlarmManager.startNextIntentIfNeed (J)V");
    }

    private void startNextIntentInner(long interval) {
        MethodTracer.enter(455859713, "com.ellenia.wp.poll.alarm.HDAlarmManager.startNextIntentInner");
        if (context == null) {
            MethodTracer.exit(455859713, "com.ellenia.wp.poll.alarm.HDAlarmManager.startNextIntentInner (J)V");
            return;
        }
        // On API 31 and up a denied SCHEDULE_EXACT_ALARM grant ends the chain silently, since no
        // further alarm is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.SCHEDULE_EXACT_ALARM) == PackageManager.PERMISSION_DENIED) {
            MethodTracer.exit(455859713, "com.ellenia.wp.poll.alarm.HDAlarmManager.startNextIntentInner (J)V");
            return;
        }
        if (canScheduleExactAlarms()) {
            try {
                // Needs start to have built the intent, otherwise nothing is scheduled; cancelling
                // first leaves a single pending alarm for it.
                if (isNotNull(pendingIntent)) {
                    alarmManager.cancel(pendingIntent);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // Fires once at now plus interval, and HDAlarmReceiver then calls back
                        // here, so each alarm schedules the next. Example: interval 120000 at
                        // elapsed time 5000 gives a trigger at 125000.
                        alarmManager.setExact(android.app.AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + interval, pendingIntent);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        alarmManager.setExact(android.app.AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + interval, pendingIntent);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        MethodTracer.exit(455859713, "com.ellenia.wp.poll.alarm.HDAlarmManager.startNextIntentInner (J)V");
    }

    /**
     * A missing AlarmManager yields false. On API 31 and up the system's answer is returned, and
     * earlier versions return true.
     */
    private boolean canScheduleExactAlarms() {
        MethodTracer.enter(867118643, "com.ellenia.wp.poll.alarm.HDAlarmManager.canScheduleExactAlarms");
        if (!isNotNull(alarmManager)) {
            MethodTracer.exit(867118643, "com.ellenia.wp.poll.alarm.HDAlarmManager.canScheduleExactAlarms ()Z");
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            boolean canScheduleExactAlarms = alarmManager.canScheduleExactAlarms();
            MethodTracer.exit(867118643, "com.ellenia.wp.poll.alarm.HDAlarmManager.canScheduleExactAlarms ()Z");
            return canScheduleExactAlarms;
        }
        MethodTracer.exit(867118643, "com.ellenia.wp.poll.alarm.HDAlarmManager.canScheduleExactAlarms ()Z");
        return true;
    }

    /**
     * Stops polling when the device user moves to the background or foreground; a listener is
     * created only when none exists.
     */
    private void cancelOnUserSwitch(Context context) {
        MethodTracer.enter(4506097, "com.ellenia.wp.poll.alarm.HDAlarmManager.cancelOnUserSwitch");
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1 && this.userSwitchReceiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_USER_BACKGROUND);
            intentFilter.addAction(Intent.ACTION_USER_FOREGROUND);
            this.userSwitchReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    com.wellaria.zenverex.track.aop.push.PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                    PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                    MethodTracer.enter(903457667, "com.ellenia.wp.poll.alarm.HDAlarmManager$2.onReceive");
                    // stop also unregisters this same listener, so one user switch ends polling
                    // until start is called again.
                    stop();
                    MethodTracer.exit(903457667, "com.ellenia.wp.poll.alarm.HDAlarmManager$2.onReceive (Landroid.content.Context;Landroid.content.Intent;)V");
                }
            };
            if (context != null) {
                context.registerReceiver(this.userSwitchReceiver, intentFilter);
            }
        }
        MethodTracer.exit(4506097, "com.ellenia.wp.poll.alarm.HDAlarmManager.cancelOnUserSwitch (Landroid.content.Context;)V");
    }

    /**
     * An IllegalArgumentException from unregistering is printed and ignored; the field is cleared
     * either way, so a later start can register again.
     */
    protected void cleanupCancelOnUserSwitch() {
        MethodTracer.enter(4518842, "com.ellenia.wp.poll.alarm.HDAlarmManager.cleanupCancelOnUserSwitch");
        if (userSwitchReceiver != null && isNotNull(context)) {
            try {
                context.unregisterReceiver(userSwitchReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            userSwitchReceiver = null;
        }
        MethodTracer.exit(4518842, "com.ellenia.wp.poll.alarm.HDAlarmManager.cleanupCancelOnUserSwitch ()V");
    }

    private boolean isNotNull(Object object) {
        return object != null;
    }
}
