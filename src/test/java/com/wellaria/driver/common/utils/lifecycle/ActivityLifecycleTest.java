/*
 * Registers the ActivityLifecycle callbacks, obtained through ActivityLifecycle_Factory, against a
 * fresh AppManager and runs two activities. One is plain; the other's intent sets
 * is_not_add_activity_list. Only the plain one enters the stack and sits on top of it, yet the
 * marked one becomes the current activity while it is resumed. Stopping the marked activity clears
 * the current activity, and destroying the first empties the stack.
 */
package com.wellaria.driver.common.utils.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The activity lifecycle callbacks the app registers keep the activity stack and the
 * current activity in AppManager; an activity started with is_not_add_activity_list stays out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityLifecycleTest {

    @Test
    public void activitiesAreStackedExceptThoseMarkedToStayOut() {
        AppManager appManager = new AppManager();
        Application app = RuntimeEnvironment.getApplication();
        app.registerActivityLifecycleCallbacks(ActivityLifecycle_Factory.create(() -> appManager).get());

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> hidden = Robolectric.buildActivity(Activity.class,
                new Intent().putExtra("is_not_add_activity_list", true)).setup();

        // The list is fetched once; the final size check on this same reference shows it is
        // AppManager's live list, not a snapshot.
        List<Activity> stack = appManager.getActivityList();
        assertEquals(1, stack.size());
        assertSame(first.get(), appManager.getTopActivity());
        assertSame(hidden.get(), appManager.getCurrentActivity());

        // Pause and stop are enough to clear the current activity; no destroy is needed for that.
        hidden.pause().stop();
        assertNull(appManager.getCurrentActivity());
        first.pause().stop().destroy();
        assertEquals(0, stack.size());
    }
}
