/*
 * Shows short Android toasts; the success and warning variants only prefix the message with a mark
 * before calling show.
 */
package com.wellaria.paladin.sdk.ui.component.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * The modal module's toasts: plain, success (marked ✓) and warning (marked !).
 */
public class PaladinToast {
    /**
     * Toast.makeText needs a thread with a Looper, such as the main thread.
     */
    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showSuccess(Context context, String message) {
        show(context, "✓ " + message);
    }

    public static void showWarning(Context context, String message) {
        show(context, "! " + message);
    }
}
