/* Stand-in for the Tencent IM SDK (native, not runnable on a JVM): an in-memory IM, see V2TIMManager. */
package com.tencent.imsdk.v2;

import com.tencent.imsdk.message.MessageBaseElement;

public class V2TIMSoundElem extends V2TIMElem {
    private final LocalFile file;
    private final int duration;

    V2TIMSoundElem(String soundPath, int duration) {
        element = new MessageBaseElement(4) {
        };
        file = new LocalFile(soundPath);
        this.duration = duration;
    }

    public String getPath() {
        return file.path;
    }

    public String getUUID() {
        return file.uuid;
    }

    public int getDuration() {
        return duration;
    }

    public void downloadSound(String path, V2TIMDownloadCallback callback) {
        file.download(path, callback);
    }
}
