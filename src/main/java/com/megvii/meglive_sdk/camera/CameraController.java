/*
 * Picks a camera and a preview rotation for an activity, creates the camera, and forwards preview,
 * zoom, texture and frame-listener calls to it. The constructor finds a back camera and falls back
 * to the front one if there is none. It computes the rotation from that camera and the display,
 * then writes it to CameraConfig.defaultRotation before creating the camera, so the new camera's
 * angle picks it up. Set stateListener before startPreview, because it is passed only at start.
 */
package com.megvii.meglive_sdk.camera;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.WindowManager;

import com.wp.apm.evilMethod.trace.MethodTracer;

import java.lang.ref.WeakReference;

public final class CameraController {
    public CameraBase camera;
    public CameraBase.StateListener stateListener;
    /**
     * Held weakly so the controller does not keep the activity alive, which means get() can return
     * null once the activity is gone.
     */
    private WeakReference<Activity> activityRef;
    private boolean useFrontCamera;
    private int cameraId;
    public int previewWidth;
    public int previewHeight;
    public int rotation;

    public CameraController(Activity activity) {
        MethodTracer.enter(4508400, "");
        this.cameraId = 1;
        this.previewWidth = 1920;
        this.previewHeight = 1080;
        this.rotation = 270;
        this.useFrontCamera = false;

        this.activityRef = new WeakReference<>(activity);
        this.previewWidth = CameraConfig.previewWidth;
        this.previewHeight = CameraConfig.previewHeight;
        // Looks for a back-facing camera first because useFrontCamera starts false. If none
        // exists, the flag flips and the front camera is sought instead; cameraId stays -1 if
        // neither is found.
        this.cameraId = this.findCameraId();
        if (this.cameraId == -1) {
            this.useFrontCamera = !this.useFrontCamera;
            this.cameraId = this.findCameraId();
        }

        this.rotation = this.computeDisplayRotation();
        CameraConfig.defaultRotation = this.rotation;
        this.camera = CameraConfig.createCamera();
        MethodTracer.exit(4508400, "");
    }

    /**
     * Returns the index of the first camera whose facing matches useFrontCamera (1 for front, 0
     * for back, as in Camera.CameraInfo), or -1 when none matches.
     */
    private int findCameraId() {
        MethodTracer.enter(1529789, "");
        int numCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        int i = 0;

        int result;
        while (true) {
            if (i < numCameras) {
                Camera.getCameraInfo(i, info);
                if (info.facing != (this.useFrontCamera ? 1 : 0)) {
                    ++i;
                    continue;
                }

                result = i;
                break;
            }

            result = -1;
            break;
        }

        MethodTracer.exit(1529789, "");
        return result;
    }

    /**
     * Converts the display rotation constant (0 to 3) to degrees and combines it with the sensor
     * orientation. For a front camera the sum is negated mod 360: orientation 270 at display 90
     * gives (270+90)%360=0, then (360-0)%360=0. For a back camera, orientation 90 at display 0
     * gives (360+90-0)%360=90. Any throwable leaves the 90 default, because rotation is assigned
     * only at the very end.
     */
    private int computeDisplayRotation() {
        MethodTracer.enter(1529793, "");
        int rotation = 90;

        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(this.cameraId, info);
            if (this.activityRef.get() == null) {
                int fallback = 90;
                MethodTracer.exit(1529793, "");
                return fallback;
            }

            WindowManager windowManager = this.activityRef.get().getWindowManager();
            int rotationConstants = windowManager.getDefaultDisplay().getRotation();
            int degree = 0;
            switch (rotationConstants) {
                case 0:
                    degree = 0;
                    break;
                case 1:
                    degree = 90;
                    break;
                case 2:
                    degree = 180;
                    break;
                case 3:
                    degree = 270;
            }

            (new StringBuilder("")).append(degree).append("").append(info.orientation);
            if (info.facing == 1) {
                rotation = (info.orientation + degree) % 360;
                rotation = (360 - rotation) % 360;
            } else {
                rotation = 360 + info.orientation - degree;
                rotation %= 360;
            }
        } catch (Throwable ignored) {
            // keep the last computed rotation
        }

        MethodTracer.exit(1529793, "");
        return rotation;
    }

    public final void setZoom(int zoom) {
        MethodTracer.enter(1464922692, "");
        this.camera.setZoom(zoom);
        MethodTracer.exit(1464922692, "");
    }

    public final boolean isBackCamera() {
        return !this.useFrontCamera;
    }

    public final void startPreview() {
        MethodTracer.enter(1529791, "");
        // isFront is the negation of isBackCamera, that is useFrontCamera; the activity passed may
        // be null if it has been collected.
        this.camera.start(!this.isBackCamera(), this.activityRef.get(), this.stateListener);
        MethodTracer.exit(1529791, "");
    }

    public final void setPreviewTexture(SurfaceTexture surfaceTexture) {
        MethodTracer.enter(4810300, "");
        this.camera.setPreviewTexture(surfaceTexture);
        MethodTracer.exit(4810300, "");
    }

    public final void setPreviewRate(int rate) {
        MethodTracer.enter(1664174, "");
        this.camera.setPreviewRate(rate);
        MethodTracer.exit(1664174, "");
    }

    public final boolean setFrameListener(CameraBase.FrameListener frameListener) {
        MethodTracer.enter(4485444, "");
        this.camera.setFrameListener(frameListener);
        MethodTracer.exit(4485444, "");
        return true;
    }
}
