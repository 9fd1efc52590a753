/*
 * Builds a BlurLayout with the one-argument constructor, so no attribute set is involved, and
 * checks that the layout still adds its blur image view as its first child.
 */
package com.wellaria.zenverex.im.widget;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A blur layout made in code, without attributes, has its blur view and refreshes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BlurLayoutTest {

    @Test
    public void aLayoutMadeInCodeRefreshesItsBlur() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BlurLayout layout = new BlurLayout(activity);
        activity.setContentView(layout);
        layout.refreshBlurArea();
        // Runs the work posted to the main looper, so anything the refresh queued has run before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(layout.getChildAt(0) instanceof BlurBgImageView);
    }
}
