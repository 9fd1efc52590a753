/*
 * Logs every activity lifecycle callback it receives, once registered on an Application, through
 * the inherited logLifecycle under one tag, passing only the activity's class and the callback
 * name.
 */
package com.ellenia.wp.argus.android.online.auto

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.ellenia.wp.argus.android.lifecycle.LifecycleTracer

internal class ActivityLifecycleTracker : LifecycleTracer<Activity>(), Application.ActivityLifecycleCallbacks {

    /**
     * A getter, so the tag is read from the enum on each access instead of being stored.
     */
    override val tag: String get() = AutoEventTracking.PAGE_COMPONENT_LIFECYCLE.tag()

    override fun onActivityPaused(activity: Activity) {
        logLifecycle(activity.javaClass, "onPause")
    }

    /**
     * onStart and onStop pass false as the third argument, while the other callbacks use
     * logLifecycle's default.
     */
    override fun onActivityStarted(activity: Activity) {
        logLifecycle(activity.javaClass, "onStart", false)
    }

    override fun onActivityDestroyed(activity: Activity) {
        logLifecycle(activity.javaClass, "onDestroy")
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        logLifecycle(activity.javaClass, "onSaveInstanceState")
    }

    override fun onActivityStopped(activity: Activity) {
        logLifecycle(activity.javaClass, "onStop", false)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        logLifecycle(activity.javaClass, "onCreate")
    }

    override fun onActivityResumed(activity: Activity) {
        logLifecycle(activity.javaClass, "onResume")
    }

}
