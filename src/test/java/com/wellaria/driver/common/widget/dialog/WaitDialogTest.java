/*
 * Two dialog tests run on an AppCompat activity. The first shows a WaitDialog with show, cancel
 * and dismiss listeners attached. A back press must leave it open with no cancel event, and
 * builder.dismiss must close it and report dismiss. The second shows a CommonMessageDialog in
 * single-button mode; its tv_single view must carry the expected label and call onSingle when
 * clicked. The main looper is idled after each step so posted dialog events are delivered.
 */
package com.wellaria.driver.common.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.wellaria.driver.common.R;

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
        // create comes before show so the listeners sit on the instance that builder.show
        // displays; the isShowing checks on dialog depend on that being the same dialog.
        BaseDialog dialog = builder.create();
        dialog.addOnShowListener(d -> events.add("show"));
        dialog.addOnCancelListener(d -> events.add("cancel"));
        dialog.addOnDismissListener(d -> events.add("dismiss"));

        builder.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(builder.isShowing());
        // Back is ignored here: the dialog stays showing, and the final event list shows no cancel
        // came from it.
        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());

        builder.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The exact list shows cancel never fired, neither on the back press nor on dismissal.
        assertEquals(List.of("show", "dismiss"), events);
    }

    /** F-DIALOGS: the one-button message dialog (a cancelled order's notice) names its only way out. */
    @Test
    public void theOneButtonMessageDialogNamesItsButton() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> events = new ArrayList<>();
        // Only onSingle records anything and onRight is empty, so a click landing on any other
        // button would leave the list empty.
        CommonMessageDialog.Builder builder = new CommonMessageDialog.Builder(activity).setMessage("订单已取消")
                .setSingleVisible(true).setListener(new CommonMessageDialog.OnListener() {
                    @Override
                    public void onSingle(BaseDialog2 dialog) {
                        events.add("single");
                    }

                    @Override
                    public void onRight(BaseDialog2 dialog) {
                    }
                });
        builder.show();
        shadowOf(Looper.getMainLooper()).idle();

        // Looked up on the shown dialog after the looper idles, once its content view exists.
        TextView single = builder.getDialog().findViewById(R.id.tv_single);
        assertEquals("我知道了", single.getText().toString());
        single.performClick();
        assertEquals(List.of("single"), events);
    }
}
