/*
 * Counts activities that are started but not yet stopped across the whole application. When that
 * count falls to zero or rises from zero, it calls foreground and background hooks that subclasses
 * override. onActivityStarted and onActivityStopped share the counter and the background flag. The
 * other lifecycle callbacks are final and empty, so subclasses can react only through the two
 * protected hooks. Callbacks arrive only after the instance is registered with
 * Application.registerActivityLifecycleCallbacks.
 */
package cn.zenverex.wp.config.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.wp.apm.evilMethod.trace.MethodTracer;

public class AppLifeCycleCallback implements Application.ActivityLifecycleCallbacks {

    /**
     * 当前可见的Activity个数
     */
    private int visibleActivityCount = 0;

    /**
     * 应用程序是否处于后台
     */
    private boolean backgroundRunning = false;

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // empty
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        MethodTracer.enter(1676011, "cn.zenverex.wp.config.utils.AppLifeCycleCallback.onActivityStarted");
        // The flag starts false, so the first activity start in the process does not fire the
        // foreground hook. Only a start that follows a stop which dropped the count to zero fires
        // it.
        if (backgroundRunning) {
            backgroundRunning = false;
            onAppBroughtToForeground(activity.getApplication());
        }

        // The count is raised after the foreground check, so a subclass calling
        // getVisibleActivityCount inside onAppBroughtToForeground still reads 0.
        visibleActivityCount++;
        MethodTracer.exit(1676011, "cn.zenverex.wp.config.utils.AppLifeCycleCallback.onActivityStarted (Landroid.app.Activity;)V");
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        // empty
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        // empty
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        MethodTracer.enter(1681767, "cn.zenverex.wp.config.utils.AppLifeCycleCallback.onActivityStopped");
        visibleActivityCount--;
        // Example: with two started activities the count is 2. Stopping one gives 1 and fires no
        // hook; stopping the second gives 0 and fires the background hook. When switching
        // activities, Android starts the new one before stopping the old one, so the count stays
        // above zero and no background event fires.
        backgroundRunning = visibleActivityCount == 0;

        if (backgroundRunning) {
            onAppBroughtToBackground(activity.getApplication());
        }
        MethodTracer.exit(1681767, "cn.zenverex.wp.config.utils.AppLifeCycleCallback.onActivityStopped (Landroid.app.Activity;)V");
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // empty
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // empty
    }

    /**
     * 当app切到后台
     */
    protected void onAppBroughtToBackground(Context context) {
        // empty
    }

    /**
     * 当app切到前台
     */
    protected void onAppBroughtToForeground(Context context) {
        // empty
    }

    /**
     * The number of activities that have passed onActivityStarted but not yet onActivityStopped.
     */
    public final int getVisibleActivityCount() {
        return visibleActivityCount;
    }

}
