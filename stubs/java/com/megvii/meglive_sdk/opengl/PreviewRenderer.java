/* Stand-in for Megvii FaceID's preview renderer (SDK not served): its frame callback type. */
package com.megvii.meglive_sdk.opengl;

import android.hardware.Camera;

public class PreviewRenderer {
    public interface FrameCallback {
        void onFrame(byte[] data, Camera camera);
    }
}
