/*
 * Forwards Tencent IM SDK download and snapshot-URL results to caller listeners held in
 * per-instance maps keyed by element UUID. Each request method stores the caller's callback, then
 * starts the SDK call with a wrapper that looks the callback up again on every event. Progress is
 * forwarded and leaves the entry in place, while error or success forwards and then removes it.
 * After cleanCallback empties both maps, later SDK events find nothing and are dropped.
 */
package com.wellaria.zenverex.im.tuikit.modules.chat.layout.message.download;

import com.tencent.imsdk.v2.V2TIMDownloadCallback;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMSoundElem;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.imsdk.v2.V2TIMVideoElem;

import java.util.HashMap;
import java.util.Map;

public class HolderDownloader {
    // Callbacks are looked up by element UUID when the SDK reports back, so clearing
    // these maps detaches pending downloads from their listeners.
    private Map<String, V2TIMDownloadCallback> downloadCallbacks;
    /**
     * Holds snapshot URL listeners under snapshot UUIDs, in a separate map from download
     * listeners, so a snapshot request never overwrites a download entry.
     */
    private Map<String, V2TIMValueCallback> valueCallbacks;

    public HolderDownloader() {
        downloadCallbacks = new HashMap<>();
        valueCallbacks = new HashMap<>();
    }

    /**
     * SDK transfers keep running; their wrappers stay registered with the SDK but their lookups
     * now return null, so progress and completion are discarded.
     */
    public void cleanCallback() {
        downloadCallbacks.clear();
        valueCallbacks.clear();
    }

    public void downLoadImage(V2TIMImageElem.V2TIMImage image, String path, V2TIMDownloadCallback callback) {
        // Storing before starting the download lets even an immediate SDK event find the listener.
        // A second request for the same UUID overwrites the first listener, so both wrappers
        // report to the newer one, and the first completion removes it.
        downloadCallbacks.put(image.getUUID(), callback);
        image.downloadImage(path, new V2TIMDownloadCallback() {
            @Override
            public void onProgress(V2TIMElem.V2ProgressInfo progressInfo) {
                // Progress leaves the entry in place, so it may fire any number of times before
                // completion.
                V2TIMDownloadCallback callback = downloadCallbacks.get(image.getUUID());
                if (callback != null) {
                    callback.onProgress(progressInfo);
                }
            }

            @Override
            public void onError(int code, String desc) {
                V2TIMDownloadCallback callback = downloadCallbacks.get(image.getUUID());
                if (callback != null) {
                    callback.onError(code, desc);
                    // Removing after forwarding makes completion one-shot per registration, and
                    // later events for this UUID are ignored until a new request registers again.
                    downloadCallbacks.remove(image.getUUID());
                }
            }

            @Override
            public void onSuccess() {
                V2TIMDownloadCallback callback = downloadCallbacks.get(image.getUUID());
                if (callback != null) {
                    callback.onSuccess();
                    downloadCallbacks.remove(image.getUUID());
                }
            }
        });
    }

    /**
     * Same register-then-wrap flow as the image download, keyed by the sound element's UUID in the
     * same map that images and videos use.
     */
    public void downloadSound(V2TIMSoundElem soundElem, String path, V2TIMDownloadCallback callback) {
        downloadCallbacks.put(soundElem.getUUID(), callback);
        soundElem.downloadSound(path, new V2TIMDownloadCallback() {
            @Override
            public void onProgress(V2TIMElem.V2ProgressInfo progressInfo) {
                V2TIMDownloadCallback callback = downloadCallbacks.get(soundElem.getUUID());
                if (callback != null) {
                    callback.onProgress(progressInfo);
                }
            }

            @Override
            public void onError(int code, String desc) {
                V2TIMDownloadCallback callback = downloadCallbacks.get(soundElem.getUUID());
                if (callback != null) {
                    callback.onError(code, desc);
                    downloadCallbacks.remove(soundElem.getUUID());
                }
            }

            @Override
            public void onSuccess() {
                V2TIMDownloadCallback callback = downloadCallbacks.get(soundElem.getUUID());
                if (callback != null) {
                    callback.onSuccess();
                    downloadCallbacks.remove(soundElem.getUUID());
                }
            }
        });
    }

    public void downLoadVideo(V2TIMVideoElem videoElem, String path, V2TIMDownloadCallback callback) {
        // Videos are keyed by getVideoUUID rather than the snapshot UUID, and go into the download
        // map.
        downloadCallbacks.put(videoElem.getVideoUUID(), callback);
        videoElem.downloadVideo(path, new V2TIMDownloadCallback() {
            @Override
            public void onProgress(V2TIMElem.V2ProgressInfo progressInfo) {
                V2TIMDownloadCallback callback = downloadCallbacks.get(videoElem.getVideoUUID());
                if (callback != null) {
                    callback.onProgress(progressInfo);
                }
            }

            @Override
            public void onError(int code, String desc) {
                V2TIMDownloadCallback callback = downloadCallbacks.get(videoElem.getVideoUUID());
                if (callback != null) {
                    callback.onError(code, desc);
                    downloadCallbacks.remove(videoElem.getVideoUUID());
                }
            }

            @Override
            public void onSuccess() {
                V2TIMDownloadCallback callback = downloadCallbacks.get(videoElem.getVideoUUID());
                if (callback != null) {
                    callback.onSuccess();
                    downloadCallbacks.remove(videoElem.getVideoUUID());
                }
            }
        });
    }

    public void getSnapshotUrl(V2TIMVideoElem video, V2TIMValueCallback<String> callback) {
        // The map stores raw V2TIMValueCallback values, so the String type of the listener is not
        // checked when it is read back.
        valueCallbacks.put(video.getSnapshotUUID(), callback);
        video.getSnapshotUrl(new V2TIMValueCallback<String>() {
            @Override
            public void onSuccess(String url) {
                // Success goes through a helper that looks up, forwards and removes, matching the
                // error path below.
                dispatchSnapshotUrl(url);
            }

            @Override
            public void onError(int code, String desc) {
                V2TIMValueCallback callback = valueCallbacks.get(video.getSnapshotUUID());
                if (callback != null) {
                    callback.onError(code, desc);
                    valueCallbacks.remove(video.getSnapshotUUID());
                }
            }

            // Declared inside the anonymous wrapper so it can read the captured video element, and
            // it forwards the url exactly as received.
            private void dispatchSnapshotUrl(String url) {
                V2TIMValueCallback callback = valueCallbacks.get(video.getSnapshotUUID());
                if (callback != null) {
                    callback.onSuccess(url);
                    valueCallbacks.remove(video.getSnapshotUUID());
                }
            }
        });
    }
}
