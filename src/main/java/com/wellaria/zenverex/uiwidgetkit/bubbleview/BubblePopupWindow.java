package com.wellaria.zenverex.uiwidgetkit.bubbleview;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Shows a BubbleTextView (inside its content view) beside an anchor, the bubble's arrow pointing at
 * the anchor. It may close on a touch inside, on a touch outside, or after a delay.
 */
public class BubblePopupWindow extends PopupWindow {

    private final BubbleTextView bubbleView;
    private boolean cancelOnTouch;
    private boolean cancelOnTouchOutside;
    private long cancelOnLater;
    private int padding;
    private final Runnable dismissRunnable = this::dismiss;

    public BubblePopupWindow(View contentView, BubbleTextView bubbleView) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.bubbleView = bubbleView;
        setOutsideTouchable(true);
        setTouchInterceptor((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                if (cancelOnTouchOutside) {
                    dismiss();
                }
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN && cancelOnTouch) {
                dismiss();
                return true;
            }
            return false;
        });
        setOnDismissListener(() -> bubbleView.removeCallbacks(dismissRunnable));
    }

    public void setCancelOnTouch(boolean cancel) {
        cancelOnTouch = cancel;
    }

    public void setCancelOnTouchOutside(boolean cancel) {
        cancelOnTouchOutside = cancel;
    }

    /** Closes the bubble this many milliseconds after it is shown; 0 keeps it. */
    public void setCancelOnLater(long delayMillis) {
        cancelOnLater = delayMillis;
    }

    /** The gap, in pixels, between the anchor and the bubble's arrow. */
    public void setPadding(int padding) {
        this.padding = padding;
    }

    /**
     * Shows the bubble on the side of the anchor that the arrow points from: an arrow pointing Down
     * puts the bubble above the anchor, Up below it, Right to its left, Left to its right.
     */
    public void showArrowTo(View anchor, BubbleStyle.ArrowDirection direction) {
        bubbleView.setArrowDirection(direction);
        View content = getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int centerX = location[0] + anchor.getWidth() / 2;
        int centerY = location[1] + anchor.getHeight() / 2;
        int x = centerX - width / 2;
        int y = centerY - height / 2;
        switch (direction) {
            case Down: y = location[1] - height - padding; break;
            case Up: y = location[1] + anchor.getHeight() + padding; break;
            case Right: x = location[0] - width - padding; break;
            case Left: x = location[0] + anchor.getWidth() + padding; break;
            default: break;
        }
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        if (cancelOnLater > 0) {
            bubbleView.postDelayed(dismissRunnable, cancelOnLater);
        }
    }
}
