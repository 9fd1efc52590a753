/*
 * Holds a single marker view, its text and its click listener in one static instance. attach makes
 * the view on first use, takes it out of whatever parent it has, and adds it to the activity's
 * content frame at the end edge, centred vertically. detach removes it only when it sits in that
 * activity's content. setText and setClickListener store their values and apply them at once if
 * the view exists; values set before the first attach are applied when attach builds the view.
 */
package com.wellaria.driver.common.widget.floatingview;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The debug build's floating marker: one small label that follows the started screen, shown at
 * the right edge of its content and moved to each screen as it starts.
 */
public final class FloatingViewManager {

    private static final FloatingViewManager INSTANCE = new FloatingViewManager();

    private FloatingMagnetView view;
    private FloatingViewClickListener clickListener;
    /**
     * Applied again on every attach, so the label follows the last setText.
     */
    private CharSequence text = "DEBUG";

    public static FloatingViewManager getInstance() {
        return INSTANCE;
    }

    public void setText(CharSequence text) {
        this.text = text;
        if (view != null) {
            view.setText(text);
        }
    }

    public void setClickListener(FloatingViewClickListener listener) {
        clickListener = listener;
        if (view != null) {
            // The wrapper hands the marker view to the listener; a null listener clears the click
            // handler.
            view.setOnClickListener(listener == null ? null : v -> listener.onClick(view));
        }
    }

    public View getView() {
        return view;
    }

    public void attach(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        if (view == null) {
            // Made with the application context rather than the activity, so the one view can move
            // between activities.
            view = new FloatingMagnetView(activity.getApplicationContext());
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(0xCC3377FF);
            view.setPadding(16, 8, 16, 8);
            if (clickListener != null) {
                // Applies a listener that was set before the view existed.
                setClickListener(clickListener);
            }
        }
        view.setText(text);
        // A view can have only one parent, so it is removed from the previous screen before
        // addView; adding it while it still has a parent would throw.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public void detach(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The parent check makes detach from a screen the marker has already left do nothing.
        if (view != null && content != null && view.getParent() == content) {
            content.removeView(view);
        }
    }
}
