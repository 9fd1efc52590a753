package com.github.chrisbanes.photoview;

import android.widget.ImageView;

/** Stand-in for chrisbanes PhotoView's tap listener: a tap on the photo, x and y as fractions of it. */
public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
