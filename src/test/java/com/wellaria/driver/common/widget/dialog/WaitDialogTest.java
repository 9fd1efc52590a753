package com.wellaria.driver.common.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** F-DIALOGS: the loading dialog shows, ignores back and outside touches, and closes when told. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WaitDialogTest {

    @Test
    public void theWaitDialogCannotBeCancelledAndTellsItsListenersWhenDismissed() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> events = new ArrayList<>();
        WaitDialog.Builder builder = new WaitDialog.Builder(activity);
        BaseDialog dialog = builder.create();
        dialog.addOnShowListener(d -> events.add("show"));
        dialog.addOnCancelListener(d -> events.add("cancel"));
        dialog.addOnDismissListener(d -> events.add("dismiss"));

        builder.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(builder.isShowing());
        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());

        builder.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("show", "dismiss"), events);
    }
}
