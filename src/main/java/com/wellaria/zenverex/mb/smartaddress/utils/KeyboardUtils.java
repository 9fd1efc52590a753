/*
 * Shows or hides the soft keyboard through the input method service, and watches a window's layout
 * to report the keyboard's height. registerSoftInputChangedListener stores its layout listener as
 * a tag on the decor view, and unregisterSoftInputChangedListener finds it there and removes it.
 * Both must therefore be called for the same window, one unregister for each register.
 */
package com.wellaria.zenverex.mb.smartaddress.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard, and tells a listener the keyboard's height when it changes
 * (0 when hidden), from the part of the window it covers.
 */
public class KeyboardUtils {

    public static void showSoftInput(View view, Context context) {
        // Focus comes first, since the input method opens for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view still gives a window token to hide the keyboard by.
        hideSoftInput(view != null ? view : activity.getWindow().getDecorView());
    }

    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void registerSoftInputChangedListener(Activity activity, final OnSoftInputChangedListener listener) {
        final View content = activity.getWindow().getDecorView();
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // -1 matches no real height, so the first layout always reports, even a height of 0.
            private int lastHeight = -1;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                content.getWindowVisibleDisplayFrame(visible);
                // The part of the root view below the visible frame: a root 2000 px high with a
                // visible bottom of 1200 gives 800, and a frame reaching below the root gives 0.
                int height = Math.max(0, content.getRootView().getHeight() - visible.bottom);
                // Only changes are reported, because global layouts fire often.
                if (height != lastHeight) {
                    lastHeight = height;
                    listener.onSoftInputChanged(height);
                }
            }
        };
        content.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // This replaces any listener stored earlier under the same key, so only the latest can be
        // unregistered.
        content.setTag(R_TAG, layoutListener);
    }

    public static void unregisterSoftInputChangedListener(Window window) {
        View content = window.getDecorView();
        Object listener = content.getTag(R_TAG);
        if (listener instanceof ViewTreeObserver.OnGlobalLayoutListener) {
            content.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) listener);
            content.setTag(R_TAG, null);
        }
    }

    /** The key under which the decor view keeps its layout listener. */
    private static final int R_TAG = -8;

    public interface OnSoftInputChangedListener {
        void onSoftInputChanged(int height);
    }
}
