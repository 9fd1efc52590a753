/*
 * A Scroller whose startScroll can be switched to a zero duration so the target offset is reached
 * at once; otherwise it keeps the caller's duration and, by default, a quintic ease-out curve.
 */
package com.luck.picture.lib.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class NoDurationScroller extends Scroller {
    private static final Interpolator sInterpolator = input -> {
        // f(t) = (t-1)^5 + 1 maps 0 to 0 and 1 to 1 and rises fast early; t = 0.5 gives 0.96875.
        input -= 1.0f;
        return input * input * input * input * input + 1.0f;
    };

    /**
     * 为 true 时滚动不使用动画时长
     */
    public boolean instant = false;

    public NoDurationScroller(Context context) {
        this(context, sInterpolator);
    }

    public NoDurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setInstant(boolean instant) {
        this.instant = instant;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        if (instant) {
            super.startScroll(startX, startY, dx, dy, 0);
        } else {
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }
}
