/*
 * Checks that after setting a licence returns a nonzero code, the liveness engine refuses
 * detection, returns no processed frame and holds no frame bytes.
 */
package com.megvii.action.fmp.liveness.lib.wrapper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LivenessEngineTest {

    @Test
    public void withoutAnAcceptedLicenceNoModelLoadsAndNoFrameIsJudged() {
        // A nonzero result is what the test takes as the licence not being accepted.
        assertNotEquals(0, MegAuthHelper.setLicence("licence-text"));
        LivenessEngine engine = LivenessEngine.getInstance();

        assertFalse(engine.runDetection("meglive", 3, 3, new int[]{1, 2, 3}, new byte[16], new byte[16], new byte[16]));
        // 640 * 480 * 3 / 2 is 460800 bytes, the size of a 640 by 480 frame at 12 bits per pixel,
        // as in NV21.
        assertNull(engine.processFrame(new byte[640 * 480 * 3 / 2], 640, 480, 0));
        assertNull(engine.getFrameBytes());
    }
}
