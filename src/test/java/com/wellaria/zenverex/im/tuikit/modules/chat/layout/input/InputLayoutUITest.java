/*
 * Exercises the chat input bar's state switches without its normal initialisation. A subclass with
 * an empty init lets the bar be built on a bare AppCompat activity, and the test then reads its
 * fields directly. It checks that disabling chat shows the order-ended hint and hides send, that
 * re-enabling restores send, and that the call and photo features follow the state values passed
 * in.
 */
package com.wellaria.zenverex.im.tuikit.modules.chat.layout.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The input bar: an ended order closes the chat with its hint; features follow their state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InputLayoutUITest {

    /**
     * The empty init override stops the bar's usual init from running when the constructor calls
     * it; the test relies only on what the constructor sets up otherwise.
     */
    static class Bar extends InputLayoutUI {
        Bar(AppCompatActivity activity) {
            super(activity);
        }

        @Override
        protected void init() {
        }
    }

    @Test
    public void endedOrderDisablesTheChatAndFeaturesFollowTheirState() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).get();
        // AppCompat views need an AppCompat theme to inflate, so it is set before the bar is
        // built.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        Bar bar = new Bar(activity);

        // The hint is set before disableChat so that disabling can put it into the input field.
        bar.setOrderOverHint("The order has ended");
        bar.disableChat(true);
        assertEquals("The order has ended", bar.mEtInput.getHint().toString());
        assertEquals(View.GONE, bar.mBtnSend.getVisibility());
        bar.disableChat(false);
        assertEquals(View.VISIBLE, bar.mBtnSend.getVisibility());

        // State 2 leaves calling disabled, and photo state 0 hides the send-picture entry.
        bar.updateCallPhone(2);
        assertTrue(bar.mCallPhoneDisable);
        bar.updateSendPhotoAction(0);
        assertEquals(View.GONE, bar.mTvSendPic.getVisibility());
    }
}
