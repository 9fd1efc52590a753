/*
 * Stand-in for Megvii FaceID's native silent liveness detector (SDK not served, native). A handle is
 * only made under an accepted licence (MegAuth), which is never given here, so the detector
 * keeps no state and answers nothing.
 */
package com.megvii.action.fmp.liveness.lib.jni;

public class MegFMPLiveDetector {
    public long nativeCreateSilentHandle(Object... args) { return MegAuth.licensed() ? 1L : 0L; }
    public boolean nativeLoadSilentModel(long handle, byte[] licence, byte[] initModel, byte[] inputModel) { return false; }
    public void nativeSilentLiveDetect(long handle, byte[] data, int width, int height, int angle) { }
    public void nativeStartSilentLiveDetect(long handle) { }
    public void nativeStopSilentLiveDetect(long handle) { }
    public void nativeSilentDetectReset(long handle) { }
    public void nativeSilentRelease(long handle) { }
    public void nativeSilentSetConfig(long handle, Object... config) { }
    public void nativeEnableWhiteBalance(long handle, boolean enable) { }
    public void nativeSetBadImageTypes(long handle, Object types) { }
    public int getSilentCurrentStep(long handle) { return 0; }
    public int getSilentQualityErrorType(long handle) { return 0; }
    public int getSilentDetectFailedType(long handle) { return 0; }
    public String getFailedValue(long handle) { return ""; }
    public float getProgress(long handle) { return 0f; }
    public String getSilentDeltaInfo(long handle, Object... args) { return ""; }
    public byte[] nativeSilentGetImageBest(long handle) { return null; }
}
