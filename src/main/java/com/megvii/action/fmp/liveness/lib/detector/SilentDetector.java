/*
 * Wraps one native silent-liveness handle kept in MegFMPLiveDetector: loadModel creates the handle
 * from a mode and timeout and loads the models, and detect, getDeltaInfo and getImageBest then
 * work on that handle. A handle of 0 means nothing is loaded, and those three methods return null
 * or an empty string without calling native code. All methods lock on SilentDetector.class, so
 * calls from every instance run one at a time. Each method and the constructor pairs
 * MethodTracer.begin and end under one id on every return and rethrow path.
 */
package com.megvii.action.fmp.liveness.lib.detector;

import com.megvii.action.fmp.liveness.lib.jni.MegFMPLiveDetector;
import com.megvii.action.fmp.liveness.lib.result.SilentDetectResult;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class SilentDetector {
    /**
     * JNI bridge created in the constructor; each call used here after creation takes the handle
     * first.
     */
    public MegFMPLiveDetector detector;
    /**
     * Native handle, 0 until loadModel gets a nonzero value from nativeCreateSilentHandle; nothing
     * here resets it.
     */
    public long handle;

    public SilentDetector() {
        MethodTracer.begin(1160401026, "");
        this.handle = 0L;
        this.detector = new MegFMPLiveDetector();
        MethodTracer.end(1160401026, "com.megvii.action.fmp.liveness.lib.a.c.<init> ()V");
    }

    /**
     * Creates the handle only when none exists, then loads the models, returning true only when
     * both succeed. A 0 handle from creation lets a later call retry, but once a handle exists
     * further calls return false without touching native code, even if the first model load
     * failed.
     */
    public final boolean loadModel(String licenseName, int mode, long timeout, byte[] license, byte[] initModel, byte[] inputModel) {
        MethodTracer.begin(4496600, "");
        boolean load = false;
        synchronized (SilentDetector.class) {
            try {
                if (this.handle == 0) {
                    this.handle = this.detector.nativeCreateSilentHandle(licenseName, mode, timeout);
                    if (this.handle != 0) {
                        load = this.detector.nativeLoadSilentModel(this.handle, license, initModel, inputModel);
                    }
                }
            } catch (Throwable th) {
                // End is recorded before rethrowing so the tracer pair closes when native code
                // throws.
                MethodTracer.end(4496600, "com.megvii.action.fmp.liveness.lib.a.c.a (Ljava.lang.String;IJ[B[B[B)Z");
                throw th;
            }
        }
        MethodTracer.end(4496600, "com.megvii.action.fmp.liveness.lib.a.c.a (Ljava.lang.String;IJ[B[B[B)Z");
        return load;
    }

    /**
     * Runs one frame through native code and fills only the result fields for the step it reports.
     * Returns null, not an empty result, when no handle is loaded.
     */
    public final SilentDetectResult detect(byte[] data, int width, int height, int angle) {
        String failedValue;
        MethodTracer.begin(4499209, "");
        synchronized (SilentDetector.class) {
            try {
                SilentDetectResult silentDetectResult = new SilentDetectResult();
                if (this.handle == 0) {
                    MethodTracer.end(4499209, "");
                    return null;
                }
                this.detector.nativeSilentLiveDetect(this.handle, data, width, height, angle);
                silentDetectResult.currentStep = this.detector.getSilentCurrentStep(this.handle);
                // Step 0 reads the quality error and a failed value, step 1 reads progress, step 2
                // reads the failure type; other steps leave only currentStep set.
                if (silentDetectResult.currentStep == 0) {
                    silentDetectResult.qualityErrorType = this.detector.getSilentQualityErrorType(this.handle);
                    // When the quality error type is 1 the failed value is set to an empty string
                    // without asking native code; for any other type it comes from getFailedValue.
                    if (silentDetectResult.qualityErrorType == 1) {
                        failedValue = "";
                    } else {
                        failedValue = this.detector.getFailedValue(this.handle);
                    }
                    silentDetectResult.failedValue = failedValue;
                } else if (silentDetectResult.currentStep == 1) {
                    silentDetectResult.progress = this.detector.getProgress(this.handle);
                } else if (silentDetectResult.currentStep == 2) {
                    silentDetectResult.detectFailedType = this.detector.getSilentDetectFailedType(this.handle);
                }
                MethodTracer.end(4499209, "");
                return silentDetectResult;
            } catch (Throwable th) {
                MethodTracer.end(4499209, "");
                throw th;
            }
        }
    }

    /**
     * Returns the native string built from the inputs and both byte arrays, or an empty string
     * when no handle is loaded; deltaKey is reused to hold the native result.
     */
    public final String getDeltaInfo(String key, boolean deltaInfo, String deltaKey, String timestamp, byte[] previousDeltaInfo, byte[] extraDeltaInfo) {
        MethodTracer.begin(4561027, "");
        synchronized (SilentDetector.class) {
            try {
                if (this.handle == 0) {
                    MethodTracer.end(4561027, "com.megvii.action.fmp.liveness.lib.a.c.a (Ljava.lang.String;ZLjava.lang.String;Ljava.lang.String;[B[B)Ljava.lang.String;");
                    return "";
                }
                // Null arrays become zero-length ones, so the native call never receives null for
                // either.
                if (previousDeltaInfo == null) {
                    previousDeltaInfo = "".getBytes();
                }
                if (extraDeltaInfo == null) {
                    extraDeltaInfo = "".getBytes();
                }
                deltaKey = this.detector.getSilentDeltaInfo(this.handle, key, deltaInfo, deltaKey, timestamp, previousDeltaInfo, extraDeltaInfo);
                MethodTracer.end(4561027, "com.megvii.action.fmp.liveness.lib.a.c.a (Ljava.lang.String;ZLjava.lang.String;Ljava.lang.String;[B[B)Ljava.lang.String;");
                return deltaKey;
            } catch (Throwable th) {
                MethodTracer.end(4561027, "com.megvii.action.fmp.liveness.lib.a.c.a (Ljava.lang.String;ZLjava.lang.String;Ljava.lang.String;[B[B)Ljava.lang.String;");
                throw th;
            }
        }
    }

    /**
     * Returns the native best-image bytes, or null when no handle is loaded.
     */
    public final byte[] getImageBest() {
        MethodTracer.begin(4494785, "");
        synchronized (SilentDetector.class) {
            try {
                if (this.handle == 0) {
                    MethodTracer.end(4494785, "");
                    return null;
                }
                byte[] nativeSilentGetImageBest = this.detector.nativeSilentGetImageBest(this.handle);
                MethodTracer.end(4494785, "");
                return nativeSilentGetImageBest;
            } catch (Throwable th) {
                MethodTracer.end(4494785, "");
                throw th;
            }
        }
    }
}
