/* Stand-in for Megvii FaceID's recorded file entry (SDK not served). */
package com.megvii.meglive_sdk.result;

public class LivenessFile {
    private final String path;
    private final String fileType;
    private final String actionType;

    public LivenessFile(String path, String fileType, String actionType) {
        this.path = path;
        this.fileType = fileType;
        this.actionType = actionType;
    }

    public String getPath() { return path; }
    public String getFileType() { return fileType; }
    public String getActionType() { return actionType; }
}
