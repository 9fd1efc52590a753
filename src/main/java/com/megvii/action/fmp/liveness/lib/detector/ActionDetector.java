/*
 * Wraps one native action-liveness handle kept in MegActionLiveDetector: loadModel creates the
 * handle and loads the license and model bytes into it, and detect, getDeltaInfo, getImageBest and
 * getMirrorImageBest then work on that same handle. A handle of 0 means nothing is loaded; the
 * last four methods check for it first and return null or an empty string without calling native
 * code. Every method locks on ActionDetector.class rather than on the instance, so calls from all
 * instances in the process run one at a time. Each method and the constructor pairs
 * MethodTracer.begin and end under one id, calling end on every return and rethrow path.
 */
package com.megvii.action.fmp.liveness.lib.detector;

import com.megvii.action.fmp.liveness.lib.jni.MegActionLiveDetector;
import com.megvii.action.fmp.liveness.lib.result.ActionDetectResult;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class ActionDetector {
    /**
     * JNI bridge created in the constructor; each of its calls used here takes the handle as its
     * first argument.
     */
    public MegActionLiveDetector detector;
    /**
     * Native handle, 0 until loadModel gets a nonzero value from nativeCreateActionHandle; nothing
     * in this class sets it back to 0.
     */
    public long handle;

    public ActionDetector() {
        MethodTracer.begin(4570525, "");
        this.handle = 0L;
        this.detector = new MegActionLiveDetector();
        MethodTracer.end(4570525, "com.megvii.action.fmp.liveness.lib.a.a.<init> ()V");
    }

    /**
     * Creates the handle only when none exists, then loads the models into it, returning true only
     * when both steps succeed. If creation yields 0 the handle stays 0 and a later call tries
     * again, but once a handle exists every further call skips both steps and returns false, even
     * if the earlier model load failed. actionArr must be non-null because its length is read
     * before the native call.
     */
    public final boolean loadModel(String licenseName, int allowCount, int actionCount, int[] actionArr, byte[] license, byte[] initModel, byte[] inputModel) {
        MethodTracer.begin(4375422, "");
        boolean load = false;
        synchronized (ActionDetector.class) {
            try {
                if (this.handle == 0) {
                    // The first argument is true when actionCount differs from the array length,
                    // e.g. actionCount 3 with a 2-element array gives true, while 3 with 3 gives
                    // false.
                    this.handle = this.detector.nativeCreateActionHandle(actionCount != actionArr.length, allowCount, actionCount, licenseName, actionArr);
                    if (this.handle != 0) {
                        load = this.detector.nativeLoadActionModel(this.handle, license, initModel, inputModel);
                    }
                }
            } catch (Throwable th) {
                // End is recorded before rethrowing so the tracer pair still closes when native
                // code throws.
                MethodTracer.end(4375422, "com.megvii.action.fmp.liveness.lib.a.a.a (Ljava.lang.String;II[I[B[B[B)Z");
                throw th;
            }
        }
        MethodTracer.end(4375422, "com.megvii.action.fmp.liveness.lib.a.a.a (Ljava.lang.String;II[I[B[B[B)Z");
        return load;
    }

    /**
     * Runs one frame through native code, then reads the current step and fills only the result
     * fields for that step, leaving the others at their ActionDetectResult defaults. Returns null
     * rather than an empty result when no handle is loaded, so callers must check for null.
     */
    public final ActionDetectResult detect(byte[] data, int width, int height, int angle) {
        int currentStep;
        MethodTracer.begin(4814222, "");
        synchronized (ActionDetector.class) {
            try {
                ActionDetectResult result = new ActionDetectResult();
                if (this.handle == 0) {
                    MethodTracer.end(4814222, "");
                    return null;
                }
                // Start, detect and stop run back to back inside the lock, so the getters below
                // read the state left by this frame's stop call.
                this.detector.nativeStartActionLiveDetect(this.handle);
                this.detector.nativeActionLiveDetect(this.handle, data, width, height, angle);
                this.detector.nativeStopActionLiveDetect(this.handle);
                result.currentStep = this.detector.getActionCurrentStep(this.handle);
                currentStep = result.currentStep;
                // Step 0 reads only the quality error, step 1 reads the action index, selection,
                // timeout, time and count, step 2 reads only the failure type; any other value
                // returns a result with just currentStep set.
                if (currentStep == 0) {
                    result.qualityErrorType = this.detector.getActionQualityErrorType(this.handle);
                } else if (currentStep == 1) {
                    result.currentActionIndex = this.detector.getCurrentActionIndex(this.handle);
                    result.selectedAction = this.detector.getSelectedAction(this.handle);
                    result.actionTimeout = this.detector.getActionTimeout(this.handle);
                    result.detectTime = this.detector.getDetectTime(this.handle);
                    result.actionCount = this.detector.getActionCount(this.handle);
                } else if (currentStep == 2) {
                    result.detectFailedType = this.detector.getActionDetectFailedType(this.handle);
                }
                MethodTracer.end(4814222, "");
                return result;
            } catch (Throwable th) {
                MethodTracer.end(4814222, "");
                throw th;
            }
        }
    }

    /**
     * Returns the native string built from the key, flag, deltaKey, timestamp and previous bytes,
     * or an empty string when no handle is loaded. The deltaKey parameter is reused to hold the
     * native result, so the caller's value is only ever input.
     */
    public final String getDeltaInfo(String key, boolean deltaInfo, String deltaKey, String timestamp, byte[] previousDeltaInfo) {
        MethodTracer.begin(4549626, "");
        synchronized (ActionDetector.class) {
            try {
                if (this.handle == 0) {
                    MethodTracer.end(4549626, "com.megvii.action.fmp.liveness.lib.a.a.a (Ljava.lang.String;ZLjava.lang.String;Ljava.lang.String;[B)Ljava.lang.String;");
                    return "";
                }
                // A null previousDeltaInfo becomes a zero-length array, so the native call never
                // receives null for it.
                if (previousDeltaInfo == null) {
                    previousDeltaInfo = "".getBytes();
                }
                deltaKey = this.detector.getActionDeltaInfo(this.handle, key, deltaInfo, deltaKey, timestamp, previousDeltaInfo);
                MethodTracer.end(4549626, "com.megvii.action.fmp.liveness.lib.a.a.a (Ljava.lang.String;ZLjava.lang.String;Ljava.lang.String;[B)Ljava.lang.String;");
                return deltaKey;
            } catch (Throwable th) {
                MethodTracer.end(4549626, "com.megvii.action.fmp.liveness.lib.a.a.a (Ljava.lang.String;ZLjava.lang.String;Ljava.lang.String;[B)Ljava.lang.String;");
                throw th;
            }
        }
    }

    /**
     * Returns the native best-image bytes, or null when no handle is loaded.
     */
    public final byte[] getImageBest() {
        MethodTracer.begin(2016986816, "");
        synchronized (ActionDetector.class) {
            try {
                if (this.handle == 0) {
                    MethodTracer.end(2016986816, "");
                    return null;
                }
                byte[] nativeActionGetImageBest = this.detector.nativeActionGetImageBest(this.handle);
                MethodTracer.end(2016986816, "");
                return nativeActionGetImageBest;
            } catch (Throwable th) {
                MethodTracer.end(2016986816, "");
                throw th;
            }
        }
    }

    /**
     * Same pattern as getImageBest, but reads the mirrored best image from native code.
     */
    public final byte[] getMirrorImageBest() {
        MethodTracer.begin(4494791, "");
        synchronized (ActionDetector.class) {
            try {
                if (this.handle == 0) {
                    MethodTracer.end(4494791, "");
                    return null;
                }
                byte[] nativeActionGetMirrorImageBest = this.detector.nativeActionGetMirrorImageBest(this.handle);
                MethodTracer.end(4494791, "");
                return nativeActionGetMirrorImageBest;
            } catch (Throwable th) {
                MethodTracer.end(4494791, "");
                throw th;
            }
        }
    }
}
