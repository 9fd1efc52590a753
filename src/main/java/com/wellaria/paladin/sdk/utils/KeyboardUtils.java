/*
 * Reads whether the soft keyboard is up from how much of the window it hides, and hides it through
 * the input method service.
 */
package com.wellaria.paladin.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The soft keyboard of an activity: whether it covers part of the window, and hiding it.
 */
public class KeyboardUtils {
    public static boolean isSoftInputVisible(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        // The keyboard counts as shown when over a quarter of the root height is hidden; a root of
        // 2000 px with visible bottom 1200 leaves 800, above 500, so this is true.
        return decor.getRootView().getHeight() - visible.bottom > decor.getRootView().getHeight() / 4;
    }

    public static void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        // Hiding needs a window token, so the decor view stands in when nothing has focus.
        hideSoftInput(focus != null ? focus : activity.getWindow().getDecorView());
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
