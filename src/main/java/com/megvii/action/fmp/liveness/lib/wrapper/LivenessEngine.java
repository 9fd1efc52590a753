/*
 * Wraps one ActionDetector in a lazily created, process-wide singleton that forwards frame
 * processing, configuration, model loading and result retrieval to it. Every public method is
 * bracketed by MethodTracer enter and exit calls with its own fixed id. The setter, reset and
 * release methods call the detector's native binding directly with its handle, under a lock on
 * ActionDetector.class. processFrame, buildContext, runDetection and the two byte getters delegate
 * to ActionDetector methods instead. After releaseAction zeroes the handle, the handle-guarded
 * methods here do nothing until the handle is set again.
 */
package com.megvii.action.fmp.liveness.lib.wrapper;

import com.megvii.action.fmp.liveness.lib.config.ImageConfig;
import com.megvii.action.fmp.liveness.lib.detector.ActionDetector;
import com.megvii.action.fmp.liveness.lib.result.ActionResult;
import com.wp.apm.evilMethod.trace.MethodTracer;

public final class LivenessEngine {
    /**
     * Created on the first getInstance call and never cleared here, so the same engine and
     * detector are reused even after releaseAction.
     */
    private static LivenessEngine instance;
    /**
     * Because the engine is a singleton, every caller shares this one detector and its native
     * handle.
     */
    private ActionDetector nativeEngine;

    private LivenessEngine() {
        MethodTracer.enter(4570475, "");
        nativeEngine = new ActionDetector();
        MethodTracer.exit(4570475, "");
    }

    /**
     * The static lock makes concurrent first calls create only one engine; later calls just return
     * the stored instance.
     */
    public static synchronized LivenessEngine getInstance() {
        MethodTracer.enter(4577257, "");
        if (instance == null) {
            instance = new LivenessEngine();
        }
        LivenessEngine livenessEngine = instance;
        MethodTracer.exit(4577257, "");
        return livenessEngine;
    }

    /**
     * The frame bytes, size and flip flag go to ActionDetector.detect unchanged, and its result is
     * returned as is.
     */
    public final ActionResult processFrame(byte[] image, int width, int height, int verticalFlip) {
        MethodTracer.enter(135596490, "");
        ActionResult detect = nativeEngine.detect(image, width, height, verticalFlip);
        MethodTracer.exit(135596490, "");
        return detect;
    }

    /**
     * Passes the licence values and model bytes unchanged to ActionDetector.getDeltaInfo and
     * returns its string.
     */
    public final String buildContext(String licence, boolean a4KScreen, String licencePath, String md5, byte[] modelBytes) {
        MethodTracer.enter(4495645, "");
        String deltaInfo = nativeEngine.getDeltaInfo(licence, a4KScreen, licencePath, md5, modelBytes);
        MethodTracer.exit(4495645, "");
        return deltaInfo;
    }

    public final void setMirrorConfig(float EyeOpenRate, float EyeOpenMaxRate, float MouthOpenRate,
                                      float MouthOpenMaxRate, float HeadAngleRate, float HeadAngleMidRate,
                                      float BrowMaxRate, float BrowResetRate, float MouthNoiseRate,
                                      float YawAngle, float PitchAngle, float RightEyeValual,
                                      float LeftEyeValual, int ROLRotate, int ROIFactor,
                                      boolean isGrey, float imageMotionThreshold) {
        MethodTracer.enter(4378959, "");
        ActionDetector detector = this.nativeEngine;
        // Native calls are serialized on the detector class and skipped once the handle is released
        try {
            synchronized (ActionDetector.class) {
                // A zero handle, as left by releaseAction, skips the native call silently, so the
                // setter has no effect and reports nothing to the caller.
                if (detector.handle != 0L) {
                    detector.detector.nativeSetMirrorConfig(detector.handle, EyeOpenRate, EyeOpenMaxRate, MouthOpenRate, MouthOpenMaxRate,
                            HeadAngleRate, HeadAngleMidRate, BrowMaxRate, BrowResetRate, MouthNoiseRate,
                            YawAngle, PitchAngle, RightEyeValual, LeftEyeValual, ROLRotate, ROIFactor, isGrey, imageMotionThreshold);
                }
            }
        } finally {
            // Running in finally records the tracer exit even when the native call throws.
            MethodTracer.exit(4378959, "");
        }
    }

