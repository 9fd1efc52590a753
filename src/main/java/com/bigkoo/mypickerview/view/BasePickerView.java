/*
 * Subclasses must call initViews before the other init methods, which use rootView and
 * contentContainer, and must call initAnim before show, which starts inAnim. The showing flag ties
 * show and dismiss together: a repeated show or dismiss returns at once, and the dialog's dismiss
 * listener clears the flag when the dialog closes on its own.
 */
package com.bigkoo.mypickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.bigkoo.mypickerview.R;
import com.bigkoo.mypickerview.configure.PickerOptions;

/**
 * A picker shown over the activity's content (or in a dialog when isDialog()): a dimmed frame
 * whose content container, at the bottom, holds the picker; the content slides in from below.
 */
public abstract class BasePickerView {
    private final Context context;
    protected PickerOptions mPickerOptions;
    protected ViewGroup contentContainer;
    protected View clickView;
    private ViewGroup rootView;
    /**
     * Stays null unless a subclass returns true from isDialog; without a dialog, show attaches to
     * the activity instead.
     */
    private Dialog dialog;
    private Animation inAnim;
    private boolean showing;

    public BasePickerView(Context context) {
        this.context = context;
    }

    protected void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = (ViewGroup) inflater.inflate(R.layout.layout_basepickerview, null, false);
        contentContainer = rootView.findViewById(R.id.content_container);
        if (isDialog()) {
            dialog = new Dialog(context);
        }
    }

    protected void initAnim() {
        // Y moves from one own height (fully below its final place) to zero, so the content rises
        // from the bottom over 300 ms.
        inAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        inAnim.setDuration(300);
    }

    protected void initEvents() {
        // A clickable container consumes its own taps, so they never reach rootView's
        // outside-dismiss listener.
        contentContainer.setClickable(true);
    }

    /** Touching outside the content dismisses the picker when cancelable. */
    protected void setOutSideCancelable(boolean cancelable) {
        rootView.setOnClickListener(cancelable ? v -> dismiss() : null);
    }

    protected void setDialogOutSideCancelable() {
        if (dialog != null) {
            dialog.setCancelable(mPickerOptions.cancelable);
            dialog.setCanceledOnTouchOutside(mPickerOptions.cancelable);
            // Closing by the back key or an outside touch bypasses dismiss(), so this listener
            // keeps showing in step.
            dialog.setOnDismissListener(d -> showing = false);
        }
    }

    public View findViewById(int id) {
        return contentContainer.findViewById(id);
    }

    public boolean isDialog() {
        return false;
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        show(null);
    }

    /** Shows the picker; v is handed back with the choice. */
    public void show(View v) {
        if (showing) {
            return;
        }
        clickView = v;
        showing = true;
        if (dialog != null) {
            dialog.setContentView(rootView);
            dialog.show();
        } else {
            ((ViewGroup) ((Activity) context).findViewById(android.R.id.content)).addView(rootView);
        }
        contentContainer.startAnimation(inAnim);
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        // Cleared before closing the dialog, so the dialog's own dismiss listener then finds it
        // already false.
        showing = false;
        if (dialog != null) {
            dialog.dismiss();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }
}
