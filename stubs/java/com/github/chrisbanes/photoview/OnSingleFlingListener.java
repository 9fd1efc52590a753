package com.github.chrisbanes.photoview;

import android.view.MotionEvent;

/** Stand-in for chrisbanes PhotoView's fling listener: a one-finger fling over the photo. */
public interface OnSingleFlingListener {
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
