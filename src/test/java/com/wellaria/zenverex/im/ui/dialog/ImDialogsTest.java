/*
 * Drives three IM dialogs under Robolectric by clicking their buttons and list rows and recording
 * what they report. The privacy-number dialog is shown twice from one helper, to check that cancel
 * only closes it and that OK starts the dialer. The listeners of the common dialog and the item
 * dialog append to a StringBuilder, so the order of the callbacks shows up in a single string. The
 * item dialog's list is laid out by hand so that one of its rows can be clicked.
 */
package com.wellaria.zenverex.im.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.bean.SecurityPhoneWrap;
import com.wellaria.zenverex.im.utils.ImCallPhoneDialogUtil;
import com.wellaria.zenverex.im.utils.Utils2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** The IM dialogs confirm, cancel and pick. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImDialogsTest {

    /**
     * Runs before each test, so Utils2 has the application before any dialog is built.
     */
    @Before
    public void initIm() {
        Utils2.init((Application) RuntimeEnvironment.getApplication());
    }

    @Test
    public void privacyNumberDialogDialsTheCalleeOnConfirmOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImCallPhoneDialogUtil util = ImCallPhoneDialogUtil.getPhoneAndShowNumSecurityDialog(activity);

        // The first number is the one displayed, split 3-4-4 as 138-1234-5678; the second is the
        // one dialled when OK is pressed.
        util.showNumSecurityDialog(new SecurityPhoneWrap("13812345678", "17000001111"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("138-1234-5678", ((TextView) dialog.findViewById(R.id.localnumber)).getText().toString());
        dialog.findViewById(R.id.cancelBtn).performClick();
        assertFalse(dialog.isShowing());
        // Cancel must start no activity at all, so no dial intent may be queued.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // A fresh dialog is shown for the confirm path, because cancel dismissed the first one.
        util.showNumSecurityDialog(new SecurityPhoneWrap("13812345678", "17000001111"));
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:17000001111", dial.getData().toString());
    }

    @Test
    public void commonDialogReportsTheButtonPressed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final StringBuilder pressed = new StringBuilder();
        CommonDialog dialog = new CommonDialog(activity).setTitle("Dismiss group?").setMessage("All members leave")
                .setPositiveText("OK").setNegativeText("Cancel")
                .setListener(new CommonDialog.OnDialogClickListener() {
                    public void onNegativeClick() {
                        pressed.append("negative ");
                    }

                    public void onPositiveClick() {
                        pressed.append("positive");
                    }
                });
        dialog.show();
        assertEquals("Dismiss group?", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // Negative is clicked before positive, so the recorded string proves that each button maps
        // to its own callback, in click order.
        dialog.findViewById(R.id.negtive).performClick();
        dialog.findViewById(R.id.positive).performClick();
        assertEquals("negative positive", pressed.toString());

        CommonDialog tips = new CommonDialog(activity).setTips("Revoke this message?"); // tips take the title's place, not the buttons'
        tips.show();
        assertTrue(tips.findViewById(R.id.positive).isShown());
    }

    @Test
    public void itemDialogReportsThePickAndTheCancel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ItemDialog.DialogItem call = new ItemDialog.DialogItem();
        call.setText("Call 13812345678");
        ItemDialog.DialogItem copy = new ItemDialog.DialogItem();
        copy.setText("Copy");
        final StringBuilder seen = new StringBuilder();
        ItemDialog dialog = new ItemDialog(activity, java.util.Arrays.asList(call, copy));
        dialog.setListener(new ItemDialog.ItemSelectListener() {
            public void onItemClick(int position, ItemDialog.DialogItem item) {
                seen.append(position).append(':').append(item.getText()).append(' ');
            }

            public void onDismissed(int resultCode) {
                seen.append("dismissed:").append(resultCode);
            }
        });
        dialog.show();
        androidx.recyclerview.widget.RecyclerView list = dialog.findViewById(R.id.recyclerView);
        // A dialog's RecyclerView has no child views until it is measured and laid out; without
        // these two calls getChildAt(1) would be null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // Row 1 is Copy, so the listener must get position 1 with that item.
        list.getChildAt(1).findViewById(R.id.root).performClick();
        // The cancel button is expected to report onDismissed with result code 1, which is
        // appended after the pick.
        dialog.findViewById(R.id.cancel).performClick();
        assertEquals("1:Copy dismissed:1", seen.toString());
    }
}
