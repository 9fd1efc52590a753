/*
 * Asks the input method manager to hide the soft keyboard for the window the given view belongs
 * to. Nothing happens if the service is missing.
 */
package com.wellaria.zenverex.im.kps.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Hides the soft keyboard the view has open. */
public final class KeyboardUtil {

    private KeyboardUtil() {
    }

    public static void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // Uses the view's window token, which is null while the view is not attached to a
            // window.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
