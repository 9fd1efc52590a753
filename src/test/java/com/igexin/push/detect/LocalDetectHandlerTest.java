/*
 * Checks that probing the comma-separated backup addresses gives one detect task per address, with
 * the reachable address first and the primary flag off. One local socket keeps listening while a
 * second is closed at once, which gives one live address and one dead one.
 */
package com.igexin.push.detect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.igexin.push.core.CoreRuntime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalDetectHandlerTest {

    @Test
    public void backupAddressesAreProbedAndTheReachableOneComesFirst() throws Exception {
        try (ServerSocket open = new ServerSocket(0); ServerSocket closed = new ServerSocket(0)) {
            String up = "127.0.0.1:" + open.getLocalPort();
            String down = "127.0.0.1:" + closed.getLocalPort();
            // Closing this socket frees its port, so connecting to that address is refused while
            // the first socket still listens.
            closed.close();
            CoreRuntime.backupDetectAddress = down + "," + up;
            LocalDetectHandler handler = LocalDetectHandler.getInstance();

            handler.start();
            List<DetectTask> list = handler.state.getList();
            // Polls every 10 ms, flushing between reads, for at most 1000 rounds (about 10
            // seconds) until both tasks appear.
            for (int i = 0; i < 1000 && list.size() < 2; i++) {
                Thread.sleep(10);
                handler.flush();
                list = handler.state.getList();
            }

            assertEquals(2, list.size());
            assertEquals(up, list.get(0).getAddress());
            assertTrue(list.get(0).reachable);
            assertFalse(list.get(1).reachable);
            assertFalse(handler.state.primary);
            // The handler comes from getInstance, so it is reset before the sockets close.
            handler.reset();
        }
    }
}
