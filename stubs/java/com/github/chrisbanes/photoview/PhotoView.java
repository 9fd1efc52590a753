/*
 * Only pinch zoom, single taps and flings are handled here; the library also zooms on a double tap
 * and pans a zoomed photo with one finger.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Stand-in for chrisbanes PhotoView (com.github.chrisbanes.photoview), called members only: an
 * ImageView the user can pinch to zoom (1x to 3x around the fingers); the zoom is kept in its
 * supplementary matrix, reported to the matrix listener; taps and flings go to their listeners.
 */
public class PhotoView extends AppCompatImageView {

    private final Matrix suppMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float scale = 1f;
    private final GestureDetector gestureDetector;
    private OnMatrixChangedListener matrixListener;
    private OnPhotoTapListener photoTapListener;
    private OnSingleFlingListener flingListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float next = Math.max(1f, Math.min(3f, scale * detector.getScaleFactor()));
                suppMatrix.postScale(next / scale, next / scale, detector.getFocusX(), detector.getFocusY());
                scale = next;
                setScaleType(ScaleType.MATRIX);
                // Unlike the library, the zoom matrix is not combined with a fit-to-view base
                // matrix, so the unzoomed photo draws at its own size from the top-left.
                setImageMatrix(suppMatrix);
                matrixChanged();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (photoTapListener != null && getWidth() > 0 && getHeight() > 0) {
                    // These are fractions of the view; the library uses fractions of the displayed
                    // photo and skips taps outside it.
                    photoTapListener.onPhotoTap(PhotoView.this, e.getX() / getWidth(), e.getY() / getHeight());
                }
                return photoTapListener != null;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return flingListener != null && flingListener.onFling(e1, e2, velocityX, velocityY);
            }
        });
    }

    private void matrixChanged() {
        if (matrixListener != null && getDrawable() != null) {
            RectF rect = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
            suppMatrix.mapRect(rect);
            matrixListener.onMatrixChanged(rect);
        }
    }

    /** Shows the photo through this zoom matrix; false without a photo. */
    public boolean setDisplayMatrix(Matrix matrix) {
        if (getDrawable() == null) {
            return false;
        }
        suppMatrix.set(matrix);
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(suppMatrix);
        matrixChanged();
        return true;
    }

    public void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
        this.matrixListener = listener;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    public void setOnSingleFlingListener(OnSingleFlingListener listener) {
        this.flingListener = listener;
    }

    /** Copies the zoom matrix into matrix. */
    public void getSuppMatrix(Matrix matrix) {
        matrix.set(suppMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event) || scaleDetector.isInProgress();
    }
}
