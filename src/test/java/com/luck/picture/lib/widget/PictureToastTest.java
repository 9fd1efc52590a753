/*
 * Checks that PictureToast shows its text in the message view of the toast and then cancels the
 * toast. The cancel is expected after 1400 ms but by 1600 ms of main-looper time.
 */
package com.luck.picture.lib.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PictureToastTest {

    @Test
    public void successToastShowsItsMessageAndIsCancelledAfterItsTime() {
        PictureToast.makeShow(RuntimeEnvironment.getApplication(), "saved", 0);
        // The shadow keeps the most recently shown toast, so this is the one just made.
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("saved", ((TextView) toast.getView().findViewById(R.id.message)).getText().toString());

        // The paused main looper runs delayed tasks only when its clock is advanced, so idleFor
        // moves it to 1400 ms and then to 1600 ms, bracketing the cancel delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertFalse(shadowOf(toast).isCancelled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(shadowOf(toast).isCancelled());
    }
}
