/*
 * Shows the shared confirm dialog on a bare host activity, reads its message and presses confirm.
 * It expects the returned stream to emit true once and the fragment tagged CommonDialog to be
 * removed.
 */
package com.wellaria.zenverex.cdriver.common.customview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.wellaria.zenverex.cdriver.common.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** UI-DIALOGS, with App from the manifest: the shared confirm dialog shows its texts and answers the button pressed. */
@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {

    @Test
    public void confirmAnswersTrueAndCloses() {
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<Boolean> answers = new ArrayList<>();
        // Every answer the dialog emits is collected, so the number of emissions is checked as
        // well as the value.
        CommonDialog.show(screen, "结束行程", "确认已到达终点？").subscribe(answers::add);
        // The dialog is added by a fragment transaction, which runs only when the main looper is
        // idled, so the lookup by tag needs this first.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("CommonDialog");
        assertEquals("确认已到达终点？", ((TextView) dialog.requireView().findViewById(R.id.tv_message)).getText().toString());

        dialog.requireView().findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one true, so confirm emits once.
        assertEquals(List.of(true), answers);
        // A null lookup shows the dialog removed itself after answering.
        assertEquals(null, screen.getSupportFragmentManager().findFragmentByTag("CommonDialog"));
    }
}
