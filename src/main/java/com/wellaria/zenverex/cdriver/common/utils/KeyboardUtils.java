/*
 * Shows and toggles the soft keyboard through InputMethodManager. showSoftInputWithFlags focuses
 * the view and asks the input method to show the keyboard, passing a WeakResultReceiver. If the
 * input method reports the keyboard as hidden, the receiver falls back to toggleSoftInput on the
 * view's context. showSoftInput is the same request with flags 0.
 */
package com.wellaria.zenverex.cdriver.common.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

import com.wp.apm.evilMethod.trace.MethodTracer;

import java.lang.ref.WeakReference;

/**
 * 文件名：KeyboardUtils
 */
public final class KeyboardUtils {

    public static void showSoftInput(@NonNull final View view) {
        MethodTracer.enter(4491926, "com.wellaria.zenverex.cdriver.common.utils.KeyboardUtils.showSoftInput");
        showSoftInputWithFlags(view, 0);
        MethodTracer.exit(4491926,
                "com.wellaria.zenverex.cdriver.common.utils.KeyboardUtils.showSoftInput (Landroid.view.View;)V");
    }

    public static void showSoftInputWithFlags(@NonNull final View view, final int flags) {
        MethodTracer.enter(937518146,
                "com.wellaria.zenverex.cdriver.common.utils.KeyboardUtils.showSoftInput");
        // A null InputMethodManager returns early, before the view is made focusable or focused.
        final InputMethodManager imm =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            MethodTracer.exit(937518146,
                    "com.wellaria.zenverex.cdriver.common.utils.KeyboardUtils.showSoftInput (Landroid.view.View;I)V");
            return;
        }
        // Both focusable flags are set first because requestFocus fails on a view that is not
        // focusable in the current touch mode.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        imm.showSoftInput(view, flags, new WeakResultReceiver(view));
        MethodTracer.exit(937518146,
                "com.wellaria.zenverex.cdriver.common.utils.KeyboardUtils.showSoftInput (Landroid.view.View;I)V");
    }


    //切换输入法软键盘的状态  如果当前是显示的则隐藏  隐藏的则显示
    public static void toggleSoftInput(final @NonNull Context context) {
        MethodTracer.enter(4521055,
                "com.wellaria.zenverex.cdriver.common.utils.KeyboardUtils.toggleSoftInput");
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            MethodTracer.exit(4521055,
                    "com.wellaria.zenverex.cdriver.common.utils.KeyboardUtils.toggleSoftInput (Landroid.content.Context;)V");
            return;
        }
        // Flags are 0 for both show and hide, so the keyboard simply flips between shown and
        // hidden with no forced or implicit mode.
        imm.toggleSoftInput(0, 0);
        MethodTracer.exit(4521055,
                "com.wellaria.zenverex.cdriver.common.utils.KeyboardUtils.toggleSoftInput (Landroid.content.Context;)V");
    }



    /**
     * Receives showSoftInput's result and holds the view only weakly, so a pending result does not
     * keep the view and its context alive.
     */
    private static class WeakResultReceiver extends ResultReceiver {
        private final WeakReference<View> view;

        public WeakResultReceiver(View view) {
            // new Handler() binds to the calling thread's Looper, so showSoftInputWithFlags must
            // run on a thread that has one, and results arrive on that thread.
            super(new Handler());
            MethodTracer.enter(4853591,
                    "com.wellaria.zenverex.cdriver.common.utils.KeyboardUtils$WeakResultReceiver.<init>");
            this.view = new WeakReference<>(view);
            MethodTracer.exit(4853591,
                    "com.wellaria.zenverex.cdriver.common.utils.KeyboardUtils$WeakResultReceiver.<init> (Landroid.view.View;)V");
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            MethodTracer.enter(1288455106,
                    "com.wellaria.zenverex.cdriver.common.utils.KeyboardUtils$WeakResultReceiver.onReceiveResult");
            // Only the two hidden results trigger the fallback, since the show request left the
            // keyboard down and it is toggled up; shown results do nothing.
            if (resultCode == InputMethodManager.RESULT_UNCHANGED_HIDDEN
                    || (resultCode == InputMethodManager.RESULT_HIDDEN)) {
                View view = this.view.get();
                // If the view has already been collected there is nothing to show the keyboard
                // for, so the fallback is skipped.
                if (view == null) {
                    MethodTracer.exit(1288455106,
                            "com.wellaria.zenverex.cdriver.common.utils.KeyboardUtils$WeakResultReceiver.onReceiveResult (ILandroid.os.Bundle;)V");
                    return;
                }
                KeyboardUtils.toggleSoftInput(view.getContext());
            }
            MethodTracer.exit(1288455106,
                    "com.wellaria.zenverex.cdriver.common.utils.KeyboardUtils$WeakResultReceiver.onReceiveResult (ILandroid.os.Bundle;)V");
        }
    }

    private static int retryCount = 0;

}
