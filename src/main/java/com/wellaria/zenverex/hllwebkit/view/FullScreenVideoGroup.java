/*
 * Black full-screen frame for video: the constructor paints it black and the touch handler
 * swallows all events.
 */
package com.wellaria.zenverex.hllwebkit.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.wp.apm.evilMethod.trace.MethodTracer;

public class FullScreenVideoGroup extends FrameLayout {
    public FullScreenVideoGroup(Context context) {
        super(context);
        // Tracing starts only after super, since Java requires the superclass constructor call
        // first; the same id pairs enter with exit.
        MethodTracer.enter(4785849, "com.wellaria.zenverex.hllwebkit.view.FullScreenVideoGroup.<init>");
        setBackgroundColor(context.getResources().getColor(android.R.color.black));
        MethodTracer.exit(4785849, "com.wellaria.zenverex.hllwebkit.view.FullScreenVideoGroup.<init> (Landroid.content.Context;)V");
    }

    // Consumes every touch so nothing behind the full-screen video receives it.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

}
