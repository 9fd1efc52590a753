/*
 * Checks that a push handed to MessageNavigation, once the app's routes are attached, starts
 * MainActivity on tab index 2 and also starts a service whose push-click report carries the push's
 * trace id. The test pumps the main looper until an activity start is recorded. It then takes the
 * started activity and the started service off Robolectric's queues, in that order.
 */
package com.wellaria.zenverex.cdriver.message.abi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.wellaria.zenverex.cdriver.main.ui.MainActivity;
import com.wellaria.zenverex.cdriver.system.RoutesOnThisApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The message facade reaches the MessageAbi provider that the app registers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // its own sandbox: App's singletons stay here
public class MessageNavigationTest {

    // A clicked push opens its target and reports the open with the push's trace data.
    @Test
    public void clickedPushOpensItsTargetAndReportsTheOpen() throws InterruptedException {
        // The routes are attached before the facade is called, so that the route it opens can be
        // resolved in this sandbox.
        RoutesOnThisApp.attach();
        Application app = RuntimeEnvironment.getApplication();
        MessageNavigation.INSTANCE.handlePushMsg(app,
                "{\"title\":\"t\",\"data\":\"{\\\"type\\\":0}\",\"pushTransData\":{\"traceId\":\"tr1\"}}", new Gson());
        // The loop polls up to 100 times, 50 ms apart (about 5 s at most), and idles the main
        // looper each round. This is needed because the start may not happen within the call. peek
        // leaves the intent queued for the getNext call below.
        for (int i = 0; i < 100 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The inner data has type 0, and it must land on tab index 2. The default of -1 would show
        // that no tab extra was set.
        assertEquals(2, main.getIntExtra("main_tab_index", -1));

        Intent report = shadowOf(app).getNextStartedService();
        assertEquals("com.wellaria.zenverex.ACTION_REPORT_PUSH_CLICK", report.getAction());
        // The trace id sits under pushTransData, not under data, so this checks that the report
        // extra carries that part of the push too.
        assertTrue(report.getStringExtra("extra_push_msg").contains("tr1"));
    }
}
