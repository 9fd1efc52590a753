/*
 * Keeps an insertion-ordered, duplicate-free list of activities, plus a current activity that is
 * set separately. addActivity creates the list lazily through getActivityList and appends to it.
 * removeActivity drops an entry, and getTopActivity reads the entry appended most recently. Adds
 * and removes lock on the class object, so every instance of the class shares one lock. Each
 * traced method is bracketed by MethodTracer enter and exit calls that carry the same id.
 */
package com.wellaria.driver.common.utils.lifecycle;

import android.app.Activity;

import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.LinkedList;
import java.util.List;

public final class AppManager {
    protected final String tag;
    /**
     * Stays null until the first addActivity or getActivityList call; getTopActivity and
     * removeActivity treat null as an empty list.
     */
    private List<Activity> activityList;
    /**
     * Changed only by setCurrentActivity and independent of activityList; adding or removing
     * activities never updates it.
     */
    private Activity currentActivity;

    public AppManager() {
        MethodTracer.enter(4856338, "com.wellaria.driver.common.utils.lifecycle.AppManager.<init>");
        tag = this.getClass().getSimpleName();
        MethodTracer.exit(4856338, "com.wellaria.driver.common.utils.lifecycle.AppManager.<init> ()V");
    }

    public void setCurrentActivity(final Activity activity) {
        this.currentActivity = activity;
    }

    public Activity getCurrentActivity() {
        Activity activity = currentActivity;
        if (activity == null) {
            return null;
        }
        return activity;
    }

    /**
     * Returns the last entry still in the list, or null when the list is absent or empty; for
     * example, after adding A then B and removing B, it returns A.
     */
    public Activity getTopActivity() {
        MethodTracer.enter(4813063, "com.wellaria.driver.common.utils.lifecycle.AppManager.getTopActivity");
        Activity topActivity;
        final List<Activity> activityList = this.activityList;
        if (activityList == null) {
            MethodTracer.exit(4813063, "com.wellaria.driver.common.utils.lifecycle.AppManager.getTopActivity ()Landroid.app.Activity;");
            return null;
        }
        if (activityList.size() > 0) {
            topActivity = this.activityList.get(this.activityList.size() - 1);
        } else {
            topActivity = null;
        }
        MethodTracer.exit(4813063, "com.wellaria.driver.common.utils.lifecycle.AppManager.getTopActivity ()Landroid.app.Activity;");
        return topActivity;
    }

    /**
     * Hands out the backing list itself, so a caller's changes affect getTopActivity and later
     * adds and removes; the first call creates an empty LinkedList.
     */
    public List<Activity> getActivityList() {
        MethodTracer.enter(1573960518, "com.wellaria.driver.common.utils.lifecycle.AppManager.getActivityList");
        if (this.activityList == null) {
            this.activityList = new LinkedList<Activity>();
        }
        List<Activity> activityList = this.activityList;
        MethodTracer.exit(1573960518, "com.wellaria.driver.common.utils.lifecycle.AppManager.getActivityList ()Ljava.util.List;");
        return activityList;
    }

    public void addActivity(final Activity activity) {
        MethodTracer.enter(1360629709, "com.wellaria.driver.common.utils.lifecycle.AppManager.addActivity");
        try {
            // The lock is AppManager.class rather than this, so adds and removes from all
            // instances are serialized against each other.
            synchronized (AppManager.class) {
                final List<Activity> activityList = this.getActivityList();
                // The contains check keeps the list duplicate-free: re-adding an activity leaves
                // its single entry at its old position, so it does not become the top.
                if (!activityList.contains(activity)) {
                    activityList.add(activity);
                }
            }
        } finally {
            MethodTracer.exit(1360629709, "com.wellaria.driver.common.utils.lifecycle.AppManager.addActivity (Landroid.app.Activity;)V");
        }
    }

    public void removeActivity(final Activity activity) {
        MethodTracer.enter(4621272, "com.wellaria.driver.common.utils.lifecycle.AppManager.removeActivity");
        // Nothing was ever added, so the method returns without creating the list.
        if (activityList == null) {
            MethodTracer.exit(4621272, "com.wellaria.driver.common.utils.lifecycle.AppManager.removeActivity (Landroid.app.Activity;)V");
            return;
        }
        try {
            synchronized (AppManager.class) {
                if (this.activityList.contains(activity)) {
                    this.activityList.remove(activity);
                }
            }
        } finally {
            MethodTracer.exit(4621272, "com.wellaria.driver.common.utils.lifecycle.AppManager.removeActivity (Landroid.app.Activity;)V");
        }
    }
}
