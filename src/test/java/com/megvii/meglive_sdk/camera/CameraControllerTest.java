/*
 * Checks which camera the controller takes and what rotation it reports, using shadow camera info.
 * With a front and a back camera it is expected to take the back one and report 270. With only a
 * front camera it falls back to that one and reports 90.
 */
package com.megvii.meglive_sdk.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.hardware.Camera;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CameraControllerTest {

    /**
     * Camera info is registered on a static shadow, so it is cleared after each test.
     */
    @After
    public void clearCameras() {
        ShadowCamera.clearCameraInfo();
    }

    /**
     * Every added camera reports a sensor orientation of 270, so any difference in rotation comes
     * from facing alone.
     */
    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = 270;
        ShadowCamera.addCameraInfo(id, info);
    }

    @Test
    public void theControllerTakesTheCameraItReportsAndFallsBackToTheFrontOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_FRONT);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_BACK);
        CameraController controller = new CameraController(activity);
        assertTrue(controller.isBackCamera());
        assertEquals(270, controller.rotation);

        // The registered cameras are replaced with a single front camera before a new controller
        // is built.
        ShadowCamera.clearCameraInfo();
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_FRONT);
        controller = new CameraController(activity);
        assertFalse(controller.isBackCamera());
        // The same 270 orientation gives 90 here, which matches (360 - 270) % 360 for a front
        // camera at display rotation 0.
        assertEquals(90, controller.rotation);
    }
}
