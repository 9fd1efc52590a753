/*
 * Holds mutable static preview defaults that CameraBase reads when it is constructed, plus a
 * factory that returns a new DefaultCamera.
 */
package com.megvii.meglive_sdk.camera;

import com.wp.apm.evilMethod.trace.MethodTracer;

public final class CameraConfig {
    public static int previewWidth = 640;
    public static int previewHeight = 480;
    public static int defaultRotation = 90;

    public static CameraBase createCamera() {
        MethodTracer.enter(966031924, "");
        DefaultCamera camera = new DefaultCamera();
        MethodTracer.exit(966031924, "");
        return camera;
    }
}
