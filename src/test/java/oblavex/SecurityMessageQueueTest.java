/*
 * Runs the security glue on a JVM, where its native library can't load, and checks that init, both
 * OblaVexManager request hooks and an activity message return without failing. The hooks must add
 * no headers. A task posted with no delay to SecurityMessageQueue must run on a looper other than
 * the main one.
 */
package oblavex;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SecurityMessageQueueTest {

    // The security glue passes requests through unchanged without the native library
    @Test
    public void eventsGoThroughTheWorkerAndAreDroppedWithoutTheNativeLibrary() throws Exception {
        // The device library can't load on a JVM: init and events must pass quietly.
        SecurityLib.init(16, RuntimeEnvironment.getApplication());
        // An empty result here means the hook supplies no extra headers for the request.
        assertTrue(com.zenverex.oblavex.OblaVexManager.onHttpRequest("https://api.example/x", null, new HashMap<>()).isEmpty());
        okhttp3.Request request = new okhttp3.Request.Builder().url("https://api.example/x?a=1").header("h", "v").build();
        assertTrue(com.wellaria.cdriver.safe.OblaVexManager.INSTANCE.oblaVexRequest(request).headers().equals(request.headers()));
        SecurityMessageQueue.getInstance().sendActivityMessage("uri", "time", "uuid", "resume", 0);

        // The task runs on another thread, so the test waits on a latch for up to 10 s instead of
        // idling the main looper.
        CountDownLatch ran = new CountDownLatch(1);
        // Carries the worker's looper back across threads to the assertion below.
        AtomicReference<Looper> looper = new AtomicReference<>();
        SecurityMessageQueue.getInstance().postDelayed(() -> {
            looper.set(Looper.myLooper());
            ran.countDown();
        }, 0);
        assertTrue(ran.await(10, TimeUnit.SECONDS));
        assertNotSame(Looper.getMainLooper(), looper.get());
    }
}
