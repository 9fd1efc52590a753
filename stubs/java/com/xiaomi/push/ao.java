/* Stand-in for the MiPush periodic perf upload job (SDK not served): uploads through the store the SDK handed in. */
package com.xiaomi.push;

import android.content.Context;

import com.xiaomi.stats.scheduler.StatsManager;

public class ao extends k.a_2 {
    private final Context context;

    public ao(Context context) {
        this.context = context;
    }

    @Override
    public String a() {
        return "perf-upload";
    }

    @Override
    public void run() {
        StatsManager manager = StatsManager.getInstance(context);
        if (manager.perfListener != null) {
            manager.perfListener.b();
            at.a(context).b("", "");
        }
    }
}
