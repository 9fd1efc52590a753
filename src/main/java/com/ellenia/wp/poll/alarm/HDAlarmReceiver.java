/*
 * Takes each alarm, or the first direct broadcast from start, and hands its interval to the
 * singleton manager, which re-arms the next alarm on the poll executor.
 */
package com.ellenia.wp.poll.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.wellaria.zenverex.track.aop.push.PushAutoTrackHelper;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class HDAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        MethodTracer.enter(1904039525, "com.ellenia.wp.poll.alarm.HDAlarmReceiver.onReceive");
        // Falls back to two minutes when the intent carries no interval, the same value as the
        // floor that start applies.
        long pollInterval = intent.getLongExtra("ExtraPollInterval", 2 * 60 * 1000);
        HDAlarmManager.getInstance().startNextIntentIfNeed(pollInterval);
        MethodTracer.exit(1904039525, "com.ellenia.wp.poll.alarm.HDAlarmReceiver.onReceive (Landroid.content.Context;Landroid.content.Intent;)V");
    }
}
