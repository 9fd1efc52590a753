/*
 * Wraps one native flash-liveness handle kept in MegFlashLiveDetector: loadModel creates the
 * handle from timing, threshold, color, brightness and flash settings and loads the models, after
 * which detect, getDeltaInfo and getImageBest work on that handle. A handle of 0 means nothing is
 * loaded, and the last three methods then return an empty result, an empty string or null without
 * calling native code. All methods lock on FlashDetector.class, so calls from every instance run
 * one at a time. Each method and the constructor pairs MethodTracer.begin and end under one id on
 * every exit path.
 */
package com.megvii.action.fmp.liveness.lib.detector;

import com.megvii.action.fmp.liveness.lib.jni.MegFlashLiveDetector;
import com.megvii.action.fmp.liveness.lib.result.FlashDetectResult;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class FlashDetector {
    /**
     * JNI bridge created in the constructor; each call used here after creation takes the handle
     * as its first argument.
     */
    public MegFlashLiveDetector detector;
    /**
     * Native handle, 0 until loadModel gets a nonzero value from nativeCreateFlashHandle; nothing
     * in this class sets it back to 0.
     */
    public long handle;

    public FlashDetector() {
        MethodTracer.begin(4570589, "");
        this.handle = 0L;
        this.detector = new MegFlashLiveDetector();
        MethodTracer.end(4570589, "com.megvii.action.fmp.liveness.lib.a.d.<init> ()V");
    }

    /**
     * Creates the handle only when none exists, then loads the models, returning true only when
     * both succeed. A 0 handle from creation lets a later call retry, but once a handle exists
     * further calls skip everything and return false, even if the earlier model load failed. Note
     * that flashCount is the last parameter here but is passed last to creation, after
     * extraConfig, while the three byte arrays go only to the model load.
     */
    public final boolean loadModel(String licenseName, int mode, long firstInterval, long secondInterval, long timeout, float threshold, String colorSequence, float minBrightness, float maxBrightness, String extraConfig, byte[] license, byte[] initModel, byte[] inputModel, int flashCount) {
        MethodTracer.begin(4476237, "");
        boolean load = false;
        synchronized (FlashDetector.class) {
            try {
                if (this.handle == 0) {
                    this.handle = this.detector.nativeCreateFlashHandle(licenseName, mode, firstInterval, secondInterval, timeout, threshold, colorSequence, minBrightness, maxBrightness, extraConfig, flashCount);
                    if (this.handle != 0) {
                        load = this.detector.nativeLoadFlashModel(this.handle, license, initModel, inputModel);
                    }
                }
            } catch (Throwable th) {
                // End is recorded before rethrowing so the tracer pair closes when native code
                // throws.
                MethodTracer.end(4476237, "com.megvii.action.fmp.liveness.lib.a.d.a (Ljava.lang.String;IJJJFLjava.lang.String;FFLjava.lang.String;[B[B[BI)Z");
                throw th;
            }
        }
        MethodTracer.end(4476237, "com.megvii.action.fmp.liveness.lib.a.d.a (Ljava.lang.String;IJJJFLjava.lang.String;FFLjava.lang.String;[B[B[BI)Z");
        return load;
    }

    /**
     * Unlike the action and silent detectors, this returns an empty FlashDetectResult rather than
     * null when no handle is loaded, so callers see a default currentStep instead of null. One
     * native call per frame takes the flash flag, brightness and mirror flag along with the image.
     */
    public final FlashDetectResult detect(byte[] data, int width, int height, int angle, boolean flashEnabled, float brightness, boolean mirrored) {
        float progress;
        int failedType;
        MethodTracer.begin(4614649, "");
        synchronized (FlashDetector.class) {
            try {
                FlashDetectResult flashDetectResult = new FlashDetectResult();
                if (this.handle == 0) {
                    MethodTracer.end(4614649, "");
                    return flashDetectResult;
                }
                this.detector.nativeFlashLiveDetect(this.handle, data, width, height, angle, flashEnabled, brightness, mirrored);
                flashDetectResult.currentStep = this.detector.getFlashCurrentStep(this.handle);
                // Steps 1 and 5 read progress, steps 2, 4 and 6 read the failure type, step 0
                // reads the quality error; step 3 or any other value leaves only currentStep set.
                if (flashDetectResult.currentStep == 0) {
                    flashDetectResult.qualityErrorType = this.detector.getFlashQualityErrorType(this.handle);
                } else if (flashDetectResult.currentStep == 5) {
                    progress = this.detector.getProgress(this.handle);
                    flashDetectResult.progress = progress;
                } else if (flashDetectResult.currentStep == 6) {
                    failedType = this.detector.getFlashDetectFailedType(this.handle);
                    flashDetectResult.detectFailedType = failedType;
                } else if (flashDetectResult.currentStep == 1) {
                    progress = this.detector.getProgress(this.handle);
                    flashDetectResult.progress = progress;
                } else if (flashDetectResult.currentStep == 2) {
                    failedType = this.detector.getFlashDetectFailedType(this.handle);
                    flashDetectResult.detectFailedType = failedType;
                } else if (flashDetectResult.currentStep == 4) {
                    failedType = this.detector.getFlashDetectFailedType(this.handle);
                    flashDetectResult.detectFailedType = failedType;
                }
                MethodTracer.end(4614649, "");
                return flashDetectResult;
            } catch (Throwable th) {
                MethodTracer.end(4614649, "");
                throw th;
            }
        }
    }

    /**
     * Returns the native string built from the inputs and both byte arrays, or an empty string
     * when no handle is loaded; deltaKey is reused to hold the native result.
     */
    public final String getDeltaInfo(String key, boolean deltaInfo, String deltaKey, String timestamp, byte[] previousDeltaInfo, byte[] extraDeltaInfo) {
        MethodTracer.begin(4486879, "");
        synchronized (FlashDetector.class) {
            try {
                if (this.handle == 0) {
                    MethodTracer.end(4486879, "com.megvii.action.fmp.liveness.lib.a.d.a (Ljava.lang.String;ZLjava.lang.String;Ljava.lang.String;[B[B)Ljava.lang.String;");
                    return "";
                }
                // Both arrays are swapped for zero-length ones when null, so the native call never
                // receives null for either.
                if (previousDeltaInfo == null) {
                    previousDeltaInfo = "".getBytes();
                }
                if (extraDeltaInfo == null) {
                    extraDeltaInfo = "".getBytes();
                }
                deltaKey = this.detector.getFlashDeltaInfo(this.handle, key, deltaInfo, deltaKey, timestamp, previousDeltaInfo, extraDeltaInfo);
                MethodTracer.end(4486879, "com.megvii.action.fmp.liveness.lib.a.d.a (Ljava.lang.String;ZLjava.lang.String;Ljava.lang.String;[B[B)Ljava.lang.String;");
                return deltaKey;
            } catch (Throwable th) {
                MethodTracer.end(4486879, "com.megvii.action.fmp.liveness.lib.a.d.a (Ljava.lang.String;ZLjava.lang.String;Ljava.lang.String;[B[B)Ljava.lang.String;");
                throw th;
            }
        }
    }

    /**
     * Returns the native best-image bytes, or null when no handle is loaded; this detector has no
     * mirrored variant.
     */
    public final byte[] getImageBest() {
        MethodTracer.begin(745341439, "");
        synchronized (FlashDetector.class) {
            try {
                if (this.handle == 0) {
                    MethodTracer.end(745341439, "");
                    return null;
                }
                byte[] nativeFlashGetImageBest = this.detector.nativeFlashGetImageBest(this.handle);
                MethodTracer.end(745341439, "");
                return nativeFlashGetImageBest;
            } catch (Throwable th) {
                MethodTracer.end(745341439, "");
                throw th;
            }
        }
    }
}
