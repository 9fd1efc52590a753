package com.wellaria.zenverex.upload.db;

import java.util.ArrayList;
import java.util.List;

/**
 * One recorded file on its way to the server: where it is (recording, zip), for which orders, and
 * how far its upload got. state: 0 waiting, 2 uploading.
 */
public class RecordAudioInfo {
    public String id;
    public String recordId;
    public String fileName;
    public String filePath;
    public String encryptedPath;
    public String zipPath;
    public List<String> orderIds = new ArrayList<>();
    public long duration;
    public int state;
    public int encryptState;
    public int errorFlag;
    /** Set on the way to the server: the upload's id, its target path on OSS, the path once uploaded there. */
    public String uuid;
    public String serviceFilePath;
    public String ossFilePath;
    /** The recording's start and end and the upload time, as RecordUtils gives them. */
    public String startTime;
    public String endTime;
    public String uploadTime;

    public boolean isUploading() {
        return state == 2;
    }

    public void onNetError() {
        state = 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RecordAudioInfo && id != null && id.equals(((RecordAudioInfo) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        return "RecordAudioInfo{id=" + id + ", filePath=" + filePath + ", zipPath=" + zipPath + ", orderIds=" + orderIds
                + ", state=" + state + ", encryptState=" + encryptState + "}";
    }
}
