/*
 * Abstract camera that subclasses fill in. The constructor seeds preview size, display size and
 * angle from CameraConfig's static values as they are at construction time. Every lifecycle and
 * setter method is an empty default that does nothing unless a subclass overrides it. Callers
 * drive it through start, stop and release, and get results back through the three nested listener
 * interfaces.
 */
package com.megvii.meglive_sdk.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

public abstract class CameraBase {
    protected int width;
    protected int height;
    protected int angle;

    protected int displayWidth;
    protected int displayHeight;

    /**
     * Later changes to CameraConfig do not reach a camera that is already built.
     */
    public CameraBase() {
        this.width = CameraConfig.previewWidth;
        this.height = CameraConfig.previewHeight;
        this.angle = CameraConfig.defaultRotation;
        this.displayWidth = CameraConfig.previewWidth;
        this.displayHeight = CameraConfig.previewHeight;
    }

    public abstract int[] getSupportedSizes();

    public void start(boolean isFront, Context context, StateListener stateListener) {
    }

    public void stop() {
    }

    public void release() {
    }

    public void setFrameListener(FrameListener listener) {
    }

    public void setZoom(int rate) {
    }

    public void setPreviewRate(int rate) {
    }

    public void setPreviewTexture(SurfaceTexture surfaceTexture) {
    }

    public void setAngleListener(AngleListener listener) {
    }

    public interface StateListener {
        void onStart();

        void onStop();

        void onError();
    }

    public interface AngleListener {
        void onAngleChanged(double angle);
    }

    public interface FrameListener {
        void onPreviewFrame(byte[] data, Camera camera);
    }
}
