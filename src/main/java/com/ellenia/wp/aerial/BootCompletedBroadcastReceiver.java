/*
 * Reacts to a received broadcast by reporting it to two push-tracking helpers, then clearing
 * Aerial's cached time and uptime. After a reboot, a cached uptime no longer matches the
 * elapsed-realtime clock, so the cached pair would project a wrong time.
 */
package com.ellenia.wp.aerial;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.wellaria.zenverex.track.aop.push.PushAutoTrackHelper;
import com.wp.apm.evilMethod.trace.TraceWeaver;

public class BootCompletedBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        TraceWeaver.i(4817838, "com.ellenia.wp.aerial.BootCompletedBroadcastReceiver.onReceive");
        // 设备一旦重启就会将TrueTime设备存储的uptime和sntp值进行清除，应该保持同步
        AerialLog.log("--- clearing TrueTime disk cache as we've detected a boot --- ");
        // Goes through the static method, so it works whether or not the singleton has been built
        // or init has run.
        Aerial.clearCachedInfo(context);
        TraceWeaver.o(4817838,
                "com.ellenia.wp.aerial.BootCompletedBroadcastReceiver.onReceive (Landroid.content.Context;Landroid.content.Intent;)V");
    }
}
