/*
 * Drags a chosen child view, set through setMoveView, horizontally across the layout. While
 * intercept is true, the layout takes every touch from its children. It stops ancestors from
 * intercepting until release and moves the child by the raw-X distance from touch-down. On release
 * it either animates the child to the far end and fires the completion callback, or snaps it back
 * and reports progress 0. setIntercept resets the child before switching this behaviour on or off.
 */
package com.wellaria.zenverex.cdriver.common.customview;

import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public class SlideConstraintLayout extends ConstraintLayout {

    private View moveView;
    private float startX, touchDownRawX,moveViewMargin;
    private SlideButton.SlideCompleteListener slidingCallback;
    private TouchEventDelegate touchDelegate;
    private SlideButton.ProgressListener processListener;
    private Vibrator vibrator;
    private boolean intercept = true;

    public SlideConstraintLayout(Context context) {
        this(context, null);
    }

    public SlideConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SlideConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // True takes all touches away from child views; when false, children get them and
        // onTouchEvent reports events as unhandled.
        return intercept;
    }

    /**
     * Must be called before a drag moves or ends, because the move and release paths read
     * moveView's width directly.
     */
    public void setMoveView(View view, float moveViewMargin) {
        this.moveView = view;
        this.moveViewMargin = moveViewMargin;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!intercept) {
            return intercept;
        } else {
            try {
                if (touchDelegate != null) {
                    touchDelegate.onTouchEvent(event);
                }
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // Ancestors cannot intercept until the matching call on up or cancel.
                        getParent().requestDisallowInterceptTouchEvent(true);
                        startX = getX();
                        if (moveView != null) {
                            startX = moveView.getX();
                        }
                        touchDownRawX = event.getRawX();
                        startVibrator();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //点击并移动
                        translateX(event.getRawX() - touchDownRawX);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        getParent().requestDisallowInterceptTouchEvent(false);
                        float translateX = event.getRawX() - touchDownRawX;
                        // Here completion needs only a third of the travel; e.g. width 900, child
                        // 150 and margin 30 give travel 720 and threshold 240.
                        if (translateX > (getMeasuredWidth() - moveView.getMeasuredWidth() - moveViewMargin) / 3f) {
                            //滑动到指定位置
                            startSlideAnimation();
                            // A disabled layout still lets the child be dragged and animated, but
                            // suppresses this callback and the vibration.
                            if (slidingCallback != null && isEnabled()) {
                                slidingCallback.onSlideComplete();
                            }
                        } else {
                            //复位
                            resetSlideButton();
                            if (processListener != null) {
                                processListener.onProgressChanged(0);
                            }
                        }
                        break;
                }
            } catch (IllegalArgumentException e) {
                // The exception is printed and the event is still reported as consumed.
                e.printStackTrace();
            }

            return true;
        }

    }

    /**
     * 横向移动
     */
    private void translateX(float translateX) {
        if (translateX < 0) {
            return;
        }
        if (processListener != null) {
            //获取当前完成进度，并更新
            processListener.onProgressChanged((startX + translateX) / (getMeasuredWidth() - moveView.getMeasuredWidth() - moveViewMargin));
        }
        // Out-of-range positions are not clamped; the child keeps its last in-range X.
        if ((startX + translateX) <= getMeasuredWidth() - moveView.getMeasuredWidth() - moveViewMargin && (startX + translateX) >= 0) {
            moveView.setX(startX + translateX);
        }
    }

    private void startVibrator() {
        if (!isEnabled()) {
            return;
        }
        long[] patter = {0, 100};//延时0ms，然后震动100ms
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(patter, -1);
        }
    }

    public void resetSlideButton() {
        if (moveView != null) {
            moveView.animate().cancel();
            moveView.clearAnimation();
            moveView.setX(moveView.getLeft());
        }

    }

    private void startSlideAnimation() {
        if (moveView != null) {
            // With the numbers above the child ends at translation 900 − 150 − 60 = 690.
            moveView.animate().
                    translationX(getMeasuredWidth() - moveView.getWidth()- moveViewMargin * 2).setDuration(100L);
        }
    }

    public void setSlidingCallback(SlideButton.SlideCompleteListener slidingCallback) {
        this.slidingCallback = slidingCallback;
    }

    public void setOnTouchDelegate(TouchEventDelegate touchDelegate) {
        this.touchDelegate = touchDelegate;
    }

    public void setProcessListener(SlideButton.ProgressListener processListener) {
        this.processListener = processListener;
    }

    public void setIntercept(boolean intercept) {
        // Resetting and reporting 0 first means toggling never leaves the child partway along the
        // track.
        resetSlideButton();
        if (processListener != null) {
            processListener.onProgressChanged(0);
        }
        this.intercept = intercept;
    }

}
