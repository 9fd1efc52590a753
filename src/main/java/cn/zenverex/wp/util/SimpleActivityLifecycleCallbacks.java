/*
 * Base for Application activity callbacks whose only behaviour is a counter, raised in
 * onActivityStarted and lowered in onActivityStopped; subclasses override the other callbacks as
 * they need.
 */
package cn.zenverex.wp.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Activity callbacks that do nothing but count the started activities. */
public abstract class SimpleActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Activities started minus activities stopped since registration, so zero means none is
     * started. Activities already started when the callbacks are registered are not counted, and
     * stopping them can drive the count below zero.
     */
    private int startedActivityCount;

    public int getStartedActivityCount() {
        return startedActivityCount;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivityCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivityCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
