/*
 * A LinearLayout that animates its own layout-params height between zero and its measured content
 * height. toggleExpand measures the content and runs a 200 ms ValueAnimator that writes each
 * frame's height through setHeight. A toggle made while that animator is still running is ignored.
 */
package com.wellaria.zenverex.cdriver.order.page.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A vertical layout that folds to zero height and unfolds to its content's height. The expanded
 * state changes when the animation ends, so right after {@link #toggleExpand()} {@link #isExpanded()}
 * still tells the state the toggle started from.
 */
public class CommonExpandLayout extends LinearLayout {

    private static final long DURATION_MS = 200;

    private boolean expanded;
    private ValueAnimator animator;

    public CommonExpandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void toggleExpand() {
        if (animator != null && animator.isRunning()) {
            return;
        }
        final boolean expanding = !expanded;
        // The content is measured at the parent's width so that wrapping content gets its laid-out
        // height; with no parent, or a parent of width 0, the width is left unspecified instead.
        int width = getParent() == null ? 0 : ((View) getParent()).getWidth();
        measure(MeasureSpec.makeMeasureSpec(width, width == 0 ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int full = getMeasuredHeight();
        // For a content height of 300 px, expanding animates 0 to 300 and collapsing animates 300
        // to 0.
        animator = ValueAnimator.ofInt(expanding ? 0 : full, expanding ? full : 0).setDuration(DURATION_MS);
        animator.addUpdateListener(a -> setHeight((Integer) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                expanded = expanding;
                // After expanding, the height returns to WRAP_CONTENT, so later content changes
                // resize the view instead of keeping the last animated pixel value.
                setHeight(expanding ? ViewGroup.LayoutParams.WRAP_CONTENT : 0);
            }
        });
        animator.start();
    }

    private void setHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Without layout params, height updates are skipped, and the animation changes nothing
        // visible.
        if (lp != null) {
            lp.height = height;
            setLayoutParams(lp);
        }
    }
}
