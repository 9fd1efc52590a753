/*
 * Shows short centred toasts built from a plain TextView: white text on a background colour chosen
 * by ToastType, with padding scaled by screen density. Calls from any thread end up on the main
 * thread. A new toast cancels the one still kept in current, so only the latest stays on screen.
 * The showToast, showText and showRes methods pass straight to show.
 */
package com.wellaria.driver.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The app's short messages: one toast at a time on the main thread, coloured by its kind (an
 * alert, a success, a failure, a warning). Empty texts are not shown.
 */
public final class ToastUtils {

    /**
     * Each colour is an ARGB int, and all four share the same slightly transparent alpha.
     */
    public enum ToastType {
        ALERT(0xE6333333),
        SUCCESS(0xE622A06B),
        FAIL(0xE6E54848),
        WARN(0xE6F5A623);

        final int color;

        ToastType(int color) {
            this.color = color;
        }
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast current;

    private ToastUtils() {
    }

    public static void show(CharSequence text) {
        show(text, ToastType.ALERT);
    }

    public static void show(int resId, ToastType type) {
        show(ApplicationUtils.getApplicationContext().getString(resId), type);
    }

    public static void show(CharSequence text, ToastType type) {
        // Null and empty texts return here without a toast.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // From a background thread the call is posted to the main looper and runs again there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(() -> show(text, type));
            return;
        }
        Context context = ApplicationUtils.getApplicationContext();
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(0xFFFFFFFF);
        view.setBackgroundColor(type.color);
        // The sides get 12 dp of padding and the top and bottom half that; at density 3 this is 36
        // px and 18 px.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        if (current != null) {
            current.cancel();
        }
        current = new Toast(context);
        current.setView(view);
        current.setDuration(Toast.LENGTH_SHORT);
        current.setGravity(Gravity.CENTER, 0, 0);
        current.show();
    }

    public static void showToast(CharSequence text) {
        show(text, ToastType.ALERT);
    }

    public static void showToast(CharSequence text, ToastType type) {
        show(text, type);
    }

    public static void showToast(int resId, ToastType type) {
        show(resId, type);
    }

    public static void showText(CharSequence text, ToastType type) {
        show(text, type);
    }

    public static void showRes(int resId, ToastType type) {
        show(resId, type);
    }
}
