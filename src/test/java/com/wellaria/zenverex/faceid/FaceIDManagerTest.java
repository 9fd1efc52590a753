/*
 * Runs one face-detect session at a time through FaceIDManager against the StubBackend and checks
 * what its callback receives. The detect helper resets the back end, seeds the verify answer,
 * starts a session that posts to the back end's verify URL, and pumps the main looper until a
 * finish callback sets a result. One test checks that a JSON answer reaches the caller as ret and
 * msg, and that the request carried the ids passed in. The other checks that an HTML answer ends
 * the session with ret -1.
 */
package com.wellaria.zenverex.faceid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

import backend.StubBackend;

/**
 * Uses a plain Application in place of the app's own class, so the app's start-up code is not part
 * of these sessions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FaceIDManagerTest {

    /** Runs one detect session against the back-end stand-in, which answers the verify with {@code answer}; gives the caller's result. */
    private static String detect(StubBackend backend, String answer) throws InterruptedException {
        // The reset comes before the seed, so the verify answer in place is this call's, and
        // requests("/face/verify").get(0) in the caller reads this session's request.
        backend.reset();
        backend.seed("/face/verify", answer);
        AtomicReference<String> result = new AtomicReference<>();
        // "join-9" and "biz-token" are the values the first test later looks for in the body that
        // was sent.
        FaceIDManager.getInstance().startDetect(RuntimeEnvironment.getApplication(), "join-9", "biz-token",
                backend.baseUrl() + "/face/verify", new DetectCallBack() {
                    @Override
                    public void onPreStart() {
                    }

                    @Override
                    public void onPreFinish() {
                    }

                    @Override
                    public void onDetectFinish(int ret, String msg) {
                        // Either finish overload sets the result: this one as "ret msg", so ret 0
                        // and msg "passed" give "0 passed"; the other passes the raw body through.
                        result.set(ret + " " + msg);
                    }

                    @Override
                    public void onDetectFinish(String body) {
                        result.set(body);
                    }
                });
        // Up to 300 rounds of 10 ms, about 3 seconds. Each round runs tasks queued on the main
        // thread, then sleeps so background work can progress. Returns null if no callback fired
        // in time.
        for (int i = 0; i < 300 && result.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return result.get();
    }

    // A session through the MegLive stand-in
    @Test
    public void livenessResultIsVerifiedByTheServerAndItsAnswerReachesTheCaller() throws Exception {
        StubBackend backend = StubBackend.get();
        assertEquals("0 passed", detect(backend, "{\"ret\":0,\"msg\":\"passed\"}"));
        String sent = backend.requests("/face/verify").get(0).body;
        // The body is passed as the failure message, so a failed check shows what was sent.
        assertTrue(sent, sent.contains("join-9") && sent.contains("biz-token"));
    }

    // A verify answer that is not JSON (an error page) ends the session as failed
    @Test
    public void anAnswerThatIsNotJsonEndsTheSessionAsFailed() throws Exception {
        // The answer does not parse, so the session ends with ret -1 and the manager's failure
        // text.
        assertEquals("-1 认证失败", detect(StubBackend.get(), "<html>server busy</html>"));
    }
}
