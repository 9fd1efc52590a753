/*
 * Fades this whole layout between full and 30% opacity as a pulse. Start and stop share one
 * animator field, which also marks whether the pulse is running.
 */
package com.wellaria.zenverex.mb.commom.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The pulse under the map's centre pin while the address of the point is looked up.
 */
public class RippleBackground extends RelativeLayout {

    public ObjectAnimator animator;

    public RippleBackground(Context context) {
        super(context);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isRippleAnimationRunning() {
        return animator != null && animator.isRunning();
    }

    public void startRippleAnimation() {
        // A second start while the pulse runs keeps the current animator instead of stacking
        // another.
        if (isRippleAnimationRunning()) {
            return;
        }
        animator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.3f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
    }

    public void stopRippleAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Cancelling can stop the fade midway, so alpha is reset to fully opaque; this also runs
        // when nothing was started.
        setAlpha(1f);
    }
}
