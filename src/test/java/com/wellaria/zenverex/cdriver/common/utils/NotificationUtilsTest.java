/*
 * Posts two notifications under the same sound key, first with the last flag false and then true.
 * It reads the second back through the shadow NotificationManager by id 2 and checks that its
 * channel has a sound set.
 */
package com.wellaria.zenverex.cdriver.common.utils;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A notification with a sound plays it when voice is asked, whatever an earlier post of that sound asked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationUtilsTest {

    @Test
    public void aSoundFirstPostedMutedStillPlaysWhenVoiceIsAsked() {
        // Id 1 with the last argument false: the muted post that reaches the channel first.
        NotificationUtils.getInstance().postNotification(android.R.drawable.ic_dialog_info, "新订单", "muted", "order_ring",
                true, false, true, 1, null, false);
        NotificationUtils.getInstance().postNotification(android.R.drawable.ic_dialog_info, "新订单", "voiced", "order_ring",
                true, false, true, 2, null, true);

        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Looks up the voiced post by id 2 and then its channel, so the check is on the channel
        // that post used.
        Notification voiced = shadowOf(manager).getNotification(2);
        assertNotNull(manager.getNotificationChannel(voiced.getChannelId()).getSound());
    }
}
