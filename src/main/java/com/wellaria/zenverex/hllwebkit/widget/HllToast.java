/*
 * Every public entry funnels into showToast. It drops a null context or an empty message, then
 * posts the toast to the main looper, so callers on any thread can use it.
 */
package com.wellaria.zenverex.hllwebkit.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/** The web container's toasts, shown on the main thread whatever thread asks. */
public final class HllToast {
    public enum ToastType {
        SUCCESS, WARN, FAIL
    }

    private HllToast() {
    }

    /**
     * The toast looks the same for every type; only the message is shown.
     */
    public static void show(Context context, ToastType type, String message) {
        showToast(context, message);
    }

    public static void showMessage(Context context, String message) {
        showToast(context, message);
    }

    public static void showToast(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // The application context is used so the posted toast does not keep an activity that may
        // close before the post runs.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(app, message, Toast.LENGTH_SHORT).show());
    }
}
