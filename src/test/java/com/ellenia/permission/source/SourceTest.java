/*
 * Covers the two Source forms. ActivitySource starts intents from its activity, including starts
 * that expect a result. ContextSource starts them from a plain context with the new-task flag and
 * rejects result requests.
 */
package com.ellenia.permission.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SourceTest {

    @Test
    public void activitySourceStartsForResultFromItsActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Source source = new ActivitySource(activity);
        Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

        // The call is passed straight to the activity, so the shadow records it as a start for
        // result with code 7.
        source.startActivityForResult(settings, 7);

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The recorded intent is the same instance that was passed in.
        assertSame(settings, started.intent);
        assertEquals(7, started.requestCode);
        assertSame(activity, source.getContext());
    }

    @Test
    public void contextSourceStartsInANewTaskAndRefusesResults() {
        Application app = RuntimeEnvironment.getApplication();
        // Built on the application, which is a Context but not an Activity.
        Source source = new ContextSource(app);
        Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

        source.startActivity(settings);

        Intent started = shadowOf(app).getNextStartedActivity();
        // Starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, and ContextSource
        // adds it.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        try {
            // This call must throw UnsupportedOperationException. Reaching the next line means it
            // did not, and the test fails.
            source.startActivityForResult(settings, 7);
            throw new AssertionError("a plain Context has no results");
        } catch (UnsupportedOperationException expected) {
        }
    }
}
