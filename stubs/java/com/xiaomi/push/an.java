/* Stand-in for the MiPush periodic event upload job (SDK not served): uploads through the store the SDK handed in. */
package com.xiaomi.push;

import android.content.Context;

import com.xiaomi.stats.scheduler.StatsManager;

public class an extends k.a_2 {
    private final Context context;

    public an(Context context) {
        this.context = context;
    }

    @Override
    public String a() {
        return "event-upload";
    }

    @Override
    public void run() {
        StatsManager manager = StatsManager.getInstance(context);
        if (manager.eventListener != null) {
            manager.eventListener.b();
            at.a(context).b("", "");
        }
    }
}
