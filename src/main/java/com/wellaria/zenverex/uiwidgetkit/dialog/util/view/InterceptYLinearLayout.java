/*
 * A LinearLayout that reports its vertical translation to one optional OnYChangedListener. Two
 * paths feed the listener. Direct calls to setTranslationY, including those that setY makes, pass
 * the exact float value. Movement driven by animate() is reported once per animation frame by the
 * update listener installed at construction. Both paths read the same listener field at call time,
 * so setting or clearing it takes effect on the next change.
 */
package com.wellaria.zenverex.uiwidgetkit.dialog.util.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.wp.apm.evilMethod.trace.MethodTracer;

public class InterceptYLinearLayout extends LinearLayout {

    /**
     * The single receiver of changes; it may be null, and null turns off reporting on both paths.
     */
    private OnYChangedListener yChangedListener;
    private float startY;
    private float endY;

    public InterceptYLinearLayout(Context context) {
        super(context);
        MethodTracer.begin(1333964530, "com.wellaria.zenverex.uiwidgetkit.dialog.util.view.InterceptYLinearLayout.<init>");
        startY = 0;
        endY = 0;
        // Every constructor runs the same setup after the superclass has finished, so each
        // instance gets the frame listener whichever inflation path created it.
        setupAnimator();
        MethodTracer.end(1333964530, "com.wellaria.zenverex.uiwidgetkit.dialog.util.view.InterceptYLinearLayout.<init> (Landroid.content.Context;)V");
    }

    public InterceptYLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        MethodTracer.begin(370961118, "com.wellaria.zenverex.uiwidgetkit.dialog.util.view.InterceptYLinearLayout.<init>");
        startY = 0;
        endY = 0;
        setupAnimator();
        MethodTracer.end(370961118, "com.wellaria.zenverex.uiwidgetkit.dialog.util.view.InterceptYLinearLayout.<init> (Landroid.content.Context;Landroid.util.AttributeSet;)V");
    }

    public InterceptYLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        MethodTracer.begin(4813223, "com.wellaria.zenverex.uiwidgetkit.dialog.util.view.InterceptYLinearLayout.<init>");
        startY = 0;
        endY = 0;
        setupAnimator();
        MethodTracer.end(4813223, "com.wellaria.zenverex.uiwidgetkit.dialog.util.view.InterceptYLinearLayout.<init> (Landroid.content.Context;Landroid.util.AttributeSet;I)V");
    }

    private void setupAnimator() {
        MethodTracer.begin(4472154, "com.wellaria.zenverex.uiwidgetkit.dialog.util.view.InterceptYLinearLayout.init");
        // Skipped in layout editor previews and below API 19; there no frame updates are reported
        // and only direct setTranslationY calls reach the listener.
        if (!isInEditMode() && Build.VERSION.SDK_INT >= 19) {
            // animate() returns the same animator for this view on every call, and that animator
            // holds one update listener, so a later setUpdateListener call elsewhere replaces this
            // one and frame reports stop.
            animate().setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    MethodTracer.begin(4863663, "com.wellaria.zenverex.uiwidgetkit.dialog.util.view.InterceptYLinearLayout$1.onAnimationUpdate");
                    // Reports the translation applied for this frame, truncated to whole pixels.
                    // For example, 25.7 gives 25.
                    long value = (long) getTranslationY();
                    if (yChangedListener != null) {
                        yChangedListener.onYChanged(value);
                    }
                    MethodTracer.end(4863663, "com.wellaria.zenverex.uiwidgetkit.dialog.util.view.InterceptYLinearLayout$1.onAnimationUpdate (Landroid.animation.ValueAnimator;)V");
                }
            });
        }
        MethodTracer.end(4472154, "com.wellaria.zenverex.uiwidgetkit.dialog.util.view.InterceptYLinearLayout.init ()V");
    }

    @Override
    public void setY(float y) {
        MethodTracer.begin(4560228, "com.wellaria.zenverex.uiwidgetkit.dialog.util.view.InterceptYLinearLayout.setY");
        super.setY(y);
        MethodTracer.end(4560228, "com.wellaria.zenverex.uiwidgetkit.dialog.util.view.InterceptYLinearLayout.setY (F)V");
    }


    public OnYChangedListener getOnYChanged() {
        return yChangedListener;
    }

    /**
     * Replaces any earlier listener; passing null stops reports from both paths.
     */
    public void setOnYChanged(OnYChangedListener listener) {
        yChangedListener = listener;
    }

    @Override
    public void setTranslationY(float translationY) {
        MethodTracer.begin(292187597, "com.wellaria.zenverex.uiwidgetkit.dialog.util.view.InterceptYLinearLayout.setTranslationY");
        // The superclass call comes first so the view has already moved when the listener runs; a
        // value of 30.5 reaches the listener as 30.5, with no truncation on this path.
        super.setTranslationY(translationY);
        OnYChangedListener listener = yChangedListener;
        if (listener != null) {
            listener.onYChanged(translationY);
        }
        MethodTracer.end(292187597, "com.wellaria.zenverex.uiwidgetkit.dialog.util.view.InterceptYLinearLayout.setTranslationY (F)V");
    }

    /**
     * The value passed is the translation offset from the laid-out position, not an absolute y
     * coordinate.
     */
    public interface OnYChangedListener {
        void onYChanged(float newY);
    }
}
