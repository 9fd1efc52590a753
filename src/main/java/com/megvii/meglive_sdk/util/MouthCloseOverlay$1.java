/*
 * Runnable that swaps the overlay view's background for an animation and starts it at a given
 * vertical position.
 */
package com.megvii.meglive_sdk.util;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.wp.apm.evilMethod.trace.MethodTracer;

public final class MouthCloseOverlay$1 implements Runnable {

    final MouthCloseOverlay val$overlay;
    final AnimationDrawable val$drawable;
    final float val$y;

    public MouthCloseOverlay$1(MouthCloseOverlay overlay, AnimationDrawable drawable, float y) {
        val$overlay = overlay;
        val$drawable = drawable;
        val$y = y;
    }

    @Override
    public final void run() {
        MethodTracer.enter(1586057727, "");
        // A null drawable leaves the view and any running animation untouched.
        if (val$drawable != null) {
            // The previous animation is stopped before it is replaced, so two animations never run
            // on the view at once.
            if (val$overlay.animation != null) {
                val$overlay.animation.stop();
            }
            val$overlay.view.setY(val$y);
            val$overlay.view.setBackgroundDrawable(val$drawable);
            val$overlay.view.setVisibility(View.VISIBLE);
            // Reading the background back after setting it stores the running animation on the
            // overlay, so later calls can stop it.
            val$overlay.animation = (AnimationDrawable) val$overlay.view.getBackground();
            val$overlay.animation.start();
        }
        MethodTracer.exit(1586057727, "");
    }
}
