/* Stand-in for Megvii FaceID's recorded files result (SDK not served): 1000 ok, 2000 and 3000 failures. */
package com.megvii.meglive_sdk.result;

public class LivenessFileResult {
    private int resultCode;
    private String livenessType;
    private LivenessFile[] livenessFiles;

    public int getResultCode() { return resultCode; }
    public void setResultCode(int resultCode) { this.resultCode = resultCode; }
    public String getLivenessType() { return livenessType; }
    public void setLivenessType(String livenessType) { this.livenessType = livenessType; }
    public LivenessFile[] getLivenessFiles() { return livenessFiles; }
    public void setLivenessFiles(LivenessFile[] livenessFiles) { this.livenessFiles = livenessFiles; }
}
