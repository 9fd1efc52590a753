package com.wellaria.zenverex.sharesdk.photo;

import android.graphics.Bitmap;

/** Told when a compression starts and when its file is written. */
public interface CompressListener {
    void onCompressPrepare();

    void onComplete(Bitmap bitmap, String compressedFileName);
}
