package com.github.chrisbanes.photoview;

import android.graphics.RectF;

/** Stand-in for chrisbanes PhotoView's matrix listener: the photo's displayed rectangle after a zoom. */
public interface OnMatrixChangedListener {
    void onMatrixChanged(RectF rect);
}
