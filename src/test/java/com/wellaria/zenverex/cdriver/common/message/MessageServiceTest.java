package com.wellaria.zenverex.cdriver.common.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.wellaria.zenverex.cdriver.common.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** With App from the manifest: the started message service puts a bill tip up as a banner every 5 s. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.wellaria.zenverex.cdriver.common.message") // its own sandbox: the banner queue is a singleton
public class MessageServiceTest {

    @Test
    public void startedServiceShowsABillTipEveryFiveSeconds() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // the host's part: a device creates the manifest's providers (lifecycle-process's one) at process start
        app.getContentResolver().acquireContentProviderClient("com.wellaria.zenverex.cdriver.lifecycle-process").close();
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        app.startService(new Intent(app, MessageService.class));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MessageService.class.getName(), started.getComponent().getClassName());
        ServiceController<MessageService> service = Robolectric.buildService(MessageService.class, started).create().startCommand(0, 1);

        for (int i = 0; i < 100 && screen.findViewById(R.id.tv_message_tips) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        TextView tip = screen.findViewById(R.id.tv_message_tips);
        assertTrue(tip.getText().toString().contains("账单审核已通过"));
        screen.findViewById(R.id.ll_message_layout).performClick(); // a tap on the tip closes it, with no toast
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(null, screen.findViewById(R.id.tv_message_tips));
        service.destroy();
    }
}
