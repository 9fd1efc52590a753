/* Stand-in for the Tencent IM SDK (native, not runnable on a JVM): an in-memory IM, see V2TIMManager. */
package com.tencent.imsdk.v2;

import com.tencent.imsdk.message.MessageBaseElement;

public class V2TIMVideoElem extends V2TIMElem {
    private final LocalFile video;
    private final LocalFile snapshot;
    private final int duration;

    V2TIMVideoElem(String videoPath, int duration, String snapshotPath) {
        element = new MessageBaseElement(5) {
        };
        video = new LocalFile(videoPath);
        snapshot = new LocalFile(snapshotPath);
        this.duration = duration;
    }

    public String getVideoPath() {
        return video.path;
    }

    public String getVideoUUID() {
        return video.uuid;
    }

    public String getSnapshotUUID() {
        return snapshot.uuid;
    }

    public int getDuration() {
        return duration;
    }

    public void downloadVideo(String path, V2TIMDownloadCallback callback) {
        video.download(path, callback);
    }

    /** The snapshot is the sender's file, so its url is that file's. */
    public void getSnapshotUrl(V2TIMValueCallback<String> callback) {
        callback.onSuccess("file://" + snapshot.path);
    }
}
