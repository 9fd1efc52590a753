/*
 * Runnable that hides the overlay view if it is currently shown.
 */
package com.megvii.meglive_sdk.util;

import android.view.View;

import com.wp.apm.evilMethod.trace.MethodTracer;

public final class MouthCloseOverlay$3 implements Runnable {

    final MouthCloseOverlay val$overlay;

    public MouthCloseOverlay$3(MouthCloseOverlay overlay) {
        val$overlay = overlay;
    }

    @Override
    public final void run() {
        MethodTracer.enter(4504191, "");
        if (val$overlay.view.getVisibility() == View.VISIBLE) {
            // GONE also removes the view from layout, not only from sight.
            val$overlay.view.setVisibility(View.GONE);
        }
        MethodTracer.exit(4504191, "");
    }
}
