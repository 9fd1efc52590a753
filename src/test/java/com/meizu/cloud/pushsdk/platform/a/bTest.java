/*
 * Drives b through one register call and two tag calls and reads the answers from the broadcasts
 * the application sent, as kept by Robolectric's shadow application. Each answer is expected as an
 * intent with the result action, a method extra naming the call and a value extra.
 */
package com.meizu.cloud.pushsdk.platform.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.meizu.cloud.pushsdk.platform.b.PlatformStrategy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class bTest {

    @Test
    public void registerThenSubscribeTagsAnswersThroughBroadcasts() {
        Application app = RuntimeEnvironment.getApplication();
        b platform = new b(app, false);

        // An empty app id is expected to be refused with false.
        assertFalse(platform.a("", "secret", app.getPackageName()));
        assertTrue(platform.a("app1", "secret", app.getPackageName()));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The newest broadcast holds the register answer; its value is the push id passed to the
        // tag calls.
        Intent registered = sent.get(sent.size() - 1);
        assertEquals(PlatformStrategy.ACTION_RESULT, registered.getAction());
        assertEquals("register", registered.getStringExtra("method"));
        String pushId = registered.getStringExtra("value");

        // Tags red and blue are set as one comma-separated string.
        assertTrue(platform.a("app1", "secret", pushId, "token", "red,blue"));
        assertTrue(platform.b("app1", "secret", pushId, "token", "red"));
        sent = shadowOf(app).getBroadcastIntents();
        assertEquals("tags", sent.get(sent.size() - 1).getStringExtra("method"));
        // After the b call with red, the last tags broadcast is expected to hold only blue.
        assertEquals("blue", sent.get(sent.size() - 1).getStringExtra("value"));
    }
}
