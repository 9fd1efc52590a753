/*
 * Adapts a camera FrameListener to a PreviewRenderer.FrameCallback by forwarding each preview
 * frame's bytes and camera unchanged. A null callback makes the first frame throw
 * NullPointerException.
 */
package com.megvii.meglive_sdk.camera;

import android.hardware.Camera;

import com.megvii.meglive_sdk.opengl.PreviewRenderer;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class PreviewCallbackAdapter implements CameraBase.FrameListener {
    private PreviewRenderer.FrameCallback listener;

    public PreviewCallbackAdapter(PreviewRenderer.FrameCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        MethodTracer.enter(1656595855, "");
        this.listener.onFrame(data, camera);
        MethodTracer.exit(1656595855, "com.megvii.meglive_sdk.d.a.a ([BLandroid.hardware.Camera;)V");
    }
}