    public final void setImageConfig(ImageConfig imageConfig) {
        MethodTracer.enter(4611496, "");
        ActionDetector detector = this.nativeEngine;
        try {
            synchronized (ActionDetector.class) {
                if (detector.handle != 0L) {
                    // The ImageConfig fields are read only when the handle is non-zero, so a null
                    // imageConfig throws NullPointerException only in that case.
                    detector.detector.nativeSetImageConfig(detector.handle, imageConfig.width, imageConfig.height,
                            imageConfig.rotation, imageConfig.mirror, imageConfig.cropWidth, imageConfig.cropHeight);
                }
            }
        } finally {
            MethodTracer.exit(4611496, "");
        }
    }

    public final void enableWhiteBalance(boolean enable) {
        MethodTracer.enter(4494822, "");
        ActionDetector detector = this.nativeEngine;
        try {
            synchronized (ActionDetector.class) {
                if (detector.handle != 0L) {
                    detector.detector.nativeEnableWhiteBalance(detector.handle, enable);
                }
            }
        } finally {
            MethodTracer.exit(4494822, "");
        }
    }

    public final void setActionConfig(boolean isEnable_single_blink, boolean isEnable_single_blink2, boolean isEnable_multipose, boolean isEnable_head_yaw, boolean isEnable_head_pitch, boolean isEnable_mouth, boolean isEnable_eyebrow, boolean isEnable_rotate) {
        MethodTracer.enter(775670463, "");
        ActionDetector detector = this.nativeEngine;
        try {
            synchronized (ActionDetector.class) {
                if (detector.handle != 0L) {
                    // The eight flags are positional, so their order here must match the native
                    // method's parameter order.
                    detector.detector.nativeSetActionConfig(detector.handle, isEnable_single_blink, isEnable_single_blink2, isEnable_multipose, isEnable_head_yaw, isEnable_head_pitch, isEnable_mouth, isEnable_eyebrow, isEnable_rotate);
                }
            }
        } finally {
            MethodTracer.exit(775670463, "");
        }
    }

    public final void resetActionQueue(int[] actionIds) {
        MethodTracer.enter(4502707, "");
        ActionDetector detector = this.nativeEngine;
        try {
            synchronized (ActionDetector.class) {
                if (detector.handle != 0L) {
                    detector.detector.nativeResetActionQueue(detector.handle, actionIds);
                }
            }
        } finally {
            MethodTracer.exit(4502707, "");
        }
    }

    /**
     * This loads the models rather than running detection: it forwards the asset directory, the
     * two ints, the action ids and three model byte arrays to loadModel and returns its success
     * flag.
     */
    public final boolean runDetection(String assetDir, int blockSize, int gamma, int[] actionDigits, byte[] modelGrey, byte[] modelHsv, byte[] modelSquare) {
        MethodTracer.enter(200510804, "");
        boolean loadModel = nativeEngine.loadModel(assetDir, blockSize, gamma, actionDigits, modelGrey, modelHsv, modelSquare);
        MethodTracer.exit(200510804, "");
        return loadModel;
    }

    public final void resetActionDetect() {
        MethodTracer.enter(4449133, "");
        ActionDetector detector = this.nativeEngine;
        try {
            synchronized (ActionDetector.class) {
                if (detector.handle != 0L) {
                    // Resets the native action-detection state for the current handle, leaving the
                    // handle in place so detection can go on.
                    detector.detector.nativeActionDetectReset(detector.handle);
                }
            }
        } finally {
            MethodTracer.exit(4449133, "");
        }
    }

    public final void releaseAction() {
        MethodTracer.enter(2132442817, "");
        ActionDetector detector = this.nativeEngine;
        try {
            synchronized (ActionDetector.class) {
                if (detector.handle != 0L) {
                    detector.detector.nativeActionRelease(detector.handle);
                    // Zeroing the handle inside the same lock makes every later guarded call see
                    // the released state; a second releaseAction then does nothing.
                    detector.handle = 0L;
                }
            }
        } finally {
            MethodTracer.exit(2132442817, "");
        }
    }

    public final byte[] getFrameBytes() {
        MethodTracer.enter(4494820, "");
        // Returns whatever ActionDetector.getImageBest yields; this class does not copy or check
        // the bytes.
        byte[] image = nativeEngine.getImageBest();
        MethodTracer.exit(4494820, "");
        return image;
    }

    public final byte[] getResultBytes() {
        MethodTracer.enter(1738476410, "");
        // The mirrored counterpart of getFrameBytes, taken from getMirrorImageBest.
        byte[] image = nativeEngine.getMirrorImageBest();
        MethodTracer.exit(1738476410, "");
        return image;
    }
}
