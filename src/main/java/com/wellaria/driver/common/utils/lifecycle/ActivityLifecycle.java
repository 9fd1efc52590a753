/*
 * Keeps an injected AppManager in step with activity callbacks. Activities are added to it when
 * created, unless their intent carries is_not_add_activity_list, are set as current when resumed,
 * and are removed when destroyed. When the app starts from saved state, it sends the user to the
 * /app/splash route. Every callback that does work uses activityStack, so that field must be set
 * first.
 */
package com.wellaria.driver.common.utils.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

public class ActivityLifecycle implements Application.ActivityLifecycleCallbacks{
    protected AppManager activityStack;

    private boolean restored;

    private boolean created;

    private int activityCount = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity.getIntent()==null ? true :!activity.getIntent().getBooleanExtra("is_not_add_activity_list",false)) {
            activityStack.addActivity(activity);
        }
        // Only the first activity this instance sees sets restored, which is true when that
        // activity came back with saved state.
        if (!created) {
            created = true;
            restored = savedInstanceState != null;
        }
        if (savedInstanceState != null && isRestored()) {
            // 如果被系统意外销毁，重启APP，跳转到启动页
            ARouter.getInstance().build("/app/splash")
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .navigation();
            activity.finish();
            // Clearing restored keeps further activities restored during the same start from
            // redirecting again.
            restored = false;
        }
        activityCount++;
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        activityStack.setCurrentActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The current activity is cleared only if it is still this one, because the next activity
        // is normally resumed before the previous one stops.
        if (activityStack.getCurrentActivity() == activity) {
            activityStack.setCurrentActivity(null);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityStack.removeActivity(activity);
        activityCount--;
        // activityCount includes activities kept off the stack, so restored resets only once every
        // created activity is destroyed.
        if (activityCount == 0) {
            restored = false;
        }
    }

    public boolean isRestored() {
        return restored;
    }

}
