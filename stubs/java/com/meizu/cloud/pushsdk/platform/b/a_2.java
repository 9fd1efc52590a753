/*
 * Stand-in for the Meizu push platform's notification clearing (SDK not served), done on the
 * device: a(int) 0 clears all of the app's notifications, 1 the ids given to a(int...), 2 the
 * one tagged with a(String).
 */
package com.meizu.cloud.pushsdk.platform.b;

import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.concurrent.ScheduledExecutorService;

public class a_2 extends PlatformStrategy {
    public a_2(Context context, ScheduledExecutorService executor, boolean async) {
        super(context, null, executor, async);
    }

    @Override
    protected boolean valid() {
        return !TextUtils.isEmpty(target) && (type != 2 || !TextUtils.isEmpty(value));
    }

    @Override
    protected String method() {
        return "clear";
    }

    @Override
    protected String run() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (type == 0) {
            manager.cancelAll();
        } else if (type == 1 && ids != null) {
            for (int id : ids) {
                manager.cancel(id);
            }
        } else if (type == 2) {
            manager.cancel(value, 0);
        }
        return null;
    }
}
