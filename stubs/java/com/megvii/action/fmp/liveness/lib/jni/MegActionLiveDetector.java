/*
 * Stand-in for Megvii FaceID's native action liveness detector (SDK not served, native). A handle is
 * only made under an accepted licence (MegAuth), which is never given here, so the detector
 * keeps no state and answers nothing.
 */
package com.megvii.action.fmp.liveness.lib.jni;

/**
 * Each method here does nothing or returns a fixed value, so no frame is detected and no image
 * comes back; the handle is 0 because MegAuth.licensed() returns false, whereas the Megvii library
 * does this work in native code.
 */
public class MegActionLiveDetector {
    public long nativeCreateActionHandle(Object... args) { return MegAuth.licensed() ? 1L : 0L; }
    public boolean nativeLoadActionModel(long handle, byte[] licence, byte[] initModel, byte[] inputModel) { return false; }
    public void nativeActionLiveDetect(long handle, byte[] data, int width, int height, int angle) { }
    public void nativeStartActionLiveDetect(long handle) { }
    public void nativeStopActionLiveDetect(long handle) { }
    public void nativeActionDetectReset(long handle) { }
    public void nativeActionRelease(long handle) { }
    public void nativeEnableWhiteBalance(long handle, boolean enable) { }
    public int getActionCurrentStep(long handle) { return 0; }
    public int getActionQualityErrorType(long handle) { return 0; }
    public int getActionDetectFailedType(long handle) { return 0; }
    public int getCurrentActionIndex(long handle) { return 0; }
    public int getSelectedAction(long handle) { return 0; }
    public int getActionTimeout(long handle) { return 0; }
    public int getDetectTime(long handle) { return 0; }
    public int getActionCount(long handle) { return 0; }
    public byte[] nativeActionGetMirrorImageBest(long handle) { return null; }
    public void nativeSetMirrorConfig(long handle, Object... config) { }
    public void nativeSetImageConfig(long handle, int width, int height, int rotation, boolean mirror, int cropWidth, int cropHeight) { }
    public void nativeSetActionConfig(long handle, Object... config) { }
    public void nativeResetActionQueue(long handle, int[] actionIds) { }
    public String getActionDeltaInfo(long handle, Object... args) { return ""; }
    public byte[] nativeActionGetImageBest(long handle) { return null; }
}
