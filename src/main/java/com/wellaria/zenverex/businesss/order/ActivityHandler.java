/*
 * Hands each message to a subclass with its own what code while the weakly held Activity is still
 * alive and not finishing, and with the fixed code 1041494 otherwise.
 */
package com.wellaria.zenverex.businesss.order;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 持有Activity弱引用的Handler，Activity已不可用时以1041494分发消息
 */
public abstract class ActivityHandler extends Handler {

    public WeakReference<Activity> activityRef;

    public ActivityHandler(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing()) {
            dispatchMessage(msg, msg.what);
        } else {
            dispatchMessage(msg, 1041494);
        }
    }

    /**
     * Subclasses branch on what; when 1041494 is passed, the original code is still readable from
     * msg.what.
     */
    public abstract void dispatchMessage(Message msg, int what);
}
