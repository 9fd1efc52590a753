/*
 * Robolectric tests open a share sheet on a plain activity and check what each target does. SMS
 * starts an activity whose body joins title, text and link, then closes the sheet. WeChat, absent
 * from the test device, shows a toast. startShareActivity first shows a tip dialog, and its
 * positive button starts ShareActivity, which then toasts about the missing QQ.
 */
package com.wellaria.zenverex.sharesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The share sheet, the safety tip then ShareActivity, and SMS. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareTest {
    /**
     * JUnit makes a new test instance per test, so each test gets a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Shows a sheet for a share titled "T" with text "C" and link "L".
     */
    private BusinessSideSpeiciShareDialog sheet() {
        Share share = new Share();
        share.setTitle("T");
        share.setText("C");
        share.setLink("L");
        BusinessSideSpeiciShareDialog dialog = new BusinessSideSpeiciShareDialog(activity, share);
        dialog.show();
        return dialog;
    }

    @Test
    public void smsTargetSendsTitleContentAndLink() {
        BusinessSideSpeiciShareDialog dialog = sheet();
        dialog.findViewById(R.id.share_message).performClick();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        // Title, text and link are joined with no separator.
        assertEquals("TCL", sms.getStringExtra("sms_body"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void wechatTargetWithoutWechatSaysSo() {
        sheet().findViewById(R.id.share_wechat).performClick();
        assertEquals(activity.getString(R.string.wechat_not_install), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void safetyTipLeadsToShareActivityWhichReportsAMissingQq() {
        ShareInfo info = new ShareInfo();
        info.setShareTitle("T");
        info.setLink("L");
        ShareActivity.startShareActivity(activity, ShareEnum.QQ, info, "wx1", "qq1");
        // startShareActivity does not start anything at once; it shows this tip first.
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        tip.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the work posted by the button run before reading the started intent.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), started.getComponent().getClassName());
        // The share type travels under key_type.
        assertEquals(ShareEnum.QQ, started.getSerializableExtra("key_type"));
        // Runs ShareActivity from the captured intent, as the system would.
        Robolectric.buildActivity(ShareActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Only requires some toast; its wording is not pinned.
        assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());
    }
}
