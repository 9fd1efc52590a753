/*
 * Stand-in for Megvii FaceID's native flash liveness detector (SDK not served, native). A handle is
 * only made under an accepted licence (MegAuth), which is never given here, so the detector
 * keeps no state and answers nothing.
 */
package com.megvii.action.fmp.liveness.lib.jni;

public class MegFlashLiveDetector {
    public long nativeCreateFlashHandle(Object... args) { return MegAuth.licensed() ? 1L : 0L; }
    public boolean nativeLoadFlashModel(long handle, byte[] licence, byte[] initModel, byte[] inputModel) { return false; }
    public void nativeFlashLiveDetect(long handle, byte[] data, int width, int height, int angle, boolean flashEnabled, float brightness, boolean mirrored) { }
    public void nativeStartFlashLiveDetect(long handle) { }
    public void nativeStopFlashLiveDetect(long handle) { }
    public void nativeFlashDetectReset(long handle) { }
    public void nativeFlashRelease(long handle) { }
    public void nativeFlashSetConfig(long handle, Object... config) { }
    public void nativeEnableWhiteBalance(long handle, boolean enable) { }
    public void nativeSetBadImageTypes(long handle, Object types) { }
    public int getFlashCurrentStep(long handle) { return 0; }
    public int getFlashQualityErrorType(long handle) { return 0; }
    public int getFlashDetectFailedType(long handle) { return 0; }
    public float getProgress(long handle) { return 0f; }
    public String getFlashDeltaInfo(long handle, Object... args) { return ""; }
    public byte[] nativeFlashGetImageBest(long handle) { return null; }
}
