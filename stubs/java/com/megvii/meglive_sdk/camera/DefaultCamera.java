/*
 * Stand-in for Megvii FaceID's default camera (SDK not served): the device camera through
 * android.hardware.Camera, preview frames to the frame listener.
 */
package com.megvii.meglive_sdk.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import java.util.List;

public class DefaultCamera extends CameraBase {
    private Camera camera;
    private FrameListener frameListener;
    private SurfaceTexture texture;
    private StateListener stateListener;

    @Override
    public int[] getSupportedSizes() {
        if (camera == null) {
            return new int[0];
        }
        List<Camera.Size> sizes = camera.getParameters().getSupportedPreviewSizes();
        int[] out = new int[sizes == null ? 0 : sizes.size() * 2];
        for (int i = 0; i < out.length / 2; i++) {
            out[2 * i] = sizes.get(i).width;
            out[2 * i + 1] = sizes.get(i).height;
        }
        return out;
    }

    @Override
    public void start(boolean isFront, Context context, StateListener listener) {
        stateListener = listener;
        try {
            int facing = isFront ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
            int id = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == facing) {
                    id = i;
                    break;
                }
            }
            camera = Camera.open(id);
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewSize(width, height);
            camera.setParameters(parameters);
            camera.setDisplayOrientation(angle);
            if (texture != null) {
                camera.setPreviewTexture(texture);
            }
            camera.setPreviewCallback((data, cam) -> {
                if (frameListener != null) {
                    frameListener.onPreviewFrame(data, cam);
                }
            });
            camera.startPreview();
            if (listener != null) {
                listener.onStart();
            }
        } catch (Exception e) {
            release();
            if (listener != null) {
                listener.onError();
            }
        }
    }

    @Override
    public void stop() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            if (stateListener != null) {
                stateListener.onStop();
            }
        }
    }

    @Override
    public void release() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    @Override
    public void setFrameListener(FrameListener listener) {
        frameListener = listener;
    }

    @Override
    public void setPreviewTexture(SurfaceTexture surfaceTexture) {
        texture = surfaceTexture;
    }
}
