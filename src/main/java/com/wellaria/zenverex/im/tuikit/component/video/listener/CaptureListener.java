package com.wellaria.zenverex.im.tuikit.component.video.listener;

import android.graphics.Bitmap;

/** What the camera view took: a photo, or a video with its first frame and length. */
public interface CaptureListener {
    void onCaptureSuccess(Bitmap bitmap);

    void onRecordSuccess(String url, Bitmap firstFrame, long seconds);
}
